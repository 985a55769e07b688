/*
 * Routes view clicks for many unrelated screens through one View.OnClickListener. Each instance
 * holds a target object and an integer action id, both fixed at construction, and onClick casts
 * the target to the type that id expects before calling into it. Most branches hand the click to a
 * view model, presenter, listener or static helper on the target. A few carry their own logic: the
 * permission check before the camera opens, the checks before the edited training week is saved,
 * and the like toggle. The target must be of the type its id expects, or the cast throws
 * ClassCastException when the view is clicked.
 */
package com.dradatro.android.results.features.onboarding.suggestedplan

import android.app.Activity
import android.app.Application
import android.os.Build
import android.view.View
import androidx.lifecycle.viewModelScope
import com.dradatro.android.common.sharing.ShareApp
import com.dradatro.android.common.util.AppLinkUtil
import com.dradatro.android.common.util.DradatroBaseApplication
import com.dradatro.android.common.util.permission.PermissionHelper
import com.dradatro.android.pagination.Pagination
import com.dradatro.android.results.features.garrivik.GarriVikIntroFragment
import com.dradatro.android.results.features.garrivik.camera.GarriVikCameraActivity
import com.dradatro.android.results.features.garrivik.share.GarriVikShareDialogFragment
import com.dradatro.android.results.features.garrivik.share.GarriVikSharePresenter
import com.dradatro.android.results.features.garrivik.ui.MultiToggleImageButton
import com.dradatro.android.results.features.sharing.SharingNavigatorFragment
import com.dradatro.android.results.features.sharing.SharingGarriVikView
import com.dradatro.android.results.features.standaloneworkouts.StandaloneWorkoutsAdapter
import com.dradatro.android.results.features.statistics.compact.chips.StatisticsChipsCompactItem
import com.dradatro.android.results.features.statistics2.modules.filter.timeframe.view.TimeFrameChipView
import com.dradatro.android.results.features.trainingplan.trainingplanoverview.obbevik.WhyCardioFragment
import com.dradatro.android.results.features.trainingplan.trainingplanoverview.weekoverview.view.CompletedItem
import com.dradatro.android.results.features.trainingplan.obretro.ObreTroActivity
import com.dradatro.android.results.features.trainingplan.obretro.ObreTroFragment
import com.dradatro.android.results.features.trainingplan.obretro.edit.usecases.GetTrainingWeekMinWorkoutCountViolationUseCase
import com.dradatro.android.results.features.trainingplan.obretro.viewmodel.BaseObreTroViewModel
import com.dradatro.android.results.features.workout.duringworkout.OnPlayVideoListener
import com.dradatro.android.results.features.workout.items.base.BaseItemFragment
import com.dradatro.android.results.features.workout.items.base.WorkoutItemFragment
import com.dradatro.android.results.features.workout.preworkout.RisksDisclaimerFragment
import com.dradatro.android.results.features.workout.redo.RedoWorkoutButton
import com.dradatro.android.results.features.workout.soldavik.view.SoldaVikDetailFragment
import com.dradatro.android.results.features.workout.soldavik.viewmodel.SoldaVikDetailViewModel
import com.dradatro.android.results.lite.R
import com.dradatro.android.results.purchase.PaywallTracking
import com.dradatro.android.results.purchase.ui.PremiumPurchaseActivity
import com.dradatro.android.results.ui.OpenSubSettingScreenSwitchPreference
import com.dradatro.android.results.util.DradatroResultsTracker
import com.dradatro.android.results.util.permission.ResultsPermissionHelper
import com.dradatro.android.results.util.update.InAppUpdateUseCase
import com.dradatro.android.results.welcometour.WelcomeTourFragment
import com.dradatro.android.sharing.screen.presenter.SharingPresenter
import com.dradatro.android.sharing.screen.view.SharingActivity
import com.dradatro.android.socialinteractions.features.interactionbuttons.LikeButton
import com.dradatro.android.sport.activities.features.overview.showall.SportActivitiesShowAllActivity
import com.dradatro.android.ui.components.emptystate.RtEmptyStateView
import com.dradatro.android.ui.interactiveimageview.InteractiveImageViewActivity
import com.dradatro.android.userprofile.RtUserProfile
import com.dradatro.android.userprofile.config.ConfigProvider
import com.dradatro.android.userprofile.features.infoview.view.UserProfileInfoView
import com.dradatro.android.userprofile.features.privacy.ui.UserProfilePrivacySelectionActivity
import com.dradatro.android.userprofile.features.socialprofile.items.publicprofile.view.ProfilePrivacySettingView
import kotlinx.coroutines.launch
import app.callbacks.RemoteConfigVerifier

