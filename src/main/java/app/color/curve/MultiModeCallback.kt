/*
 * Bundles RxJava mapping and subscribe logic, two preference listeners and a tab configuration
 * strategy into one object whose integer mode selects the behaviour. apply turns a Boolean into an
 * empty or failing Completable, passes a Callable to the application's main-thread scheduler
 * factory, or converts a notification settings response into categories. subscribe logs a
 * photo-sharing interaction through the tracker singleton, then completes the emitter. Preference
 * clicks and changes go straight to static dispatchers on VoiceCoachPreferenceFragment, and each
 * configured tab is made non-clickable.
 */
package app.color.curve

import androidx.preference.Preference

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.patloew.rxlocation.LocationSettingsNotSatisfiedException
import com.dradatro.android.common.util.DradatroBaseApplication
import com.dradatro.android.common.util.tracking.AdjustTracker
import com.dradatro.android.login.registration.view.StrengthIndicatorData
import com.dradatro.android.network.notificationsettings.communication.NotificationSettingsResponseStructure
import com.dradatro.android.network.notificationsettings.communication.toCategories
import com.dradatro.android.results.settings.preferences.VoiceCoachPreferenceFragment

import io.reactivex.Completable
import io.reactivex.CompletableEmitter
import io.reactivex.CompletableOnSubscribe
import io.reactivex.functions.Function
import io.reactivex.internal.operators.completable.CompletableEmpty

import java.io.Serializable
import java.util.concurrent.Callable

/**
 * One instance serves many callback interfaces, and mode picks the branch only in apply and
 * subscribe. The other overrides behave the same for every mode.
 */
class MultiModeCallback(val mode: Int) : CompletableOnSubscribe,
    Preference.OnPreferenceClickListener, Preference.OnPreferenceChangeListener,
    TabLayoutMediator.TabConfigurationStrategy, Function<Any?, Any?> {

    /**
     * Each branch casts result to the type it needs, so a null or mistyped value throws. Mode 3
     * ignores result and returns a fresh neutral StrengthIndicatorData().
     */
    override fun apply(result: Any): Any = when (mode) {
        // True yields the shared Completable that completes at once, while false yields one that
        // fails with LocationSettingsNotSatisfiedException, so subscribers receive unmet location
        // settings as an error.
        1  -> if (result as Boolean) {
            CompletableEmpty.INSTANCE
        } else {
            Completable.error(LocationSettingsNotSatisfiedException())
        }

        2  -> DradatroBaseApplication.createMainThreadScheduler(result as Callable<*>)

        3  -> StrengthIndicatorData()

        else -> (result as NotificationSettingsResponseStructure).toCategories()

    }

    override fun onPreferenceClick(preference: Preference): Boolean {
        // The dispatcher's Boolean is returned as is, and it tells the preference framework
        // whether the click was handled.
        return VoiceCoachPreferenceFragment.dispatchPlayVoiceDemoClick(preference)
    }

    override fun subscribe(emitter: CompletableEmitter) {
        // The branches differ only in the event label, and both complete the emitter after
        // tracking.
        when (mode) {
            0  -> {
                AdjustTracker.getInstance().trackFeatureInteraction("Progress Photo Interaction", "single photo shared")
                emitter.onComplete()
            }

            else -> {
                AdjustTracker.getInstance().trackFeatureInteraction("Progress Photo Interaction", "comparison photo shared")
                emitter.onComplete()
            }
        }
    }

    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        tab.view.isClickable = false
    }

    override fun onPreferenceChange(preference: Preference, newValue: Any?): Boolean {
        // A null newValue fails the Serializable cast before dispatch, and the Boolean result
        // decides whether the preference keeps the new value.
        return VoiceCoachPreferenceFragment.dispatchDuckingAllowedChange(preference, newValue as Serializable)
    }
}
