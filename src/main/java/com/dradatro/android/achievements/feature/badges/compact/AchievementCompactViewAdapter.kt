/*
 * Shows achievement badges as sliding cards. Each card's first child is bound as the badge layout
 * and filled with the badge image loaded from its URL (with an error drawable as fallback), the
 * title, the progress value and the titleType text. Its click listener hands the item and the
 * badge image view to onItemClick. Diffing treats two items as the same by equality.
 */
package com.dradatro.android.achievements.feature.badges.compact

import android.view.View
import android.widget.FrameLayout
import com.dradatro.android.achievements.databinding.ItemAchievementBadgeBinding
import com.dradatro.android.achievements.feature.badges.AchievementUiModel
import com.dradatro.android.imageloader.ImageBuilder
import com.dradatro.android.imageloader.RtImageLoader
import com.dradatro.android.kotlinfunctions.extensions.setSingleClickListener
import com.dradatro.android.results.lite.R
import com.dradatro.android.ui.components.slidingcards.SlidingCardsBaseEmptyAdapter

internal class AchievementCompactViewAdapter(
    private val onItemClick: (AchievementUiModel, View) -> Unit,
) : SlidingCardsBaseEmptyAdapter<AchievementUiModel>() {
    override fun getItemLayoutRes(viewType: Int) = R.layout.item_achievement_badge

    override fun areItemsTheSame(oldItem: AchievementUiModel, newItem: AchievementUiModel) = oldItem == newItem

    /**
     * Contents count as equal when title and badgeUrl match; progress value and titleType are not
     * compared.
     */
    override fun areContentsTheSame(oldItem: AchievementUiModel, newItem: AchievementUiModel) = oldItem.title == newItem.title && oldItem.badgeUrl == newItem.badgeUrl

    override fun bindItem(item: AchievementUiModel, holder: CardViewHolder<AchievementUiModel>) {
        val achievementUiModel = item
        val achievementItemBinding : ItemAchievementBadgeBinding
        with(holder.itemView as FrameLayout) {
            // The holder view is cast to FrameLayout, and its child at index 0 must be the badge
            // layout or bind fails.
            achievementItemBinding = ItemAchievementBadgeBinding.bind(getChildAt(0))
            with(achievementItemBinding) {
                val imageBuilder = ImageBuilder.create(root.context)
                imageBuilder.errorResId = R.drawable.image_achievements_error
                imageBuilder.url = achievementUiModel.badgeUrl
                RtImageLoader.loadImage(imageBuilder).into(badgeImage)
                achievementDescription.text = achievementUiModel.title
                achievementValue.text = achievementUiModel.userProgressValue
                achievementTarget.text = achievementUiModel.titleType
                achievementItemContainer.setSingleClickListener { onItemClick(item, achievementItemBinding.badgeImage) }
            }

        }
    }
}