/**
 * Click listener shared by several screens; [actionId] selects the action run on [target].
 */
class DispatchingClickListener(
    private val target: Any?,
    private val actionId: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        // Both fields are fixed, so a given listener runs the same branch on every click; ids 0 to
        // 25 have their own branches and every other value reaches else.
        when (actionId) {
            // Skipping the suggested plan is left entirely to the fragment's view model.
            0 -> {
                val suggestedPlanViewModel = (this.target as SuggestedPlanFragment).viewModel
                suggestedPlanViewModel.onSkipped()
            }
            1 -> {
                val garriVikIntroFragment = this.target as GarriVikIntroFragment
                val permissionHelper: PermissionHelper = ResultsPermissionHelper.getInstance()
                // The camera opens only when permission 102 is already granted. Otherwise this
                // click only requests the permission through the fragment, and nothing in this
                // branch starts the camera afterwards.
                if (!permissionHelper.hasPermission(102, garriVikIntroFragment.activity)) {
                    permissionHelper.requestPermission(102, garriVikIntroFragment)
                } else {
                    GarriVikCameraActivity.startActivity(garriVikIntroFragment.requireContext())
                }
            }
            2 -> {
                val garriVikShareDialogFragment = this.target as GarriVikShareDialogFragment
                // The clicked view's tag must hold a ShareApp, or this cast throws; it travels
                // with the render request to the RemoteConfigVerifier.
                val tag = view.tag as ShareApp
                val garriVikSharePresenter: GarriVikSharePresenter = garriVikShareDialogFragment.presenter
                // Both switch states are read at click time, so the rendered image follows
                // whatever the user toggled last.
                val primaryChecked = garriVikShareDialogFragment.binding.garriVikShareWeightSwitch.isChecked
                val secondaryChecked = garriVikShareDialogFragment.binding.garriVikShareBodyFatSwitch.isChecked
                // Without a before row nothing is rendered and the click does nothing; afterRow is
                // passed as it stands, null or not.
                if (garriVikSharePresenter.beforeRow != null) {
                    val application = DradatroBaseApplication.getInstance()
                    // The bitmap size comes from two dimension resources, and the result is
                    // delivered to a RemoteConfigVerifier built from the presenter, application
                    // and tag.
                    SharingGarriVikView(
                        application,
                        garriVikSharePresenter.beforeRow,
                        garriVikSharePresenter.afterRow,
                        primaryChecked,
                        secondaryChecked
                    ).renderBitmap(
                        application.resources.getDimensionPixelSize(R.dimen.sharing_progress_pics_image_width),
                        application.resources.getDimensionPixelSize(R.dimen.sharing_progress_pics_image_height),
                        RemoteConfigVerifier(garriVikSharePresenter, application, tag)
                    )
                }
            }
            // Ids 3, 4, 14 and 17 pass the target to a static helper on its own type instead of
            // calling one of its members.
            3 -> MultiToggleImageButton.advance(this.target as MultiToggleImageButton)
            4 -> SharingNavigatorFragment.updateButton(this.target as SharingNavigatorFragment)
            5 -> {
                val standaloneWorkoutsAdapter = this.target as StandaloneWorkoutsAdapter
                // The purchase trigger is tracked before the paywall opens, and the paywall is
                // tagged with the standalone-workouts source.
                DradatroResultsTracker.sendPremiumPurchaseTrigger()
                val context = standaloneWorkoutsAdapter.context
                context.startActivity(PremiumPurchaseActivity.createIntent(context, PaywallTracking.UiSource.STANDALONE_WORKOUTS))
            }
            6 -> (this.target as StatisticsChipsCompactItem).viewModel.onShowMoreClicked()
            7 -> (this.target as TimeFrameChipView).timeFrameViewModel.onTimeFrameClicked()
            8 -> {
                val whyCardioFragment = this.target as WhyCardioFragment
                AppLinkUtil.openDradatroApp(whyCardioFragment.getContext())
                // The hosting activity is finished right after the app link opens; a detached
                // fragment has no activity, and the !! then throws.
                whyCardioFragment.getActivity()!!.finish()
            }
            9 -> {
                val completedItem = this.target as CompletedItem
                // The listener receives only the workout id from the item's data, not the item
                // itself.
                val id = completedItem.itemData.workoutId
                completedItem.listener.onStretchingClicked(id)
            }
            10 -> {
                val activity = this.target as ObreTroActivity
                // The container must hold a ObreTroFragment, or the cast below throws.
                val fragment = activity.getSupportFragmentManager().findFragmentById(com.google.android.material.R.id.container)
                val obreTroFragment = fragment as ObreTroFragment
                val baseObreTroViewModel = obreTroFragment.viewModel.value
                val viewState = baseObreTroViewModel.viewState
                // A click does nothing while the state is Error or Init. Otherwise the week is
                // saved only when the selected days meet the minimum workout count, the first of
                // minMaxNumberOfWorkouts, and trainingPlanStatus is non-null.
                if (!(viewState.value is BaseObreTroViewModel.ViewState.Error) && !(viewState.value is BaseObreTroViewModel.ViewState.Init)) {
                    if (!GetTrainingWeekMinWorkoutCountViolationUseCase.isMinWorkoutCountViolated(
                            baseObreTroViewModel.selectedDayIndices,
                            baseObreTroViewModel.trainingWeek,
                            baseObreTroViewModel.minMaxNumberOfWorkouts.first
                        ) && baseObreTroViewModel.trainingPlanStatus != null
                    ) {
                        baseObreTroViewModel.save()
                    } else {
                        // Setting Error here also turns later clicks into no-ops until something
                        // else moves the state out of Error.
                        viewState.value = BaseObreTroViewModel.ViewState.Error
                    }
                }
            }
            11 -> {
                val baseItemFragment = this.target as BaseItemFragment
                val baseItemFragmentListener = baseItemFragment.baseItemFragmentListener
                // The listener is optional; when none is set, the click is ignored.
                baseItemFragmentListener?.onPaddingBottomClicked()
            }
            12 -> {
                val workoutItemFragment = this.target as WorkoutItemFragment
                // A null activity skips the call, but a non-null activity that does not implement
                // OnPlayVideoListener makes this cast throw.
                val onPlayVideoListener = workoutItemFragment.getActivity() as OnPlayVideoListener?
                onPlayVideoListener?.onPlayVideo(workoutItemFragment.exercise)
            }
            13 -> {
                val risksDisclaimerFragment = this.target as RisksDisclaimerFragment
                val intent = risksDisclaimerFragment.intent
                // The stored intent, if any, starts before the screen closes; without one the
                // click only finishes the activity.
                if (intent != null) {
                    risksDisclaimerFragment.startActivity(intent)
                }
                risksDisclaimerFragment.requireActivity().finish()
            }
            14 -> RedoWorkoutButton.handleRedoClick(this.target as RedoWorkoutButton)
            15 -> {
                val soldaVikDetailFragment = this.target as SoldaVikDetailFragment
                // The button's listener is removed first, so further taps no longer reach this
                // code and onStartWorkout runs once per listener set.
                soldaVikDetailFragment.binding.soldaVikActionButton.setOnClickListener(null)
                soldaVikDetailFragment.detailViewModel.onStartWorkout()
            }
            16 -> (this.target as OpenSubSettingScreenSwitchPreference).openSubSettingScreen()
            17 -> InAppUpdateUseCase.onUpdateClicked(this.target as InAppUpdateUseCase)
            18 -> {
                val welcomeTourFragment = this.target as WelcomeTourFragment
                welcomeTourFragment.viewModel.onGetStarted()
            }
            19 -> {
                val sharingActivity = this.target as SharingActivity
                sharingActivity.presenter.onShareClicked()
            }
            20 -> {
                val likeButton = this.target as LikeButton
                // Haptic feedback plays only when a like is being turned on, and the constant used
                // depends on whether the device runs API level 30 or later.
                if (!likeButton.liked) {
                    if (Build.VERSION.SDK_INT >= 30) {
                        likeButton.performHapticFeedback(16)
                    } else {
                        likeButton.performHapticFeedback(1)
                    }
                }
                // The flag is flipped before the view and the callback are updated, so both see
                // the new state. For example, a liked button becomes unliked, is deactivated, and
                // the callback receives false.
                likeButton.liked = !likeButton.liked
                likeButton.binding.likeButton.setActivated(likeButton.liked)
                val onLikeChanged = likeButton.onLikeChanged
                if (onLikeChanged != null) {
                    onLikeChanged.invoke(likeButton.liked)
                }
            }
            21 -> {
                val sportActivitiesShowAllActivity = this.target as SportActivitiesShowAllActivity
                // The pagination object belongs to the activity's view model, so clearing its flag
                // here changes the state that later load checks read.
                val pagination: Pagination = sportActivitiesShowAllActivity.viewModel.pagination
                // The error flag is cleared before the missing pages are requested again.
                pagination.hasError = false
                pagination.checkIfMoreDataNeedsToBeLoaded()
            }
            22 -> {
                val rtEmptyStateView = this.target as RtEmptyStateView
                // The call-to-action listener is optional; without one the click does nothing.
                val clickListener = rtEmptyStateView.onCtaButtonClickListener
                if (clickListener != null) {
                    clickListener.onCtaButtonClicked()
                }
            }
            23 -> {
                val interactiveImageViewActivity = this.target as InteractiveImageViewActivity
                // finishAfterTransition closes the activity and plays its return transition when
                // one is set.
                interactiveImageViewActivity.finishAfterTransition()
            }
            24 -> {
                val userProfileInfoView = this.target as UserProfileInfoView
                val context = userProfileInfoView.getContext()
                // The guid supplier must return a String, or this cast throws.
                val userId = userProfileInfoView.userRepo.guid.invoke() as String
                val applicationContext = userProfileInfoView.getContext().getApplicationContext()
                // The config is required before the profile opens; this needs the application
                // context to be an Application, and the returned value is not used.
                ConfigProvider.requireConfig(applicationContext as Application)
                // The social profile opens for this user id, with the fixed string "more_tab" as
                // its last argument.
                RtUserProfile.openSocialProfile(context, userId, "more_tab")
            }
            25 -> (this.target as UserProfilePrivacySelectionActivity).launchOpenPrivacySettings()
            else -> {
                // Every unmatched id lands here, including negative ids and ids above 25. The
                // privacy selection opens only when the view's context is an Activity; any other
                // context ignores the click.
                val profilePrivacySettingView = this.target as ProfilePrivacySettingView
                val context = profilePrivacySettingView.getContext()
                val activity = context as? Activity
                if (activity != null) {
                    RtUserProfile.openPrivacySelection(activity, "social_profile")
                }
            }
        }
    }
}
