/*
 * Binds one reward row of a level detail list with Groupie, setting the row's divider, lock badge,
 * icon colours, icon image, title and description from the reward, its level and a position
 * cutoff. Colours come from the level: an unlocked level fills the reward icon circle with its own
 * colour, while a locked level shows a lock badge tinted with that colour and fills the icon
 * circle with level_locked instead.
 */
package com.dradatro.android.creatorsclub.ui.level.detail.adapter

import android.graphics.drawable.LayerDrawable
import android.view.View
import androidx.mediarouter.app.MediaRouterThemeHelper
import com.dradatro.android.creatorsclub.R
import com.dradatro.android.creatorsclub.ui.level.data.Level
import com.dradatro.android.creatorsclub.ui.level.detail.model.RewardRes
import com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder
import com.xwray.groupie.kotlinandroidextensions.Item
import kotlinx.android.synthetic.main.list_item_level_detail_reward.*

class LevelRewardItem(val reward: RewardRes, val level: Level, val highlightUpTo: Int) : Item() {

    override fun getLayout() = R.layout.list_item_level_detail_reward

    override fun getViewType() = 0

    override fun bind(holder: GroupieViewHolder, position: Int) {
        val context = holder.itemView.context
        val levelRes = MediaRouterThemeHelper.M0(level)
        val levelColor = context.getColor(levelRes.colorRes)

        // Rows past the cutoff lose their divider; with highlightUpTo = 2, positions 0 to 2 show
        // it and position 3 onward hide it.
        holder.divider.visibility = if (position > highlightUpTo) View.GONE else View.VISIBLE
        holder.rewardLockedIcon.visibility = if (level.unlocked) View.GONE else View.VISIBLE

        val rewardIconBackground: Int
        if (!level.unlocked) {
            // The lock icon's background must be a LayerDrawable holding a circleColor layer, or
            // this cast fails when binding a locked level.
            val background = holder.rewardLockedIcon.background as LayerDrawable
            background.findDrawableByLayerId(R.id.circleColor).setTint(levelColor)
            rewardIconBackground = context.getColor(R.color.level_locked)
        } else {
            rewardIconBackground = levelColor
        }
        holder.rewardIcon.setCircleBackgroundColor(rewardIconBackground)
        holder.rewardIcon.setImageResource(reward.cachedDrawable)

        holder.rewardTitle.text = reward.title
        holder.rewardDescription.text = reward.description
    }
}
