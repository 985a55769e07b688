/*
 * Routes a click to one of many screen-specific actions, chosen by an integer kind fixed at
 * construction, so one listener class serves many screens. The target is stored untyped and cast
 * in each branch to the type that kind expects. The account-deletion branches forward to the host
 * activity's callback interface. Other branches invoke a callback held by a view, call a static
 * helper, finish or back out of an activity, or start a presenter action. Kinds 23 and 25 read
 * input or paging state from the target's binding before acting.
 */
package app.tasks

import android.view.View
import android.view.ViewGroup
import android.widget.PopupMenu
import androidx.appcompat.widget.ActionMenuView
import com.dradatro.android.accountdeletion.AccountDeletionSeeEmailToConfirmFragment
import com.dradatro.android.accountdeletion.fragment.AccountDeleteConfirmationFragment
import com.dradatro.android.accountdeletion.fragment.AccountDeleteDisclaimerFragment
import com.dradatro.android.accountdeletion.fragment.AccountDeleteFragment
import com.dradatro.android.accountdeletion.fragment.AccountDeletePremiumFragment
import com.dradatro.android.accountdeletion.fragment.BaseAccountDeleteLayoutFragment
import com.dradatro.android.activitydetails.modules.header.ActivityDetailsHeaderView
import com.dradatro.android.activitydetails.modules.map.ActivityDetailsMapView
import com.dradatro.android.activitydetails.ui.ActivityDetailsActivity
import com.dradatro.android.activitydetails.ui.workoutdetails.WorkoutRoundsActivity
import com.dradatro.android.adidascommunity.info.compact.ARInfoCompactView
import com.dradatro.android.challenges.features.compactview.progresscard.view.ChallengeProgressCardView
import com.dradatro.android.challenges.features.detail.view.features.ChallengeGroupsView
import com.dradatro.android.challenges.features.detail.view.features.ChallengeInvitedPeopleView
import com.dradatro.android.creatorsclub.ui.detail.view.DetailViewActivity
import com.dradatro.android.creatorsclub.ui.memberpass.card.view.GarveToCardView
import com.dradatro.android.creatorsclub.ui.premiumredemption.cancelsubscription.view.CancelSubscriptionActivity
import com.dradatro.android.creatorsclub.ui.premiumredemption.view.adapter.SubscriptionItem
import com.dradatro.android.featureflags.debug.FeaturesDebugActivity
import com.dradatro.android.followers.RtFollowers
import com.dradatro.android.followers.discovery.view.compact.ConnectionDiscoveryCompactView
import com.dradatro.android.groupsui.create.view.GroupCreateFragment
import com.dradatro.android.groupsui.invite.view.GroupInviteFragment
import com.dradatro.android.groupsui.memberlist.view.GroupMemberListFragment
import com.dradatro.android.imageviewer.view.ImageViewerActivity
import com.dradatro.android.latte.uicomponents.FullScreenVideoActivity
import com.dradatro.android.leaderboard.feature.filter.FilterSearchView
import com.dradatro.android.login.dradatro.login.EmailLoginFragment
import com.dradatro.android.pagination.base.DataSourceWithRetry

/**
 * Shared click listener: [kind] selects which action runs on [target].
 */
