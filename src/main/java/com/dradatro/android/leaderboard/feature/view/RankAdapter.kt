/*
 * Feeds a RecyclerView with leaderboard rows of three kinds: ranked entries, headline rows and
 * placeholder rows. getItemViewType maps each AdapterItem to a type number. onCreateViewHolder
 * inflates the matching layout and wraps it in a holder that finds and checks its child views
 * once. onBindViewHolder casts the holder back to that kind and either copies the item's texts or
 * hands the item to the row view. DiffCallback decides which rows ListAdapter keeps across
 * submitted lists.
 */
package com.dradatro.android.leaderboard.feature.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.dradatro.android.leaderboard.databinding.ListItemLeaderboardHeadlineBinding
import com.dradatro.android.leaderboard.databinding.ListItemLeaderboardPlaceholderBinding
import com.dradatro.android.leaderboard.databinding.ListRankItemLeaderboardBinding
import com.dradatro.android.leaderboard.feature.view.AdapterItem.HeadlineItem
import com.dradatro.android.leaderboard.feature.view.AdapterItem.PlaceholderItem
import com.dradatro.android.leaderboard.feature.view.AdapterItem.RankItem
import com.dradatro.android.leaderboard.usecases.entities.ListItem
import com.dradatro.android.results.lite.R
import com.dradatro.android.ui.placeholder.TextPlaceholderView

class RankAdapter : ListAdapter<AdapterItem, RankAdapter.BaseViewHolder>(DiffCallback) {

    /**
     * Copied into each rank holder when the holder is created. Replacing it later reaches only
     * holders created afterwards. The default does nothing.
     */
    var onRankItemClickListener: (ListItem) -> Unit = {}

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        // A position past the end of the current list yields null, and the null branch below binds
        // nothing.
        val item = if (itemCount > position) {
            getItem(position)
        } else {
            null
        }
        when (item) {
            is AdapterItem.RankItem -> {
                val viewHolder = holder as ViewHolder

                val itemView = viewHolder.itemView

                // A recycled row may still be mid-animation, or left faded or shifted. Cancelling
                // and resetting alpha and translation shows it fully opaque and in place before
                // new data is bound.
                itemView.animate()
                    .cancel()

                itemView.alpha = 1f
                itemView.translationY = 0f

                // The click callback stored at creation is passed on each bind, so the row view
                // can rewire its click for the new item.
                viewHolder.binding.secondRankItem.bind(item, viewHolder.onRankItemClicked)
            }

            is AdapterItem.HeadlineItem -> {
                val viewHolder = holder as ViewHolderHeadline
                viewHolder.binding.apply {
                    leaderboardHeadlineTextLeft.text = item.rankText
                    leaderboardHeadlineTextRight.text = item.sortByText
                }
            }

            is AdapterItem.PlaceholderItem -> {
                val viewHolderPlaceholder = holder as ViewHolderPlaceholder
                viewHolderPlaceholder.binding.leaderboardPlaceHolderRank.text = item.rank
            }

            null -> {}
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder =
        when (viewType) {
            // These numbers must agree with getItemViewType: 1 is a rank row, 2 a placeholder and
            // 3 a headline. Any other value throws.
            1 -> {
                val rankItemView = LayoutInflater.from(parent.context)
                    .inflate(R.layout.list_rank_item_leaderboard, parent, false)
                ViewHolder(rankItemView, onRankItemClickListener)
            }

            2 -> {
                val rankPlaceHolderView = LayoutInflater.from(parent.context)
                    .inflate(R.layout.list_item_leaderboard_placeholder, parent, false)
                ViewHolderPlaceholder(rankPlaceHolderView)
            }

            3 -> {
                val headlineView = LayoutInflater.from(parent.context)
                    .inflate(R.layout.list_item_leaderboard_headline, parent, false)
                ViewHolderHeadline(headlineView)
            }

            else -> throw IllegalStateException("Invalid view type")
        }


    override fun getItemViewType(position: Int): Int {
        val item = if (itemCount > position) {
            getItem(position)
        } else {
            null
        }
        // PlaceholderItem and an out-of-range position both fall to type 2, so a missing item
        // still gets a placeholder holder.
        return when (item) {
            is AdapterItem.RankItem -> 1
            is AdapterItem.HeadlineItem -> 3
            else -> 2
        }
    }

    abstract class BaseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    open class ViewHolder(view: View, val onRankItemClicked: (ListItem) -> Unit) :
        BaseViewHolder(view) {
        val binding: ListRankItemLeaderboardBinding

        init {
            // The layout root must be a RankItemView or this cast throws. The same view serves as
            // both the binding's root and its secondRankItem.
            val rankItemView = view as RankItemView
            binding = ListRankItemLeaderboardBinding(rankItemView, rankItemView)
        }
    }

    class ViewHolderPlaceholder(view: View) : BaseViewHolder(view) {
        val binding: ListItemLeaderboardPlaceholderBinding

        init {
            // Tracks the id of the first required child view that is missing
            var missingId = R.id.leaderboardPlaceHolderName
            var placeholderBinding: ListItemLeaderboardPlaceholderBinding? = null
            // The name and value views are only checked for presence, and the binding keeps just
            // the root and the rank text. For example, if the rank view is absent, missingId
            // already holds leaderboardPlaceHolderRank when the exception is built.
            if (ViewBindings.findChildViewById<TextPlaceholderView>(view, R.id.leaderboardPlaceHolderName) != null) {
                missingId = R.id.leaderboardPlaceHolderRank
                val rankText = ViewBindings.findChildViewById<TextView>(view, R.id.leaderboardPlaceHolderRank)
                if (rankText != null) {
                    missingId = R.id.leaderboardPlaceHolderValue
                    if (ViewBindings.findChildViewById<TextPlaceholderView>(view, R.id.leaderboardPlaceHolderValue) != null) {
                        placeholderBinding =
                            ListItemLeaderboardPlaceholderBinding(view as LinearLayout, rankText)
                    }
                }
            }
            binding = placeholderBinding
                ?: throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(missingId)
                )
        }
    }

