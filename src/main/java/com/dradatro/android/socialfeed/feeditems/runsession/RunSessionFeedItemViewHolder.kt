/*
 * Binds a run session post into a social feed row by observing the view model's UI state.
 * onSetupView reads viewModel and runSessionViewHolderActions, so both must be assigned before it
 * runs. It binds the view binding to itemView and registers an observer tied to the given
 * lifecycle owner. On each Success state, a block guarded by a view model flag tracks a post view
 * and wires the click, photo and social interaction callbacks once. The header, activity values,
 * note, title and divider are rebound on every Success. Two private extensions build the bolded
 * partner line and turn session numbers into the primary value grid.
 */
package com.dradatro.android.socialfeed.feeditems.runsession

import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StyleSpan
import android.view.View
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import com.dradatro.android.activityvalues.ActivityValuesData
import com.dradatro.android.activityvalues.createActivityValues
import com.dradatro.android.activityvalues.formatActivityValues
import com.dradatro.android.results.lite.R
import com.dradatro.android.socialfeed.components.header.FeedItemUserHeaderView
import com.dradatro.android.socialfeed.components.note.FeedItemNoteView
import com.dradatro.android.socialfeed.components.title.FeedItemTitleView
import com.dradatro.android.socialfeed.databinding.ListItemSocialFeedRunSessionBinding
import com.dradatro.android.socialfeed.feeditems.base.FeedItemViewHolder
import com.dradatro.android.socialfeed.feeditems.base.FeedItemViewHolderViewModel
import com.dradatro.android.socialfeed.model.post.RunSession
import com.dradatro.android.socialfeed.model.post.toPhotosViewData
import com.dradatro.android.socialfeed.model.post.toWorkoutInformation
import com.dradatro.android.socialfeed.presentation.view.RunSessionViewHolderActions
import com.dradatro.android.socialfeed.tracking.SocialFeedTrackerConstants
import com.dradatro.android.socialfeed.tracking.runSessionParameters
import com.dradatro.android.socialfeed.tracking.toTrackingData
import com.dradatro.android.socialinteractions.PostIdentifier
import com.dradatro.android.socialinteractions.PostType
import com.dradatro.android.socialinteractions.tracking.SocialInteractionsTrackingInteractionType
import com.dradatro.android.sporttypes.SportType
import com.dradatro.android.ui.components.values.RtValueGridItem
import com.dradatro.android.ui.components.values.RtValueView
import com.dradatro.android.workoutmetadata.RtWorkoutMetaData
import com.dradatro.android.workoutmetadata.model.WorkoutMetaData

/**
 * Row holder for RunSession posts whose content is driven by
 * RunSessionFeedItemViewHolderViewModel.
 */
