/*
 * Routes a click to one of sixteen branches chosen by the integer kind, each casting the captured
 * target and data to the types it expects and handing the click to a callback, view model, adapter
 * or activity. One class serves switch rows, plan reload, history navigation, workout
 * fast-forward, sharing pickers, feed items, comments, sport activities, bottom sheets and sliding
 * cards. Only the casts tie each kind to its target and data types, so a mismatched construction
 * fails when clicked rather than when built.
 */
package app.ui.click

import android.content.Context
import android.view.View
import com.dradatro.android.results.features.history.HistoryDetailActivity
import com.dradatro.android.results.features.main.moretab.sections.items.SwitchListItem
import com.dradatro.android.results.features.onboarding.suggestedplan.SuggestedPlanFragment
import com.dradatro.android.results.features.trainingplan.trainingplanoverview.weekoverview.view.CompletedItem
import com.dradatro.android.results.features.workout.duringworkout.DuringWorkoutActivity
import com.dradatro.android.results.lite.R
import com.dradatro.android.results.lite.databinding.ListItemSwitchBinding
import com.dradatro.android.results.util.ResultsUtils
import com.dradatro.android.sharing.steps.selectbackground.SelectBackgroundGalleryAdapter
import com.dradatro.android.sharing.steps.selectbackground.SelectBackgroundMapAdapter
import com.dradatro.android.sharing.steps.selectbackground.SelectStickerAdapter
import com.dradatro.android.socialfeed.components.photos.FeedItemPhotosAdapter
import com.dradatro.android.socialfeed.feeditems.blogposts.BlogPostsAdapter
import com.dradatro.android.socialfeed.feeditems.feedshare.FeedShareFeedItemViewHolder
import com.dradatro.android.socialfeed.model.contentpost.ContentPost
import com.dradatro.android.socialfeed.tracking.SocialFeedTrackerConstants
import com.dradatro.android.socialfeed.tracking.feedShareParameters
import com.dradatro.android.socialinteractions.features.commentinputbar.CommentInputBar
import com.dradatro.android.socialinteractions.model.SocialInteractionUser
import com.dradatro.android.sport.activities.features.overview.model.UiModel
import com.dradatro.android.sport.activities.features.overview.viewholders.BaseSportActivityViewHolder
import com.dradatro.android.ui.components.bottomsheet.RtBottomSheet
import com.dradatro.android.ui.components.inputfield.RtInputField
import com.dradatro.android.ui.components.slidingcards.SlidingCardsBaseEmptyAdapter

/**
 * Shared click listener; [kind] selects which of the handled click actions runs
 * with the captured [target] and [data].
 */
class MultiClickListener(
    private val kind: Int,
    private val target: Any?,
    private val data: Any?
) : View.OnClickListener {

    /**
     * The clicked view itself is never used; every branch acts only on target and data.
     */
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val item = target as SwitchListItem
                val binding = data as ListItemSwitchBinding
                // The item's own click callback wins; only when it is null does the row's switch
                // toggle instead.
                item.onClick?.invoke() ?: binding.switchView.toggle()
            }
            1 -> {
                val fragment = data as SuggestedPlanFragment
                // The plan reloads only when this call returns false, meaning no sync-in-progress
                // snackbar was shown on the target's root view.
                val snackbarVisible = ResultsUtils.showSyncInProgressSnackbar((target as View).rootView)
                if (!snackbarVisible) {
                    fragment.viewModel.reload()
                }
            }
            2 -> {
                val context = target as Context
                val itemData = (data as CompletedItem).itemData
                // The string resource is filled with tpWeekNumber and then
                // tpWorkoutDayDisplayNumber as its two format arguments.
                val header = context.getString(R.string.week_x_workout_y, itemData.tpWeekNumber, itemData.tpWorkoutDayDisplayNumber)
                val createIntent = HistoryDetailActivity.createIntent(context, header, itemData.workoutId)
                context.startActivity(createIntent)
            }
            3 -> {
                DuringWorkoutActivity.onFastForwardClicked(
                    view = target as View,
                    activity = data as DuringWorkoutActivity,
                )
            }
            4 -> {
                // Kinds 4 to 6 share one shape: target is an (Int) -> Unit callback and data a
                // view holder whose adapterPosition is read at click time and passed on.
                val function = target as ((Int) -> Unit)
                function.invoke((data as SelectBackgroundGalleryAdapter.CameraImageViewHolder).adapterPosition)
            }
            5 -> {
                val function = target as ((Int) -> Unit)
                val viewHolder = data as SelectBackgroundGalleryAdapter.GalleryImageViewHolder
                function.invoke(viewHolder.adapterPosition)
            }
            6 -> {
                val function = target as ((Int) -> Unit)
                val viewHolder = data as SelectBackgroundMapAdapter.MapOptionViewHolder
                function.invoke(viewHolder.adapterPosition)
            }
            7 -> {
                // Kinds 7 to 9 pass data, cast to the item type, into a callback held by the
                // target adapter or view holder; kind 8 passes only the photo's url.
                val selectSticker = target as SelectStickerAdapter
                selectSticker.onStickerSelected.invoke(data as SelectStickerAdapter.Sticker)
            }
            8 -> {
                val photosAdapter = target as FeedItemPhotosAdapter.ViewHolder
                photosAdapter.onPhotoClicked.invoke((data as FeedItemPhotosAdapter.PostPhoto.Photo).url)
            }
            9 -> {
                val adapter = target as BlogPostsAdapter
                adapter.onItemClick.invoke(data as ContentPost.BlogPost)
            }
            10 -> {
                val viewHolder = target as FeedShareFeedItemViewHolder
                val viewModel = viewHolder.viewModel
                // The tracking event is sent only if a feed share with the view model's postId is
                // found; the like is forwarded either way, with data as its String argument.
                viewModel.findFeedShareById(viewModel.postId)?.also {
                    viewModel.tracker.trackInteraction(
                        interaction = SocialFeedTrackerConstants.Interaction.CLICK,
                        element = SocialFeedTrackerConstants.Element.FEED_SHARE,
                        parameters = feedShareParameters(it)
                    )
                }
                val actions = viewHolder.feedShareViewHolderActions
                actions.onLikeClicked((data as String))
            }
            11 -> {
                val input = target as CommentInputBar
                // Status turns to loading before the text is read, so when the input field's text
                // is null the bar stays loading and onTextChanged is not called.
                input.setStatus(CommentInputBar.CommentStatus.LOADING)
                val text = (data as RtInputField).text ?: return
                input.onTextChanged?.invoke(text)
            }
            12 -> {
                val block = target as ((String) -> Unit)
                // Only the user's guid reaches the callback.
                block.invoke((data as SocialInteractionUser).guid)
            }
            13 -> {
                val baseSportActivityViewHolder = target as BaseSportActivityViewHolder
                baseSportActivityViewHolder.onItemClickListener.invoke((data as UiModel.SportActivity).sportActivityId)
            }
            14 -> {
                // Cast to a nullable function type, so a null target skips the callback while the
                // sheet still dismisses when its header is visible.
                val function = target as ((RtBottomSheet) -> Unit)?
                val bottomSheet = data as RtBottomSheet
                function?.invoke(bottomSheet)
                if (bottomSheet.headerVisible) {
                    bottomSheet.dismiss()
                }
            }
            else -> {
                // Any kind not matched above, including negatives and values over 14, is treated
                // as a sliding card click, with data passed through uncast.
                val viewHolder = target as SlidingCardsBaseEmptyAdapter.OnCardClickedListener<Any?>
                viewHolder.onCardClicked(data)
            }
        }
    }

}
