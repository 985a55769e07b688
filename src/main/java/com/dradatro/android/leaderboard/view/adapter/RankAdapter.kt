/*
 * Shows a paged leaderboard in a RecyclerView, using four row kinds: placeholders for unloaded or
 * unknown positions, a headline row, ordinary rank rows and a highlighted current-user row.
 * getItemViewType picks the kind from the paged item and currentUserItem. onCreateViewHolder
 * builds the matching holder, and onBindViewHolder fills it. Rank rows are filled by
 * ViewHolder.bind, which ViewHolderCurrentUser extends to restyle the rank badge. The public
 * properties are shared state read during creation and binding, so changing them only shows once
 * rows are created or bound again.
 */
package com.dradatro.android.leaderboard.view.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.dradatro.android.imageloader.ImageBuilder
import com.dradatro.android.imageloader.transformation.CircleCrop
import com.dradatro.android.leaderboard.R
import com.dradatro.android.leaderboard.model.HeadlineItem
import com.dradatro.android.network.leaderboard.data.domainobjects.BaseListItem
import com.dradatro.android.network.leaderboard.data.domainobjects.RankItem
import com.dradatro.android.results.util.ResultsUtils
import com.dradatro.android.ui.loadingimageview.LoadingImageView

/**
 * Rank rows count as the same entry when both name text and formatted score match, any two
 * headlines count as one entry, and mixed kinds never match; contents are compared with equals.
 */
private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<BaseListItem>() {
    override fun areItemsTheSame(oldItem: BaseListItem, newItem: BaseListItem): Boolean =
            when {
                oldItem is RankItem && newItem is RankItem ->
                    oldItem.text == newItem.text && oldItem.formattedScore == newItem.formattedScore
                oldItem is HeadlineItem && newItem is HeadlineItem -> true
                else -> false
            }

    override fun areContentsTheSame(oldItem: BaseListItem, newItem: BaseListItem): Boolean =
            oldItem == newItem
}

class RankAdapter : PagedListAdapter<BaseListItem, RecyclerView.ViewHolder>(DIFF_CALLBACK) {

    /**
     * When set, the row whose position equals this item's rank becomes the current-user type, as
     * long as the paged item at that position is loaded.
     */
    var currentUserItem: RankItem? = null
    /**
     * Passed to each rank holder when it is created, so reassigning it later reaches only holders
     * created afterwards.
     */
    var onRankItemClicked: (RankItem) -> Unit = {}
    /**
     * Copied into every headline row on bind.
     */
    var headlineLeftText: String = String()
    var headlineRightText: String = String()

    /**
     * Returns null for positions at or past itemCount instead of calling getItem; getItem itself
     * can also return null for an entry the paged list has not loaded yet.
     */
    fun getItemAt(position: Int): BaseListItem? {
        return if (itemCount > position)
            getItem(position)
        else
            null
    }

    /**
     * Order matters: the null check runs first, so an unloaded position stays a placeholder even
     * if it matches the current user's rank, and the current-user check runs before the RankItem
     * check so it wins over the plain user type.
     */
    override fun getItemViewType(position: Int): Int {
        return when {
            getItemAt(position) == null -> {
                VIEW_TYPE_PLACEHOLDER
            }
            currentUserItem != null && currentUserItem!!.rank.toInt() == position -> {
                VIEW_TYPE_CURRENT_USER
            }
            getItemAt(position) is RankItem -> {
                VIEW_TYPE_USER
            }
            getItemAt(position) is HeadlineItem -> {
                VIEW_TYPE_HEADLINE
            }
            else -> {
                VIEW_TYPE_PLACEHOLDER
            }
        }
    }


