/*
 * Serves as one click listener for many unrelated screens, with mode choosing which action runs
 * against target. Each branch casts target to the type it needs, so pairing a mode with the wrong
 * target throws ClassCastException only when the view is clicked. Most branches forward to a
 * callback or method held by the target; a few finish an activity, start one, or trigger a sync.
 * Any mode above 28, or a negative one, reaches the nutrition guide branch.
 */
package login.listeners

import android.app.Activity
import android.app.Application
import android.view.View
import com.dradatro.android.notificationinbox.configuration.NotificationInboxConfigHelper
import com.dradatro.android.notificationinbox.inbox.NotificationInboxFragment
import com.dradatro.android.notificationinbox.presentation.FollowersFragment
import com.dradatro.android.notificationinbox.presentation.list.group.WarningItem
import com.dradatro.android.results.features.personalizedworkoutlist.PersonalizedWorkoutSection
import com.dradatro.android.results.util.DradatroResultsTracker

class ItemClickListener(
    val target: Any,
    val mode: Int,
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (mode) {
            // FOCUS_DOWN scrolls the terms content to its bottom.
            0 -> { val binding = target as com.dradatro.android.login.databinding.ExplicitTermsAndConditionContainerBinding
                    binding.scrollView.fullScroll(View.FOCUS_DOWN)}
            1 -> { val fragment = target as NotificationInboxFragment
                    fragment.viewModel.loadNotifications(true)}
            2 -> { val fragment = target as FollowersFragment
                        // The config helper is built from the Application, while the welcome
                        // message is shown with the fragment's own context; requireContext throws
                        // if the fragment is detached.
                        val context = fragment.requireContext().applicationContext as Application
                        val config = NotificationInboxConfigHelper.fromApplication(context)
                        config.showWelcomeMessage(fragment.requireContext())}
            3 -> { val item = target as WarningItem
                    // Modes 3 and 5 hand the item's own data back to its callback, so the handler
                    // learns which warning was tapped.
                    item.onButtonClick.invoke(item.uiWarning)}
            4 -> { val item = target as com.dradatro.android.notificationinbox.presentation.list.section.SectionViewMoreHeaderItem
                    item.viewMoreListener()}
            5 -> { val item = target as com.dradatro.android.notificationsettings.warnings.items.WarningItem
                    item.onActionClick.invoke(item.warning)}
            6 -> { val activity = target as com.dradatro.android.partneraccounts.presentation.features.custompartners.view.CustomPartnerWebViewConnectionActivity
                    // Result code 200 is a plain integer, distinct from RESULT_OK (-1) and
                    // RESULT_CANCELED (0), so the caller has to check for 200 itself; it is set
                    // before finish so that it reaches the caller.
                    activity.setResult(200)
                    activity.finish()}
            7 -> { val activity = target as com.dradatro.android.partneraccounts.presentation.features.overview.view.PartnerAccountsOverviewActivity
                            // Modes 7 and 8 close the screen without setting a result, so the
                            // caller sees the default RESULT_CANCELED.
                            activity.finish()}
            8 -> { val activity = target as com.dradatro.android.privacy.PrivacyWebViewActivity
                    activity.finish()}
            // Modes 9 and 10 call functions through the type name, passing the cast instance and
            // the clicked view.
            9 -> { com.dradatro.android.races.features.details.view.features.RaceCongratulationView.onShareClick(target as com.dradatro.android.races.features.details.view.features.RaceCongratulationView, view)}
            10 -> { com.dradatro.android.races.features.details.view.features.RaceDayRaceView.onStartRaceClick(target as com.dradatro.android.races.features.details.view.features.RaceDayRaceView, view)}
            // The companion is brought into scope with with() so that its extension
            // onLeaderboardClicked can be called on the instance.
            11 -> { with(com.dradatro.android.races.features.details.view.features.RaceLeaderboards.Companion) { (target as com.dradatro.android.races.features.details.view.features.RaceLeaderboards).onLeaderboardClicked(view) } }
            12 -> { val card = target as com.dradatro.android.races.features.details.view.features.RaceTopCard
                    card.joinClickListener.invoke()}
            13 -> { val activity = target as com.dradatro.android.races.features.pastraces.history.view.RacesHistoryListActivity
                    val pagination = activity.viewModel.pagination
                    // Reset before the load so the retry starts from a cleared error state.
                    pagination.hasError = false
                    pagination.checkIfMoreDataNeedsToBeLoaded()}
            14 -> { com.dradatro.android.records.features.compactview.view.RecordsView.onCtaClick(target as com.dradatro.android.records.features.compactview.view.RecordsView)}
            15 -> { val activity = target as com.dradatro.android.reporting.report.view.ReportAdditionalDetailsActivity
                    // The cancelled result is set before finish so the calling screen receives it.
                    activity.setResult(Activity.RESULT_CANCELED)
                    activity.finish()}
            16 -> { com.dradatro.android.results.features.bookmarkedworkouts.view.button.BookmarkButton.onBookmarkButtonClick(target as com.dradatro.android.results.features.bookmarkedworkouts.view.button.BookmarkButton)}
            17 -> { val fragment = target as com.dradatro.android.results.features.bookmarkedworkouts.view.tabs.bookmarks.BookmarkedWorkoutsTabFragment
                        val requireActivity = fragment.requireActivity()
                        // show paywall
                        com.dradatro.android.results.features.bookmarkedworkouts.usecase.ShowBookmarkWorkoutPremiumPaywallUseCase.showPaywall(requireActivity)}
            18 -> { val fragment = target as com.dradatro.android.results.features.bookmarkedworkouts.view.tabs.customworkouts.CustomWorkoutsTabFragment
                    val requireActivity = fragment.requireActivity()
                            // show paywall
                    com.dradatro.android.results.features.bookmarkedworkouts.usecase.ShowBookmarkWorkoutPremiumPaywallUseCase.showPaywall(requireActivity)}
            19 -> { val item = target as com.dradatro.android.results.features.editworkout.list.EditWorkoutAddExerciseItem
                    item.clickListener.onAddExerciseClick()}
            20 -> { val item = target as com.dradatro.android.results.features.editworkout.list.EditWorkoutRecoveryItem
                    item.listener.onEditRecoveryDurationClicked()}
            21 -> { (target as com.dradatro.android.results.features.exercisev2.detail.ExerciseDetailFragment).onPlayHowToVideoClicked()}
            22 -> { val item = target as com.dradatro.android.results.features.exercisev2.detail.list.ExerciseDetailQuantityItem
                    item.onClick.invoke(item.variation)}
            23 -> { val compactView = target as com.dradatro.android.results.features.history.compact.HistoryCompactView
                            compactView.presenter.openHistoryList()}
            24 -> { val item = target as com.dradatro.android.results.features.main.moretab.sections.items.ButtonListItem
                    item.onClick.invoke()}
            25 -> { val item = target as com.dradatro.android.results.features.main.moretab.sections.items.IconListItem
                    item.onClick.invoke()}
            26 -> { val binding = target as com.dradatro.android.results.lite.databinding.ListItemSwitchBinding
                        // Clicking the row toggles the switch, so the whole row acts as the
                        // switch's touch target.
                        binding.switchView.toggle()}
            27 -> { val fragment = target as com.dradatro.android.results.features.main.workoutstab.base.seealllist.SeeAllWorkoutListFragment
                    // Starts a sync of the workout lists through the shared manager, not through
                    // the fragment.
                    com.dradatro.android.results.features.entitysync.EntitySyncManager.syncWorkoutLists()}
            28 -> { val item = target as com.dradatro.android.results.features.main.workoutstab.guidedworkout.FeaturedSoldaVikItem
                        // Launches from the item's parent activity rather than from the clicked
                        // view's context.
                        item.parentActivity.startActivity(com.dradatro.android.results.features.main.workoutstab.base.seealllist.SeeAllWorkoutListFragment.newIntent(item.parentActivity, PersonalizedWorkoutSection.GuidedWorkouts, false, null))}
            else -> { val activity = (target as com.dradatro.android.results.features.nutritionguide.NutritionGuideBaseAdapter).activity
                        // The purchase trigger is tracked before the purchase screen opens, and
                        // the screen is tagged with the health and nutrition source.
                        DradatroResultsTracker.sendPremiumPurchaseTrigger()
                        activity.startActivity(com.dradatro.android.results.purchase.ui.PremiumPurchaseActivity.createIntent(activity, com.dradatro.android.results.purchase.PaywallTracking.UiSource.HEALTH_AND_NUTRITION))}
        }
    }
}
