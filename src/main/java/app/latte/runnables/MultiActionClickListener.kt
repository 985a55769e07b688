/*
 * One View.OnClickListener type serves many screens: the constructor fixes an integer action type,
 * a target and a payload, and onClick switches on the type, casts target and data to the classes
 * that case expects and hands the click on to them. Cases 0 to 3 pass a LatteActionData to a Latte
 * component's view manager, while the other cases call stored callbacks, dismiss a snackbar,
 * toggle player volume, send to a channel or start activities. Any type not matched, negative or
 * above 28, reaches the else branch. The caller must pair each actionType with the target and data
 * classes its case casts to, because any other pairing throws ClassCastException only when the
 * view is clicked.
 */
package app.latte.runnables

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.view.View
import com.lorvidex.latte.actions.LatteActionData
import com.lorvidex.latte.views.components.LatteRecyclerView
import com.lorvidex.latte.views.components.LatteTextView
import com.lorvidex.latte.views.components.flex.LatteFlexLayout
import com.lorvidex.latte.views.components.forms.LatteTextBoxView
import com.lorvidex.mobile.sso.deviceaccount.DeviceAccountUserProfile
import com.google.android.exoplayer2.BasePlayer
import com.google.android.material.snackbar.Snackbar
import com.dradatro.android.activitydetails.core.WorkoutRoundsFeature
import com.dradatro.android.activitydetails.modules.photos.ActivityDetailsPhotosViewAdapter
import com.dradatro.android.activitydetails.modules.summary.view.ActivityDetailsWorkoutSummaryView
import com.dradatro.android.activitydetails.ui.workoutdetails.WorkoutRoundsActivity
import com.dradatro.android.adidascommunity.databinding.FragmentEventDetailsBinding
import com.dradatro.android.adidascommunity.detail.view.CommunityEventDetailsFragment
import com.dradatro.android.adidascommunity.list.view.BaseCommunityEventViewHolder
import com.dradatro.android.adidascommunity.participants.CommunityParticipantsContract
import com.dradatro.android.challenges.features.compactview.progresscard.view.ChallengesProgressAdapter
import com.dradatro.android.challenges.features.compactview.progresscard.viewmodel.ProgressItemUiModel
import com.dradatro.android.challenges.features.compactview.promoted.PromotedChallengeView
import com.dradatro.android.creatorsclub.ui.pointsinfo.adapter.viewholder.AppReferenceSectionViewHolder
import com.dradatro.android.creatorsclub.ui.pointsinfo.adapter.viewholder.ShowMoreLessItemViewHolder
import com.dradatro.android.creatorsclub.ui.pointsinfo.data.PointsInfoItem
import com.dradatro.android.creatorsclub.ui.pointsinfo.viewmodel.PointsInfoAction
import com.dradatro.android.events.domain.entities.events.Event
import com.dradatro.android.events.features.camapigns.view.EventCampaignAdapter
import com.dradatro.android.events.features.camapigns.viewmodel.CampaignItem
import com.dradatro.android.featureflags.databinding.ActivityFeaturesDebugBinding
import com.dradatro.android.featureflags.debug.FeaturesDebugActivity
import com.dradatro.android.feedback.feedbackcard.RtFeedbackCardView
import com.dradatro.android.followers.connections.view.viewholders.SocialUserViewHolder
import com.dradatro.android.followers.data.SocialUser
import com.dradatro.android.groupsui.overview.model.UiGroup
import com.dradatro.android.groupsui.overview.view.GroupsOverviewAdapter
import com.dradatro.android.kotlinfunctions.util.dismissRightSlideUp
import com.dradatro.android.latte.uicomponents.FullScreenVideoActivity
import com.dradatro.android.leaderboard.feature.filter.FilterMenuCreator
import com.dradatro.android.leaderboard.feature.view.AdapterItem
import com.dradatro.android.leaderboard.usecases.entities.ListItem
import com.dradatro.android.login.sso.adidas.AdidasMobileSsoBottomSheetFragment
import com.dradatro.android.network.groups.domain.GroupMember
import com.dradatro.android.notificationinbox.domain.model.ActionButtonModel
import com.dradatro.android.notificationsettings.subcategory.SubcategoryFragment
import com.dradatro.android.notificationsettings.warnings.entities.UIWarning
import com.dradatro.android.records.features.overview.view.sportrecordsoverview.sportsfilter.SportFilter
import com.dradatro.android.records.features.overview.view.sportrecordsoverview.sportsfilter.SportRecordsOverviewFilterView
import com.dradatro.android.records.features.overview.view.sportrecordsoverview.sportsfilter.sportFilters
import com.dradatro.android.reporting.report.model.ReportInfo
import com.dradatro.android.reporting.report.model.ReportReason
import com.dradatro.android.reporting.report.view.ReportBottomSheet
import com.dradatro.android.results.features.editworkout.list.EditWorkoutExerciseItem
import com.dradatro.android.results.features.exercisev2.howtovideo.HowToVideoActivity
import com.dradatro.android.results.features.history.HistoryDetailActivity
import com.dradatro.android.results.features.history.HistoryItemData