    inner class ViewHolderHeadline(view: View) : BaseViewHolder(view) {
        val binding: ListItemLeaderboardHeadlineBinding

        init {
            // Tracks the id of the first required child view that is missing
            var missingId = R.id.leaderboardHeadlineTextLeft
            var headlineBinding: ListItemLeaderboardHeadlineBinding? = null
            // Both texts are required and kept in the binding. The root must be a FrameLayout for
            // the cast below to succeed.
            val leftText = ViewBindings.findChildViewById<TextView>(view, R.id.leaderboardHeadlineTextLeft)
            if (leftText != null) {
                missingId = R.id.leaderboardHeadlineTextRight
                val rightText = ViewBindings.findChildViewById<TextView>(view, R.id.leaderboardHeadlineTextRight)
                if (rightText != null) {
                    headlineBinding =
                        ListItemLeaderboardHeadlineBinding(view as FrameLayout, leftText, rightText)
                }
            }
            binding = headlineBinding
                ?: throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(missingId)
                )
        }
    }

    object DiffCallback : DiffUtil.ItemCallback<AdapterItem>() {

        /**
         * Two RankItems are the same row only if the id, score and text of their ListItems and
         * their keys all match. When both ListItems are null, the safe calls compare null with
         * null and pass. A changed score therefore makes DiffUtil treat the row as removed and
         * inserted rather than changed. Any two headlines count as the same row. Placeholders and
         * mixed kinds never match, so they are always replaced.
         */
        override fun areItemsTheSame(oldItem: AdapterItem, newItem: AdapterItem): Boolean {
            return when {
                oldItem is RankItem && newItem is RankItem ->
                    oldItem.item?.id == newItem.item?.id &&
                            oldItem.item?.score == newItem.item?.score &&
                            oldItem.item?.text == newItem.item?.text &&
                            oldItem.key == newItem.key
                oldItem is HeadlineItem && newItem is HeadlineItem -> true
                else -> false
            }
        }

        /**
         * DiffUtil calls this only for pairs that areItemsTheSame accepted, so in practice it sees
         * two RankItems or two HeadlineItems.
         */
        override fun areContentsTheSame(oldItem: AdapterItem, newItem: AdapterItem): Boolean {
            val isSameForPlaceholderAndHeadlineItems =
                oldItem is PlaceholderItem && newItem is RankItem && newItem is HeadlineItem &&
                        oldItem.key == newItem.key

            // Otherwise items of the same type match when the old key equals the new rank
            return isSameForPlaceholderAndHeadlineItems ||
                oldItem::class == newItem::class &&
                when (oldItem) {
                    is RankItem -> oldItem.key == (newItem as RankItem).rank
                    is HeadlineItem -> oldItem.key == (newItem as HeadlineItem).rank
                    is PlaceholderItem -> oldItem.key == (newItem as PlaceholderItem).rank
                }

        }
    }
}
