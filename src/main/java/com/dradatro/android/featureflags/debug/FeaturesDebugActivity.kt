/*
 * Shows every feature flag from the application's config as an editable card. onCreate inflates
 * the layout, adds an Info toolbar item and reads the config from the Application. It then
 * collects flags by reflection over each flag holder, creates one FeatureFlagDebugView per flag,
 * and adds and binds the views in the same order. Whether the instructions panel shows comes from
 * a shared-preferences value that defaults to shown.
 */
package com.dradatro.android.featureflags.debug

import android.app.Application
import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import app.latte.runnables.MultiActionClickListener
import com.dradatro.android.featureflags.DefaultFeatureFlag
import com.dradatro.android.featureflags.FeatureFlag
import com.dradatro.android.featureflags.FeatureFlagConfigProvider
import com.dradatro.android.featureflags.databinding.ActivityFeaturesDebugBinding
import com.dradatro.android.featureflags.sharedPrefs.SharedPrefsDelegate
import com.dradatro.android.kotlinfunctions.unsafeLazy
import com.dradatro.android.results.lite.R
import app.ui.handlers.InstructionsToggleListener

class FeaturesDebugActivity : AppCompatActivity() {
    /**
     * Reads the "_show_instructions" key of the private "com.dradatro.android.featureflags"
     * preferences as a boxed Boolean; lazy creation defers getSharedPreferences until the activity
     * has a context.
     */
    internal val showInstructions by lazy {
        SharedPrefsDelegate(
                getSharedPreferences("com.dradatro.android.featureflags", MODE_PRIVATE)!!,
                "_show_instructions",
                Boolean::class.javaObjectType
        )
    }
    /**
     * Inflated on first use; setContentView in onCreate attaches its root.
     */
    internal val viewBinding by unsafeLazy { ActivityFeaturesDebugBinding.inflate(layoutInflater) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(viewBinding.root)
        viewBinding.toolbar.setNavigationOnClickListener { finish() }
        viewBinding.toolbar.menu
                .add("Info")
                .setOnMenuItemClickListener(InstructionsToggleListener(this))
                .setIcon(R.drawable.ic_info)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM)
        // The Application must implement FeatureFlagConfigProvider; a failed cast is rethrown as
        // NotImplementedError naming the missing interface.
        val featureFlagConfig = try {
            ((applicationContext as Application) as FeatureFlagConfigProvider).featureFlagConfig
        } catch (e: ClassCastException) {
            throw NotImplementedError("Application does not implement FeatureFlagConfigProvider interface")
        }
        // Collects the flags returned by the getters of each flag holder, sorted by name within each holder
        val featureFlags = featureFlagConfig.getFeatureFlagsObjects().flatMap { flagObject ->
            flagObject::class.java.declaredMethods
                    .filter { it.returnType == FeatureFlag::class.java }
                    .mapNotNull { declaredMethod -> runCatching { declaredMethod.apply { isAccessible = true }.invoke(flagObject) as? FeatureFlag<*> }.getOrNull() }
                    .map { it as DefaultFeatureFlag<out Any> }
                    .sortedBy { it.name }
        }
        val views = featureFlags.map { FeatureFlagDebugView(this) }
        views.forEach { viewBinding.listView.addView(it) }
        // Views and flags share order, so zip pairs each added view with the flag at the same
        // index.
        views.zip(featureFlags) { view, flag -> view.bindFlag(flag) }
        // The instructions show when the preference has never been written.
        viewBinding.instructionsView.isVisible = showInstructions.read() ?: true
        viewBinding.dismissInstructionsButton.setOnClickListener(MultiActionClickListener(15, this, viewBinding))
    }
}