class ClickRouter(
    @JvmField val target: Any,
    @JvmField val kind: Int
) : View.OnClickListener {

    /**
     * Each kind assumes a fixed target type, so a target of any other type throws
     * ClassCastException on click. Kinds outside 3..28, including negative ones, fall to the last
     * branch and treat target as EmailLoginFragment.
     */
    override fun onClick(view: View) {
        // Both fields are vals, so one listener instance always runs the same branch for every
        // click.
        when (kind) {
            3 -> {
                // requireActivity throws IllegalStateException when the fragment is detached, and
                // the host activity must implement AccountDeleteCallback or the cast throws; this
                // holds for kinds 3 through 7.
                val f = target as AccountDeletionSeeEmailToConfirmFragment
                (f.requireActivity() as BaseAccountDeleteLayoutFragment.AccountDeleteCallback).finishWithResultOk()
            }
            4 -> {
                // Passes false to onDeleteConfirmed; what that flag means is decided by the host's
                // implementation.
                val f = target as AccountDeleteConfirmationFragment
                (f.requireActivity() as BaseAccountDeleteLayoutFragment.AccountDeleteCallback).onDeleteConfirmed(false)
            }
            5 -> {
                val f = target as AccountDeleteDisclaimerFragment
                (f.requireActivity() as BaseAccountDeleteLayoutFragment.AccountDeleteCallback).onNextPage()
            }
            6 -> {
                // onNextPage runs before onFlowStarted on the same host, so the host sees the
                // step change first.
                val f = target as AccountDeleteFragment
                (f.requireActivity() as BaseAccountDeleteLayoutFragment.AccountDeleteCallback).onNextPage()
                (f.requireActivity() as BaseAccountDeleteLayoutFragment.AccountDeleteCallback).onFlowStarted()
            }
            7 -> {
                // Same action as kind 5, only for a different fragment type.
                val f = target as AccountDeletePremiumFragment
                (f.requireActivity() as BaseAccountDeleteLayoutFragment.AccountDeleteCallback).onNextPage()
            }
            8 -> {
                val h = target as ActivityDetailsHeaderView
                // The ?. call makes the click do nothing when no owner-click callback is set.
                h.onOwnerClick?.invoke()
            }
            9 -> {
                val m = target as ActivityDetailsMapView
                // Likewise does nothing when no full-screen callback is set.
                m.onFullScreenRequested?.invoke()
            }
            // Kinds 10, 11, 16, 18, 21 and 27 only finish their activity and do nothing else.
            10 -> (target as ActivityDetailsActivity).finish()
            11 -> (target as WorkoutRoundsActivity).finish()
            12 -> ARInfoCompactView.openCrewLink(target as ARInfoCompactView)
            13 -> ChallengeProgressCardView.refreshChallenges(target as ChallengeProgressCardView)
            // The only branch that passes the clicked view on to its handler.
            14 -> ChallengeGroupsView.onLeaderboardClick(target as ChallengeGroupsView, view)
            15 -> {
                val p = target as ChallengeInvitedPeopleView
                // Invoked without a null check, unlike the callbacks in kinds 8 and 9.
                p.invitedPeopleClick.invoke()
            }
            16 -> (target as DetailViewActivity).finish()
            17 -> (target as GarveToCardView).run { emitShowGarveTo(this) }
            18 -> (target as CancelSubscriptionActivity).finish()
            19 -> SubscriptionItem.openSubscriptionSettings(target as SubscriptionItem)
            20 -> {
                val m = target as PopupMenu
                m.show()
            }
            21 -> (target as FeaturesDebugActivity).finish()
            22 -> {
                val c = target as ConnectionDiscoveryCompactView
                // Opens discovery with the view's own context and uiSource rather than anything
                // from the listener.
                RtFollowers.openConnectionDiscovery(c.context, c.uiSource)
            }
            23 -> {
                val f = target as GroupCreateFragment
                // Only the location text is trimmed; name and description reach createGroup as
                // typed.
                f.presenter.createGroup(
                    f.binding.nameInput.text, f.binding.descriptionInput.text, f.binding.locationInput.text.trim()
                )
            }
            24 -> {
                val f = target as GroupInviteFragment
                // When presenter is null nothing happens. requireArguments throws if the fragment
                // has no arguments, and getString yields null when "invite_content" is absent.
                f.presenter?.onShareClicked(f.requireArguments().getString("invite_content"))
            }
            25 -> {
                // The current data source is cast to a nullable DataSourceWithRetry, so a null
                // value skips the retry, while a non-null source of another type throws.
                val f = target as GroupMemberListFragment
                (f.binding.paging.dataSourceFactory.dataSourceLiveData().currentValue() as DataSourceWithRetry<*>?)?.retry()
            }
            // Goes through the activity's back handling instead of calling finish directly.
            26 -> (target as ImageViewerActivity).onBackPressed()
            27 -> (target as FullScreenVideoActivity).finish()
            28 -> {
                val s = target as FilterSearchView
                // The listener runs first, then the parent ActionMenuView's existing layout params
                // get width MATCH_PARENT. A parent that is null or not an ActionMenuView makes the
                // cast throw after the listener has already run.
                s.onOpenSearchListener.invoke()
                (s.parent as ActionMenuView).layoutParams.width =
                    ViewGroup.LayoutParams.MATCH_PARENT
            }
            else -> {
                val f = target as EmailLoginFragment
                // Delegates to the host activity's back handling rather than acting on the
                // fragment itself.
                f.requireActivity().onBackPressed()
            }
        }
    }
}