    /**
     * Dispatches on the item kind; a null item is drawn from currentUserItem or as a numbered
     * placeholder.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItemAt(position)
        if (item != null) {
            when (item) {
                is HeadlineItem -> (holder as ViewHolderHeadline).apply {
                    itemView.findViewById<TextView>(R.id.textLeft).text = headlineLeftText
                    itemView.findViewById<TextView>(R.id.textRight).text = headlineRightText
                }

                is RankItem -> {
                    // Both branches end in the holder's own bind, which ViewHolderCurrentUser
                    // overrides to restyle the badge.
                    if (holder is ViewHolderCurrentUser)
                        holder.bind(item, position)
                    else
                        (holder as ViewHolder).bind(item, position)
                }
            }
        } else {
            // With no loaded item, currentUserItem is bound only if this holder was created as the
            // current-user type; otherwise the holder is cast to a placeholder, and any other
            // holder type throws ClassCastException.
            if (currentUserItem != null && currentUserItem!!.rank.toInt() == position && holder is ViewHolderCurrentUser)
                holder.bind(currentUserItem!!, position)
            else {
                (holder as ViewHolderPlaceholder).itemView.findViewById<TextView>(R.id.rank).text = position.toString()

                // Badge by position: 1, 2 and 3 get their own circles, 0 and 4 to 9 share the
                // plain circle, and 10 or more get the rounded rectangle; for example, position 12
                // gets the rectangle.
                val backgroundRes = when (position) {
                    1 -> R.drawable.leaderboard_circle_rank_first
                    2 -> R.drawable.leaderboard_circle_rank_second
                    3 -> R.drawable.leaderboard_circle_rank_third
                    else -> if (position <= 9)
                        R.drawable.leaderboard_circle_rank_other
                    else
                        R.drawable.leaderboard_rounded_rectangle_rank
                }
                holder.itemView.findViewById<TextView>(R.id.rank).setBackgroundResource(backgroundRes)
            }
        }
    }

    /**
     * Every value from getItemViewType is one of the four constants; both user types inflate the
     * same layout and differ only in holder class.
     */
    override fun onCreateViewHolder(group: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when (viewType) {
        VIEW_TYPE_USER -> ViewHolder(LayoutInflater.from(group.context).inflate(R.layout.list_item_leaderboard_user, group, false), onRankItemClicked)
        VIEW_TYPE_PLACEHOLDER -> ViewHolderPlaceholder(LayoutInflater.from(group.context).inflate(R.layout.list_item_leaderboard_placeholder, group, false))
        VIEW_TYPE_CURRENT_USER -> ViewHolderCurrentUser(LayoutInflater.from(group.context).inflate(R.layout.list_item_leaderboard_user, group, false), onRankItemClicked)
        VIEW_TYPE_HEADLINE -> ViewHolderHeadline(LayoutInflater.from(group.context).inflate(R.layout.list_item_leaderboard_headline, group, false))
        else -> throw IllegalStateException("Invalid view type")
    }

    open class ViewHolder(view: View,
                          private val clickListener: (item: RankItem) -> Unit) : RecyclerView.ViewHolder(view) {
        open fun bind(item: RankItem, position: Int) {
            itemView.apply {
                // Holders are recycled, so any running animation is stopped and alpha and
                // translation are reset before the new data is shown.
                animate().cancel()
                alpha = 1f
                translationY = 0f

                (itemView.layoutParams as ViewGroup.MarginLayoutParams).apply {
                    // Only position 0 gets the extra top margin; other positions are set back to
                    // zero because a recycled view may still carry it.
                    if (position == 0)
                        topMargin = itemView.resources.getDimension(R.dimen.spacing_xs).toInt()
                    else
                        topMargin = 0
                }
                findViewById<TextView>(R.id.rankItemName).text = item.text
                val loadingImageView = findViewById<LoadingImageView>(R.id.rankItemAvatarImage)

                // A new builder is made on each bind, and the item's placeholder is used when
                // present, with the default avatar placeholder as the fallback.
                val imageBuilder = ImageBuilder(itemView.context)
                imageBuilder.url = item.imageUrl
                imageBuilder.transformations.add(CircleCrop())
                imageBuilder.placeholderResId = item.imagePlaceholder
                        ?: R.drawable.img_leaderboard_user_avatar_placeholder
                loadingImageView.load(imageBuilder)

                val primaryTextInverseColor = ResultsUtils.getThemeColor(itemView.context, android.R.attr.textColorPrimaryInverse)
                // A zero score hides the rank badge and the score and sets the avatar's bottom
                // margin to 0; any other score shows both and uses spacing_xxs as the bottom
                // margin.
                if (item.score != 0L) {
                    findViewById<TextView>(R.id.rankItemAvatarRank).also {
                        // The badge shape comes from the adapter position, while its text comes
                        // from item.rank.
                        it.setBackgroundResource(when (position) {
                            1 -> R.drawable.leaderboard_circle_rank_first
                            2 -> R.drawable.leaderboard_circle_rank_second
                            3 -> R.drawable.leaderboard_circle_rank_third
                            else -> if (position <= 9)
                                R.drawable.leaderboard_circle_rank_other
                            else
                                R.drawable.leaderboard_rounded_rectangle_rank

                        })
                        it.setTextColor(primaryTextInverseColor)
                        it.visibility = View.VISIBLE
                        it.text = item.rank.toString()
                    }
                    findViewById<TextView>(R.id.rankItemScore).also {
                        it.visibility = View.VISIBLE
                        it.text = item.formattedScore
                    }
                    itemView.resources.getDimensionPixelSize(R.dimen.spacing_xxs).also {
                        (loadingImageView.layoutParams as ViewGroup.MarginLayoutParams).also { margins ->
                            margins.setMargins(margins.rightMargin, margins.rightMargin, margins.rightMargin, it)
                            loadingImageView.layoutParams = margins
                        }
                    }
                } else {
                    (loadingImageView.layoutParams as ViewGroup.MarginLayoutParams).also { margins ->
                        margins.setMargins(margins.rightMargin, margins.rightMargin, margins.rightMargin, 0)
                        loadingImageView.layoutParams = margins
                    }
                    findViewById<TextView>(R.id.rankItemAvatarRank).visibility = View.GONE
                    findViewById<TextView>(R.id.rankItemScore).visibility = View.GONE
                }
                // setOnClickListener also makes the view clickable, so the else branch resets
                // clickability on recycled rows that have no reference id.
                if (!item.referenceId.isNullOrEmpty()) {
                    setOnClickListener { clickListener(item) }
                } else {
                    isClickable = false
                }
            }
        }
    }

    class ViewHolderCurrentUser(view: View,
                                listener: (item: RankItem) -> Unit) : ViewHolder(view, listener) {
        /**
         * Background and name and score colors do not depend on the item, so they are set once per
         * holder rather than on every bind.
         */
        init {
            val primaryTextInverseColor = ResultsUtils.getThemeColor(itemView.context, android.R.attr.textColorPrimaryInverse)

            view.setBackgroundColor(ContextCompat.getColor(itemView.context, R.color.primary))
            view.findViewById<TextView>(R.id.rankItemName).setTextColor(primaryTextInverseColor)
            view.findViewById<TextView>(R.id.rankItemScore).setTextColor(primaryTextInverseColor)
        }

        /**
         * Runs the base bind first, then replaces the badge background and text color; for
         * example, position 5 gets leaderboard_circle_no_rank with primary-coloured text. The
         * badge's visibility is left as the base bind set it.
         */
        override fun bind(item: RankItem, position: Int) {
            super.bind(item, position)

            val primaryTextInverseColor = ResultsUtils.getThemeColor(itemView.context, android.R.attr.textColorPrimaryInverse)
            val primaryColor = ContextCompat.getColor(itemView.context, R.color.primary)
            itemView.findViewById<TextView>(R.id.rankItemAvatarRank).also {
                it.setBackgroundResource(when (position) {
                    1 -> R.drawable.leaderboard_circle_rank_first
                    2 -> R.drawable.leaderboard_circle_rank_second
                    3 -> R.drawable.leaderboard_circle_rank_third
                    else -> if (position <= 9)
                        R.drawable.leaderboard_circle_no_rank
                    else
                        R.drawable.leaderboard_rounded_rectangle_rank_current
                })
                // Positions 4 and up use the primary color for the badge text; positions below 4
                // use the inverse text color.
                it.setTextColor(if (position >= 4) { primaryColor } else { primaryTextInverseColor })
            }
        }
    }

    /**
     * Has no bind logic of its own; onBindViewHolder sets its two texts directly.
     */
    inner class ViewHolderHeadline(view: View) : RecyclerView.ViewHolder(view)

    class ViewHolderPlaceholder(view: View) : RecyclerView.ViewHolder(view)

    /**
     * View type ids; they only need to be distinct, and onCreateViewHolder rejects any other
     * value.
     */
    companion object {
        private const val VIEW_TYPE_USER = 1
        private const val VIEW_TYPE_CURRENT_USER = 3
        private const val VIEW_TYPE_PLACEHOLDER = 2
        private const val VIEW_TYPE_HEADLINE = 4
    }
}
