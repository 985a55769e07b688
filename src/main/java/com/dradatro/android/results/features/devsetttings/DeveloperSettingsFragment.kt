/*
 * Builds a debug screen whose switches write flags and whose buttons open purchase, info and
 * deep-link screens or change training plan, ability, login and content data directly. In
 * onViewCreated each switch is first filled from its stored value and only then given a listener,
 * and onCheckedChanged routes a switch event by view id to the matching setting. An Rx
 * subscription pairs the latest training plan status with the current week to keep an info label
 * up to date; it is held in the disposable field and disposed in onDestroyView. A flow of content
 * sync states is collected in the view lifecycle scope and shown in a second label. The week and
 * day buttons read the current plan and week synchronously with blockingFirst before editing the
 * stored week.
 */
package com.dradatro.android.results.features.devsetttings

import android.annotation.SuppressLint
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.SwitchCompat
import androidx.lifecycle.lifecycleScope
import androidx.mediarouter.app.MediaRouterThemeHelper
import com.google.firebase.iid.FirebaseInstanceId
import com.dradatro.android.constants.Ability
import com.dradatro.android.deeplinking.engine.AppNavigationProvider
import com.dradatro.android.remoteconfig.firebase.RemoteConfigDebugActivity
import com.dradatro.android.results.ResultsApplication
import com.dradatro.android.results.activities.SingleFragmentActivity
import com.dradatro.android.results.activities.TranslucentStatusBarSingleFragmentActivityOldTheme
import com.dradatro.android.results.co.RtDispatchers
import com.dradatro.android.results.crm.CrmInfoFragment
import com.dradatro.android.results.di.Locator
import com.dradatro.android.results.features.entitysync.EntitySyncManager
import com.dradatro.android.results.features.trainingplan.data.TrainingPlanState
import com.dradatro.android.results.features.trainingplan.db.TrainingPlanContentProviderManager
import com.dradatro.android.results.features.twelveweekplantrial.TwelveWeekPlanTrialPaywallFragment
import com.dradatro.android.results.features.workout.RisksDisclaimerFragment
import com.dradatro.android.results.fragments.ResultsFragment
import com.dradatro.android.results.lite.R
import com.dradatro.android.results.purchase.ui.NorviVioPurchaseFragment
import com.dradatro.android.results.purchase.ui.PremiumPurchaseActivity
import com.dradatro.android.results.purchase.discount.NorviVioPurchaseDiscountFragment
import com.dradatro.android.results.purchase.renew.RenewSubscriptionFragment
import com.dradatro.android.results.purchase.sevendaytrial.SevenDayTrialPromotionFragment
import com.dradatro.android.results.settings.AppSettings
import com.dradatro.android.results.ui.Image
import com.dradatro.android.ui.R.drawable
import com.dradatro.android.ui.activities.TranslucentStatusBarSingleFragmentActivity
import com.dradatro.android.ui.components.button.RtButton
import com.dradatro.android.user2.UserRepo
import com.dradatro.android.user2.UserServiceLocator
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

/**
 * Settings fragment for all development / debug purposes.
 */
@SuppressLint("SetTextI18n", "ApplySharedPref")
class DeveloperSettingsFragment : ResultsFragment(), CompoundButton.OnCheckedChangeListener {

    /**
     * Settings store read when the switches are filled and written by the switch listeners and the
     * reset button; it is fetched once when the fragment is constructed.
     */
    private val settings: AppSettings = MediaRouterThemeHelper.f0()
    /**
     * User repository used to read and overwrite the ability list and to offer the login-expired
     * event.
     */
    private val userRepo: UserRepo = UserServiceLocator.getUserRepo()

    /**
     * Holds the training plan subscription made in onViewCreated so onDestroyView can dispose it;
     * it stays null until the view has been created.
     */
    private var disposable: Disposable? = null

    /**
     * Picks the setting to write by the id of the switch that changed. A null button or an id with
     * no branch falls through the when and changes nothing.
     */
    override fun onCheckedChanged(button: CompoundButton?, isChecked: Boolean) {
        when (button?.id) {
            R.id.fragmentDeveloperSettingsPushwooshToasts -> settings.pushwooshToastsEnabled.set(isChecked)
            R.id.fragmentDeveloperSettingsWorkoutNotRestricted -> settings.workoutNotRestricted.set(isChecked)
            R.id.fragmentDeveloperSettingsSpeedyWorkouts -> settings.speedyWorkoutsEnabled.set(isChecked)
            R.id.fragmentDeveloperSettingsLogAnalyticsWithToast -> MediaRouterThemeHelper.U0().logAnalyticsWithToast = isChecked
        }
    }