/**
 * The roles of target and data vary by case: usually target owns the callback and data is its
 * argument, but in cases 10, 11, 14, 16 and 19 the model, callback or player sits in target and
 * the receiving view, adapter or activity in data.
 */
class MultiActionClickListener(
    val actionType: Int,
    val target: Any,
    val data: Any
) : View.OnClickListener {
    /**
     * The clicked view v is passed on only in cases 4, 10, 11 and 14; every other case ignores it.
     */
    override fun onClick(v: View) {
        when (actionType) {
            // Cases 0 to 3 share one body and differ only in which Latte component class is cast
            // to reach its viewManager.
            0 -> {
                (target as LatteRecyclerView).run {
                    viewManager.triggerAction(
                        data as LatteActionData
                    )
                }
            }
            1 -> {
                (target as LatteTextView).run {
                    viewManager.triggerAction(
                        data as LatteActionData
                    )
                }
            }
            2 -> {
                (target as LatteFlexLayout).run {
                    viewManager.triggerAction(
                        data as LatteActionData
                    )
                }
            }
            3 -> {
                (target as LatteTextBoxView).run {
                    viewManager.triggerAction(
                        data as LatteActionData
                    )
                }
            }
            // The wrapped listener runs first with the same clicked view, then the snackbar is
            // dismissed, so one tap does both.
            4 -> {
                (data as View.OnClickListener).onClick(v)
                (target as Snackbar).dismiss()
            }
            5 -> {
                with((target as ActivityDetailsPhotosViewAdapter.ViewHolder)) {
                    onPhotoClicked.invoke(data as String)
                }
            }
            6 -> {
                (target as ActivityDetailsWorkoutSummaryView).run {
                    // The context comes from the summary view itself, and the rounds object
                    // travels in the intent extras under the key "extra_rounds".
                    val intent = Intent(context, WorkoutRoundsActivity::class.java)
                    intent.putExtra("extra_rounds", (data as WorkoutRoundsFeature))
                    context.startActivity(intent)
                }
            }
            7 -> {
                with (target as FragmentEventDetailsBinding) {
                    with(data as CommunityEventDetailsFragment) {
                        // Only a tap on a disabled join button reaches the view model; when the
                        // button is enabled this case does nothing.
                        if (!incContent.btnJoinCta.isEnabled) {
                            viewModel.onDisabledJoinButtonClicked()
                        }
                    }
                }
            }
            8 -> {
                (target as BaseCommunityEventViewHolder).run {
                    onEventClick.invoke(data as Event)
                }
            }
            9 -> {
                (target as CommunityParticipantsContract.Presenter).run {
                    onMemberClicked(data as GroupMember)
                }
            }
            // onItemClicked is called on the class name, and the adapter instance travels in data
            // as an argument rather than as the receiver; case 14 works the same way for campaign
            // cards.
            10 -> ChallengesProgressAdapter.onItemClicked(target as ProgressItemUiModel, data as ChallengesProgressAdapter, v)
            11 -> (data as PromotedChallengeView).onCardClicked(target as ProgressItemUiModel, v)
            12 -> {
                (target as AppReferenceSectionViewHolder).run {
                    val context = itemView.context
                    val deepLink = (data as PointsInfoItem.AppReferenceItem).deepLink
                    // Opens the app link when the referenced app is installed, the fallback link otherwise
                    try {
                        // The returned package info is never used: only whether this call throws
                        // NameNotFoundException decides which link is opened.
                        context.packageManager.getPackageInfo(deepLink.packageName, 0)
                        context.startActivity(Intent("android.intent.action.VIEW", Uri.parse(deepLink.deepLinkApp)))
                    } catch (e: PackageManager.NameNotFoundException) {
                        context.startActivity(Intent("android.intent.action.VIEW", Uri.parse(deepLink.storeUrl)))
                    }
                }
            }
            13 -> {
                (target as ShowMoreLessItemViewHolder).run {
                    // trySend does not suspend the click thread, and its result is not checked, so
                    // an action the channel cannot take at that moment is not delivered.
                    actionStreamChannel.trySend(
                        PointsInfoAction.OnShowMoreLessClicked(data.let { (data as PointsInfoItem.SportSectionItem.ShowMoreLessItem).sectionId })
                    )
                }
            }
            14 -> EventCampaignAdapter.onCardClick(target as CampaignItem, data as EventCampaignAdapter, v)
            15 -> {
                with((target as FeaturesDebugActivity)) {
                    // Writes false to showInstructions, then hides the instructions view with GONE
                    // so it no longer takes layout space.
                    showInstructions.write(false)
                    (data as ActivityFeaturesDebugBinding).instructionsView.setVisibility(View.GONE)
                }
            }
            16 -> {
                val clickListener = target as (() -> Unit)
                val cardView = data as RtFeedbackCardView
                // The callback runs before the card is animated away, so it fires even though the
                // card is still on screen.
                clickListener.invoke()
                dismissRightSlideUp(cardView)
            }
            17 -> {
                with(target as SocialUserViewHolder) {
                    onUserClick.invoke(data as SocialUser)
                }
            }
            18 -> {
                (target as GroupsOverviewAdapter).run {
                    groupSelectedListener.onGroupSelected(data as UiGroup)
                }
            }
            19 -> {
                with(target as BasePlayer) {
                    // Any volume below 1 counts as muted: 0 or 0.4 becomes 1, and only 1 or more
                    // becomes 0. The icon is updated afterwards from the player's new state.
                    if (volume < 1f) {
                        volume = 1f
                    } else {
                        volume = 0f
                    }

                    (data as FullScreenVideoActivity).updateMuteIcon(this)
                }
            }
            20 -> {
                with(target as FilterMenuCreator) {
                    // A filter counts as changed when it has no chosen position or a different one
                    val newSelection = configuration.getAllFilters().any { filterConfig ->
                        val index = filterConfig.selectedIndex
                        val newIndex = selectedPositions[filterConfig]

                        newIndex == null || index != newIndex
                    }
                    // For example, with filter A at selectedIndex 0 and selectedPositions[A] = 0,
                    // and filter B with no entry, B makes newSelection true and the callback runs;
                    // if every filter maps to its own index it does not. The dialog is dismissed
                    // in both cases.
                    if (newSelection) {
                        (data as (() -> Unit))()
                    }

                    dialog.dismiss()
                }
            }
            21 -> {
                with(target as AdapterItem.RankItem) {
                    val t = data as (ListItem) -> Unit
                    // When the rank item has no list item the callback is skipped and the tap has
                    // no effect.
                    item?.let {
                        t(it)
                    }
                }
            }
            22 -> {
                with(target as AdidasMobileSsoBottomSheetFragment) {
                    val profile = data as DeviceAccountUserProfile
                    viewModel.onAccountClick(profile)
                }
            }
            23 -> {
                (target as View).run {
                    // The action's name is stored in the view's tag before performClick, so any
                    // click handling set on that view sees the new tag.
                    tag = (data as ActionButtonModel).let { it.name }
                    performClick()
                }
            }
            24 -> {
                (target as SubcategoryFragment).showWarningDialog((data as UIWarning).let { it.warningType }, false)
            }
            25 -> {
                (target as SportRecordsOverviewFilterView).run {
                    // indexOf gives -1 when the filter is not in sportFilters, and that value is
                    // passed to selectChipAt unchanged; the listener is optional and called with
                    // the same filter.
                    choiceChipController.selectChipAt(sportFilters.indexOf(data as SportFilter), true)
                    listener?.invoke(data as SportFilter)
                }
            }
            26 -> {
                (target as ReportBottomSheet).run {
                    viewModel.submitReport(data as ReportInfo)
                }
            }
            27 -> {
                (target as (ReportReason) -> Unit).invoke(data as ReportReason)
            }
            28 -> {
                (target as Context).run {
                    // Case 28 uses target as the Context that both builds and starts the intent
                    // for the exercise's how-to video.
                    startActivity(HowToVideoActivity.createIntent(this, (data as EditWorkoutExerciseItem).exercise))
                }
            }
            else -> {
                (target as Context).run {
                    // Reached by any actionType not listed above; data must be a HistoryItemData,
                    // whose title and id go into the workout detail intent.
                    startActivity(HistoryDetailActivity.createWorkoutIntent(this, (data as HistoryItemData).title, (data as HistoryItemData).id))
                }
            }
        }
    }
}
