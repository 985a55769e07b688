/*
 * Renders one reward row from a RewardUiModel and tells the Groupie adapter how to diff and click
 * it. Bind derives the enabled, selected and colour state from the model and bolds the unlock
 * points in a locked reward's description. It also swaps the description background, using the
 * view's tag to keep the original. Rows count as the same item when their reward ids match, and
 * only unlocked rewards are clickable.
 */
package com.dradatro.android.creatorsclub.ui.premiumredemption.view.adapter

import android.graphics.PorterDuff
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.text.Spannable
import android.text.SpannableString
import android.text.style.StyleSpan
import android.view.View
import com.dradatro.android.creatorsclub.databinding.ListItemPremiumRewardBinding
import com.dradatro.android.creatorsclub.ui.premiumredemption.view.RewardUiModel
import com.dradatro.android.results.lite.R
import com.dradatro.android.themes.ThemeUtil
import com.xwray.groupie.Item
import com.xwray.groupie.viewbinding.BindableItem

public class RewardItem(val reward: RewardUiModel) : BindableItem<ListItemPremiumRewardBinding>() {

    override fun getLayout(): Int {
        return R.layout.list_item_premium_reward
    }

    override fun bind(viewBinding: ListItemPremiumRewardBinding, position: Int) {
        val context = viewBinding.root.context
        // Here "available" means unlocked, which drives only the checkmark's activated state;
        // reward.available separately drives the enabled states.
        val available = !reward.locked
        val color: Int
        viewBinding.apply {
            checkmarkIcon.isActivated = available
            checkmarkIcon.isEnabled = reward.available
            root.isEnabled = reward.available
            root.isSelected = reward.selected && reward.available
            rewardInfoTitle.isEnabled = reward.available
            rewardInfoDescription.isEnabled = reward.available
            rewardInfoTitle.text = reward.title
            val descriptionText = SpannableString(reward.description)
            if (reward.locked) {
                (rewardInfoDescription.tag as? Drawable)?.let { rewardInfoDescription.background = it }
                // Highlight the points needed to unlock the reward
                val keyword = reward.pointsToUnlock.toString()
                // For example, 250 points and the description "Unlock at 250 points" give start
                // 10, so characters 10 to 13 become bold. If the number's text is not in the
                // description, nothing is styled.
                val start = reward.description.indexOf(keyword, ignoreCase = true)
                if (start != -1) {
                    descriptionText.setSpan(StyleSpan(Typeface.BOLD), start, start + keyword.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
            } else {
                // The first unlocked bind saves the layout's original background in the tag before
                // clearing it. A later locked bind of this recycled view can then restore that
                // background.
                if (rewardInfoDescription.tag == null) rewardInfoDescription.tag = rewardInfoDescription.background
                rewardInfoDescription.background = null
            }
            rewardInfoDescription.text = descriptionText

            // Selected rows use the theme's primary text colour and other rows the secondary one;
            // the colour is applied to both texts and tinted onto the checkmark.
            color = if (reward.selected) {
                ThemeUtil.obtainThemeColor(android.R.attr.textColorPrimary, context)
            } else {
                ThemeUtil.obtainThemeColor(android.R.attr.textColorSecondary, context)
            }
            rewardInfoDescription.setTextColor(color)
            rewardInfoTitle.setTextColor(color)
            checkmarkIcon.setColorFilter(color, PorterDuff.Mode.SRC_IN)
        }
    }

    override fun initializeViewBinding(view: View): ListItemPremiumRewardBinding {
        return ListItemPremiumRewardBinding.bind(view)
    }

    override fun isClickable(): Boolean {
        return !reward.locked
    }

    override fun getChangePayload(newItem: Item<*>): Any? {
        return newItem is RewardItem && newItem.reward.id == reward.id && newItem.reward.selected == reward.selected
    }

    override fun isSameAs(other: Item<*>): Boolean {
        return other is RewardItem && reward.id == other.reward.id
    }
}