class RunSessionFeedItemViewHolder(itemView: View) :
    FeedItemViewHolder<RunSession, RunSessionFeedItemViewHolderViewModel>(itemView) {

    /**
     * Assigned at the start of onSetupView; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var listItemSocialFeedRunSessionBinding: ListItemSocialFeedRunSessionBinding
    override lateinit var viewModel: RunSessionFeedItemViewHolderViewModel
    /**
     * Receives every click, comment, text and photo callback wired below, so it must be set before
     * the first Success state arrives.
     */
    lateinit var runSessionViewHolderActions: RunSessionViewHolderActions

    fun onSetupView(owner: LifecycleOwner) {
        listItemSocialFeedRunSessionBinding = ListItemSocialFeedRunSessionBinding.bind(itemView)
        // States other than Success are ignored, so the row keeps whatever it showed last.
        viewModel.uiState.observe(owner) { uiModel ->
            if (uiModel is FeedItemViewHolderViewModel.FeedItemViewHolderUiModel.Success) {
                val data = uiModel.data
                // Listeners and view tracking are set up only once per view model
                if (!viewModel.isPendingUpdate) {
                    // The flag is set before any other work, so later emissions skip this block
                    // even when the session lookup below returns null.
                    viewModel.isPendingUpdate = true
                    // When no session is found, the view event is not tracked, but the listeners
                    // are still installed.
                    val session = viewModel.findSession(viewModel.sessionId)
                    if (session != null) {
                        val parameters = runSessionParameters(session)
                        viewModel.tracker.trackInteraction(
                            SocialFeedTrackerConstants.Interaction.VIEW,
                            SocialFeedTrackerConstants.Element.POST,
                            parameters
                        )
                    }
                    // Tapping the row container opens the post, the same action used by the value
                    // grid and the two photo callbacks.
                    listItemSocialFeedRunSessionBinding.clickableRunSessionContainer.setOnClickListener {
                        runSessionViewHolderActions.onOpenPostClicked()
                    }
                    val postId = data.postId
                    val trackingData = data.toTrackingData()
                    // Social interactions are keyed by post type plus id, so the same id under
                    // another PostType refers to a different post.
                    val postIdentifier = PostIdentifier(PostType.RunSession, postId)
                    // The tracking lambda returns trackingData captured from the Success state
                    // that ran this block, so later states do not change what it reports.
                    listItemSocialFeedRunSessionBinding.socialInteractions.initialize(
                        postIdentifier,
                        "social_feed",
                        SocialInteractionsTrackingInteractionType.SOCIAL_FEED,
                        { trackingData },
                        { runSessionViewHolderActions.onCommentsClicked() },
                        { runSessionViewHolderActions.onTextSubmitted(it) }
                    )

                    val photosViewData = data.toPhotosViewData(listItemSocialFeedRunSessionBinding.root.context)
                    listItemSocialFeedRunSessionBinding.header.setup(
                        FeedItemUserHeaderView.Data(data.user, data.createdAt)
                    )
                    // Returning false leaves the touch unconsumed, so normal click handling goes
                    // on and the click listener below still fires.
                    listItemSocialFeedRunSessionBinding.primaryValues.setOnTouchListener { _, _ -> false }
                    listItemSocialFeedRunSessionBinding.primaryValues.setOnClickListener {
                        runSessionViewHolderActions.onOpenPostClicked()
                    }
                    listItemSocialFeedRunSessionBinding.photos.setup(
                        data.toPhotosViewData(listItemSocialFeedRunSessionBinding.root.context),
                        { runSessionViewHolderActions.onOpenPostClicked() },
                        { runSessionViewHolderActions.onOpenPostClicked() },
                        { clickedPhotoUrl, currentPhotoItemListener ->
                            runSessionViewHolderActions.onPhotoClicked(
                                clickedPhotoUrl,
                                photosViewData.photos,
                                currentPhotoItemListener
                            )
                        }
                    )
                    // Shows the partner line or hides it, depending on whether the session has a
                    // partner account name.
                    listItemSocialFeedRunSessionBinding.viaPartnerText.bindVisibilityToText(data)
                }
                // Rebound on every emission, unlike the one-time setup, so the user click always
                // uses the guid from the current data.
                listItemSocialFeedRunSessionBinding.header.bind(FeedItemUserHeaderView.Data(data.user, data.createdAt)) {
                    runSessionViewHolderActions.onUserClicked(data.user.guid)
                }
                listItemSocialFeedRunSessionBinding.bindActivityValues(data)
                listItemSocialFeedRunSessionBinding.note.bind(FeedItemNoteView.Data(data.notes))
                val context = listItemSocialFeedRunSessionBinding.root.context
                // Starts with the sport type name as the title. It is replaced by the workout
                // metadata name only when both workoutData and the derived workout information are
                // non-null.
                var titleData = FeedItemTitleView.Data(SportType.getName(data.sportType, context))
                val workoutData = data.workoutData
                if (workoutData != null) {
                    val workoutInformation = workoutData.toWorkoutInformation(data.currentTrainingPlanState)
                    if (workoutInformation != null) {
                        val metaData = RtWorkoutMetaData.createWorkoutMetaData(context, workoutInformation)
                        titleData = if (metaData is WorkoutMetaData.SingleExerciseWorkoutMetaData) {
                            FeedItemTitleView.Data(metaData.name)
                        } else {
                            FeedItemTitleView.Data(metaData.name)
                        }
                    }
                }
                listItemSocialFeedRunSessionBinding.sportTypeName.text = titleData.title
                // INVISIBLE rather than GONE keeps the divider's space in the layout, so row
                // height does not change with showDivider.
                listItemSocialFeedRunSessionBinding.divider.visibility =
                    if (data.showDivider) View.VISIBLE else View.INVISIBLE
            }
        }
    }

    /**
     * Without a partner the text is left as it is and the view is set to GONE, which removes its
     * layout space.
     */
    private fun TextView.bindVisibilityToText(data: RunSession) {
        val hasPartner = !data.partnerAccountName.isNullOrEmpty()
        if (hasPartner) {
            val context = listItemSocialFeedRunSessionBinding.root.context
            val name = data.partnerAccountName!!
            // Bold the partner name
            val viaPartnerText = SpannableString(context.getString(R.string.social_feed_via_partner, name))
            // The bold span covers the name where it sits inside the formatted string. For
            // example, a 5-character name found at index 4 is spanned from 4 to 9, with the end
            // index exclusive.
            val startIndex = context.getString(R.string.social_feed_via_partner, name).indexOf(name)
            val endIndex = startIndex + name.length
            viaPartnerText.setSpan(StyleSpan(Typeface.BOLD), startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            text = viaPartnerText
        }
        visibility = if (hasPartner) View.VISIBLE else View.GONE
    }

    private fun ListItemSocialFeedRunSessionBinding.bindActivityValues(data: RunSession) {
        val context = root.context
        // A null pause duration counts as no frozen time, i.e. 0.
        val durationFrozen = data.pauseDuration ?: 0L
        // Arguments are positional, and null fills the fields a RunSession does not supply.
        // Missing elevation becomes 0, while missing pulse values stay null.
        val activityValuesData = ActivityValuesData(
            data.sportType,
            data.duration,
            data.calories.toInt(),
            data.distance.toInt(),
            data.durationPerKm,
            data.averageSpeed,
            data.maxSpeed,
            null,
            null,
            null,
            null,
            data.elevationGain?.toInt() ?: 0,
            data.elevationLoss?.toInt() ?: 0,
            data.pulseAvg?.toInt(),
            data.pulseMax?.toInt(),
            null,
            durationFrozen
        )

        // Only the primary values are shown in the feed item
        val mappedActivityValues = createActivityValues(activityValuesData, 3).primaryValues
        // Formats only the primary values picked above, using the same activityValuesData for
        // context.
        val nextZonedValues =
            mappedActivityValues.formatActivityValues(context, activityValuesData)

        // Each formatted value becomes a grid item labelled with the string from its label
        // resource, with null as the third argument.
        primaryValues.setItems(nextZonedValues.map {
            RtValueGridItem.create(it.formattedValue, context.getString(it.resources.labelResId), null)
        })
        // Applied after setItems on every bind, so the grid is drawn at medium size each time
        // values change.
        primaryValues.setSize(RtValueView.Size.MEDIUM)
    }
}