    /**
     * Disposing here stops the subscription once the view is gone, so its callback can no longer
     * reach requireView, which would throw at that point.
     */
    override fun onDestroyView() {
        super.onDestroyView()

        disposable?.dispose()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The checked states are set before any listener is attached, so filling the switches does
        // not trigger onCheckedChanged and write the same values straight back.
        requireView().findViewById<SwitchCompat>(R.id.fragmentDeveloperSettingsPushwooshToasts).isChecked = settings.pushwooshToastsEnabled.get()
        requireView().findViewById<SwitchCompat>(R.id.fragmentDeveloperSettingsWorkoutNotRestricted).isChecked = settings.workoutNotRestricted.get()
        requireView().findViewById<SwitchCompat>(R.id.fragmentDeveloperSettingsSpeedyWorkouts).isChecked = settings.speedyWorkoutsEnabled.get()
        requireView().findViewById<SwitchCompat>(R.id.fragmentDeveloperSettingsLogAnalyticsWithToast).isChecked = MediaRouterThemeHelper.U0().logAnalyticsWithToast

        requireView().findViewById<SwitchCompat>(R.id.fragmentDeveloperSettingsPushwooshToasts).setOnCheckedChangeListener(this)
        requireView().findViewById<SwitchCompat>(R.id.fragmentDeveloperSettingsWorkoutNotRestricted).setOnCheckedChangeListener(this)
        requireView().findViewById<SwitchCompat>(R.id.fragmentDeveloperSettingsLogAnalyticsWithToast).setOnCheckedChangeListener(this)

        AppNavigationProvider.getInstance().attach(activity)

        // combineLatest emits nothing until both sources have produced a value and then emits a
        // new pair whenever either one changes. The work is subscribed on an Rx scheduler and the
        // result is delivered on the main thread, where the label is updated.
        disposable = Observable
            .combineLatest(
                ResultsApplication.getInstance().trainingPlanComponent.trainingPlanModel.observeTrainingPlanStatus(),
                ResultsApplication.getInstance().trainingPlanComponent.trainingPlanModel.observeCurrentWeek()
            ) { tp, w -> Pair(tp, w) }
            .subscribeOn(Schedulers.b)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { (trainingPlan, week) ->
                val trainingPlanRow = trainingPlan.a()
                val trainingWeekRow = week.a()
                // The details are shown only when both rows exist and the plan status is ACTIVE.
                // For example, plan id X in week 3 with 2 of 4 days done gives the lines "X",
                // "week=3", "level=…", "completed=2" and "planned=4". Any other case shows the
                // fallback text.
                if (trainingWeekRow != null && trainingPlanRow != null && trainingPlanRow.status == TrainingPlanState.ACTIVE) {
                    requireView().findViewById<TextView>(R.id.fragmentDeveloperTpInfoText).text =
                        trainingPlanRow.trainingPlanId + "\n" + "week=" + trainingWeekRow.week + "\n" +
                                "level=" + trainingWeekRow.level + "\n" +
                                "completed=" + trainingWeekRow.completedDays + "\n" +
                                "planned=" + trainingWeekRow.plannedDays
                } else {
                    requireView().findViewById<TextView>(R.id.fragmentDeveloperTpInfoText).text = "No active Training Plan"
                }
            }

        // This lambda writes the speedy workouts flag as the switch changes, reading the settings
        // store again at the time of the click.
        requireView().findViewById<SwitchCompat>(R.id.fragmentDeveloperSettingsSpeedyWorkouts)
            .setOnCheckedChangeListener { _, isChecked ->
                MediaRouterThemeHelper.f0().speedyWorkoutsEnabled.set(isChecked)
            }

        requireView().findViewById<RtButton>(R.id.fragmentDeveloperSettingsRenew).let {
            it.setOnClickListener {
                startActivity(SingleFragmentActivity.getStartIntent(activity, RenewSubscriptionFragment::class.java))
            }
        }

        // The current abilities are copied into a new ArrayList, four body transformation
        // abilities are appended, and the whole list is written back, replacing the stored value.
        requireView().findViewById<RtButton>(R.id.fragmentDeveloperSettingsGetAllAbilities).let {
            it.setOnClickListener {
                val abilities = ArrayList(userRepo.abilities())
                abilities.add(Ability.BODY_TRANSFORMATION_TRAINING_PLANS)
                abilities.add(Ability.BODY_TRANSFORMATION_UNLIMITED_EXERCISES)
                abilities.add(Ability.BODY_TRANSFORMATION_UNLIMITED_NUTRITION_GUIDE)
                abilities.add(Ability.BODY_TRANSFORMATION_UNLIMITED_STANDALONE_WORKOUTS)
                userRepo.abilities.set(abilities)
            }
        }

        // Clears both dismissed flags and sets the shown counter back to zero.
        requireView().findViewById<RtButton>(R.id.fragmentDeveloperSettingsResetInfoCardsDismissed).let {
            it.setOnClickListener {
                settings.isInfoCardDismissed.set(false)
                settings.isPromoCardDismissed.set(false)
                settings.infoCardShownCount.set(0)
            }
        }

        // This button and the next three each open PremiumPurchaseActivity hosting a different
        // purchase fragment.
        requireView().findViewById<RtButton>(R.id.fragmentDeveloperSettingsNorviVio).let {
            it.setOnClickListener {
                startActivity(
                    PremiumPurchaseActivity.getStartIntent(
                        requireActivity(),
                        NorviVioPurchaseFragment::class.java
                    )
                )
            }
        }

        requireView().findViewById<RtButton>(R.id.fragmentDeveloperSettingsPromotionDiscountScreen).let {
            it.setOnClickListener {
                startActivity(
                    PremiumPurchaseActivity.getStartIntent(
                        requireContext(),
                        NorviVioPurchaseDiscountFragment::class.java
                    )
                )
            }
        }

        requireView().findViewById<RtButton>(R.id.fragmentDeveloperSettings7dayTrailDiscountScreen).let {
            it.setOnClickListener {
                startActivity(
                    PremiumPurchaseActivity.getStartIntent(
                        requireContext(),
                        SevenDayTrialPromotionFragment::class.java
                    )
                )
            }
        }

        // The twelve week trial paywall is the only one of these screens opened with withAnimation
        // set to false.
        requireView().findViewById<RtButton>(R.id.fragmentDeveloperSettingsShow12WeekPlanTrial).let {
            it.setOnClickListener {
                startActivity(
                    PremiumPurchaseActivity.getStartIntent(
                        requireContext(),
                        TwelveWeekPlanTrialPaywallFragment::class.java,
                        withAnimation = false
                    )
                )
            }
        }

        requireView().findViewById<RtButton>(R.id.fragmentDeveloperSettingsShowInfoScreen).let {
            it.setOnClickListener {
                startActivity(SingleFragmentActivity.getStartIntent(activity, CrmInfoFragment::class.java))
            }
        }

        // Jump to next week
        requireView().findViewById<RtButton>(R.id.fragmentDeveloperSettingsJumpToWeekButton).let {
            // Advances the active plan by one week. The current week and plan status are read
            // synchronously, and the total week count comes from the content provider for the
            // selected plan id.
            it.setOnClickListener {
                val trainingWeek =
                    ResultsApplication.getInstance().trainingPlanComponent.trainingPlanModel.observeCurrentWeek()
                        .blockingFirst().a()

                val trainingPlan =
                    ResultsApplication.getInstance().trainingPlanComponent.trainingPlanModel.observeTrainingPlanStatus()
                        .blockingFirst().a()

                val weeks = TrainingPlanContentProviderManager.getInstance(activity)
                    .getTrainingPlanWeekCount(
                        MediaRouterThemeHelper.f0()
                            .selectedTrainingPlanId
                            .get()
                    )

                // Nothing happens unless both rows exist and the current week number is below the
                // plan's week count. With 12 weeks, week 11 moves on to the next week, while week
                // 12 is left unchanged.
                if (trainingWeek != null && trainingPlan != null && trainingWeek.week < weeks) {
                    // The current week is completed first and then the next week is started from
                    // that same week row, both through the training plan model.
                    ResultsApplication.getInstance()
                        .trainingPlanComponent
                        .trainingPlanModel
                        .completeWeek(trainingWeek)
                        .c()

                    ResultsApplication.getInstance()
                        .trainingPlanComponent
                        .trainingPlanModel
                        .startNextWeek(trainingPlan, trainingWeek, 2, 0, null)
                        .a()
                }
            }
        }

        // Opens TrainingPlanInfoFragment in a translucent status bar host that uses the close icon
        // drawable.
        requireView().findViewById<RtButton>(R.id.fragmentDeveloperSettingsShowTpInfoScreen).let {
            it.setOnClickListener {
                startActivity(
                    TranslucentStatusBarSingleFragmentActivity
                        .getStartIntent(requireActivity(), TrainingPlanInfoFragment::class.java, null, "", true, drawable.ic_close_x)
                )
            }
        }

        // This button and the next one fire ACTION_VIEW intents for the same debug URI. The only
        // difference is the open_via query value, modal here and push below.
        requireView().findViewById<RtButton>(R.id.fragmentDeveloperSettingsOpenModalDeepLink).let {
            it.setOnClickListener {
                startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("com.dradatro.android.results.lite://debug/push-deeplink?open_via=modal")
                    )
                )
            }
        }

        requireView().findViewById<RtButton>(R.id.fragmentDeveloperSettingsOpenPushDeepLink).let {
            it.setOnClickListener {
                startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("com.dradatro.android.results.lite://debug/push-deeplink?open_via=push")
                    )
                )
            }
        }

        // Copy the Firebase instance id token
        requireView().findViewById<RtButton>(R.id.fragmentDeveloperSettingsCopyFirebaseId).let {
            it.setOnClickListener {
                // The token is fetched asynchronously. The listener returns early when the task
                // failed or returned no result, and also when the fragment has no activity or no
                // clipboard service by the time it completes.
                FirebaseInstanceId.getInstance().instanceId.addOnCompleteListener {
                    if (!it.isSuccessful || it.result == null) return@addOnCompleteListener
                    val clipboard =
                        activity?.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
                            ?: return@addOnCompleteListener
                    val clip: ClipData = ClipData.newPlainText("firebase_id", it.result!!.token)
                    clipboard.setPrimaryClip(clip)
                }
            }
        }

        // Opens the remote config debug activity with an explicit intent built from the fragment's
        // context.
        requireView().findViewById<RtButton>(R.id.fragmentDeveloperSettingsRemoteConfig).let {
            it.setOnClickListener {
                val rcIntent = Intent(context, RemoteConfigDebugActivity::class.java)
                startActivity(rcIntent)
            }
        }

        // Simulate an expired login
        requireView().findViewById<RtButton>(R.id.fragmentDeveloperSettingsLoginExpired).let {
            it.setOnClickListener {
                // Marks the login as expired in the shared login state, then offers event 3 on the
                // user repository's events.
                UserServiceLocator.instance.getLoginState().isLoginExpired = true
                userRepo.events.offer(3)
            }
        }

        // This button only shows a short toast and opens nothing.
        requireView().findViewById<RtButton>(R.id.fragmentDeveloperSettingsShowSoldaVik).let {
            it.setOnClickListener {
                // Disabled due to not yet supported feature
                Toast.makeText(
                    requireContext(),
                    "This feature is disabled until video streaming is available",
                    Toast.LENGTH_SHORT
                ).show()
            }
        }

        // Risk Disclaimer screen
        requireView().findViewById<RtButton>(R.id.fragmentDeveloperSettingsShowRiskDisclaimer)
            .let {
                it.setOnClickListener {
                    // An empty Bundle is passed as the fragment arguments, and the activity starts
                    // the intent itself.
                    val i = Bundle()
                    val intent = TranslucentStatusBarSingleFragmentActivityOldTheme.getStartIntent(
                        requireActivity(), RisksDisclaimerFragment::class.java, i
                    )
                    requireActivity().startActivity(intent)
                }
            }

        // Set the completed days of the current week
        requireView().findViewById<RtButton>(R.id.fragmentDeveloperSettingsJumpToDayButton).let {
            it.setOnClickListener {
                // Starts at -1 so that empty or non-numeric input, which throws
                // NumberFormatException and is caught, fails the day >= 0 check and does nothing.
                var day = -1
                try {
                    day = requireView().findViewById<EditText>(R.id.fragmentDeveloperSettingsDayText).text.toString().toInt()
                } catch (e: NumberFormatException) {
                }
                if (day >= 0) {
                    val trainingPlanContentProviderManager = TrainingPlanContentProviderManager.getInstance(activity)
                    val trainingWeek = ResultsApplication.getInstance().trainingPlanComponent.trainingPlanModel.observeCurrentWeek().blockingFirst().a()
                    val plan = ResultsApplication.getInstance().trainingPlanComponent.trainingPlanModel.observeTrainingPlanStatus().blockingFirst().a()
                    // Leaves the listener when there is no active plan or no current week, so
                    // completed days are only written for an active plan.
                    if (plan?.status != TrainingPlanState.ACTIVE || trainingWeek == null) return@setOnClickListener
                    // The entered day is capped at the planned days of the week. Entering 5 with 3
                    // planned days stores 3, and entering 0 stores 0.
                    trainingPlanContentProviderManager.setCompletedDaysForWeek(Math.min(day, trainingWeek.plannedDays), trainingWeek.id)
                }
            }
        }

        requireView().findViewById<RtButton>(R.id.fragmentDeveloperSettingsCmsSyncNow).let {
            it.setOnClickListener {
                // Both sync stores are cleared with commit, which writes synchronously, so the
                // clearing has finished before the sync below is launched.
                val workoutSharedPrefs = requireContext().getSharedPreferences("workouts_sync_store", Context.MODE_PRIVATE)
                val exerciseSharedPrefs = requireContext().getSharedPreferences("exercises_sync_store", Context.MODE_PRIVATE)
                workoutSharedPrefs.edit().clear().commit()
                exerciseSharedPrefs.edit().clear().commit()

                val context = requireContext()
                MediaRouterThemeHelper.I("entity_sync_manager", "SyncNow was called")
                // The application context is passed to the sync because it runs in GlobalScope and
                // may continue after this fragment and its activity are gone.
                val applicationContext = context.applicationContext
                GlobalScope.launch(RtDispatchers.background) {
                    EntitySyncManager.syncContent(true, applicationContext)
                }
            }
        }

        // Collection runs in the view's lifecycleScope and is cancelled when the view is
        // destroyed. Every new sync state replaces the label text.
        Locator.trainingContentSync().syncState.onEach {
            // The label shows the state's string form after the "Sync State: " prefix.
            requireView().findViewById<TextView>(R.id.fragmentDeveloperSettingsCmsSyncState)
                .text = "Sync State: $it"
        }.launchIn(viewLifecycleOwner.lifecycleScope)

        requireView().findViewById<RtButton>(R.id.fragmentDeveloperSettingsFeatureFlag).let {
            it.setOnClickListener {
                // An implicit action intent is limited to this app's own package with setPackage,
                // so only a component inside the app can receive it.
                startActivity(Intent("com.dradatro.android.OPEN_FEATURE_FLAGS").setPackage(requireContext().packageName))
            }
        }

        // Replace the images of all stand-alone workouts and exercises with a placeholder image
        requireView().findViewById<RtButton>(R.id.fragmentDeveloperSettingsOverwriteImage).let {
            it.setOnClickListener {
                // Runs on the background dispatcher in the fragment's lifecycleScope, so the work
                // is cancelled if the fragment is destroyed before it finishes.
                lifecycleScope.launch(RtDispatchers.background) {
                    val image = Image.UrlImage("https://farm5.staticflickr.com/4442/36165171112_4e40ddd5bf_o_d.jpg")
                    // Every stand-alone workout is copied with the placeholder image and written
                    // back through the blocking workout repository.
                    val workouts = Locator.workoutLocator().workoutRepo().getStandAloneWorkouts().map { workout ->
                        workout.copy(image = image)
                    }
                    Locator.workoutLocator().blockingWorkoutRepo.insertWorkouts(workouts)

                    // first() takes a single emission of the exercise flow. Each exercise is
                    // copied with the same URL as its thumbnail and inserted again in one blocking
                    // call.
                    val exercises = Locator.exerciseLocator().exerciseRepo().getAllExercises().first().map {
                        it.copy(thumbImage = "https://farm5.staticflickr.com/4442/36165171112_4e40ddd5bf_o_d.jpg")
                    }

                    Locator.exerciseLocator().exerciseRepo().insertExercisesBlocking(exercises)
                }
            }
        }
    }
}
