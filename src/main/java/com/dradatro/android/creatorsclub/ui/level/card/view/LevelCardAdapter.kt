/*
 * Binds Level items into sliding cards. Each card shows the level's description, a header image
 * picked through toLevelRes, and a status line and icon that differ for unlocked and locked
 * levels.
 */
package com.dradatro.android.creatorsclub.ui.level.card.view

import com.dradatro.android.creatorsclub.databinding.ListItemLevelCardBinding
import com.dradatro.android.creatorsclub.ui.level.data.Level
import com.dradatro.android.creatorsclub.ui.level.data.toLevelRes
import com.dradatro.android.results.lite.R
import com.dradatro.android.ui.components.slidingcards.SlidingCardsEmptyAdapter

internal class LevelCardAdapter : SlidingCardsEmptyAdapter<Level>() {

    override fun getLayoutResId() = R.layout.list_item_level_card

    /**
     * The unlocked flag is part of identity, so a level that becomes unlocked counts as a new item
     * and its card is replaced rather than rebound in place.
     */
    override fun areItemsTheSame(oldItem: Level, newItem: Level): Boolean =
        oldItem.id == newItem.id && oldItem.unlocked == newItem.unlocked

    override fun areContentsTheSame(oldItem: Level, newItem: Level): Boolean =
        oldItem == newItem

    override fun bind(item: Level, holder: SlidingCardsEmptyAdapter.CardViewHolder) {
        val level = item
        val context = holder.itemView.context
        with(ListItemLevelCardBinding.bind(holder.contentView)) {
            levelName.text = level.description
            imageHeader.setImageResource(level.toLevelRes().imageRes)
            if (level.unlocked) {
                levelStatus.text = context.getString(R.string.level_detail_card_item_status_unlocked)
                lockIcon.setBackgroundResource(R.drawable.cup_inversed_32)
            } else {
                // Locked cards fill the status string with boundaryLow; for example, boundaryLow
                // 500 fills the placeholder with "500".
                levelStatus.text = context.getString(R.string.level_detail_card_item_status_locked, level.boundaryLow.toString())
                lockIcon.setBackgroundResource(R.drawable.lock_closed_inversed_32)
            }
        }
    }
}
