/*
 * Draws one leaderboard row. It inflates the user layout as its single child, checks that the five
 * required child views exist, and keeps them in a binding. bind then styles and fills those views
 * from a RankItem, loads the avatar, sets the visibility of the badge, the rank text and the
 * score, and wires the row click. RankAdapter's rank holder calls bind on every bind pass. Each
 * call therefore has to set every property it touches, or a recycled row would show values from
 * its earlier item.
 */
package com.dradatro.android.leaderboard.feature.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBindings
import com.dradatro.android.formatter.TextValueFormatter
import com.dradatro.android.imageloader.ImageBuilder
import com.dradatro.android.imageloader.RtImageLoader
import com.dradatro.android.imageloader.transformation.CircleCrop
import com.dradatro.android.leaderboard.databinding.ListItemLeaderboardUserBinding
import com.dradatro.android.leaderboard.feature.view.AdapterItem.RankItem
import com.dradatro.android.leaderboard.usecases.entities.ListItem
import com.dradatro.android.results.lite.R
import com.dradatro.android.themes.ThemeUtil

class RankItemView(context: Context, attrs: AttributeSet?) :
    LinearLayout(context, attrs, 0) {

    val binding: ListItemLeaderboardUserBinding

    init {
        // The layout is inflated without attaching and then added. binding.root is therefore this
        // inner LinearLayout, not the RankItemView itself, and the background and click set in
        // bind apply to that child.
        val view =
            LayoutInflater.from(context).inflate(R.layout.list_item_leaderboard_user, this, false)
        addView(view)

        // Tracks the id of the first required child view that is missing
        var missingId = R.id.leaderboardRankItemAvatarImage
        var userBinding: ListItemLeaderboardUserBinding? = null
        // Lookups run in a fixed order, and missingId is advanced before each one, so a failure
        // names the first absent view. For example, if only the score view is missing, the message
        // names leaderboardRankItemScore.
        val avatarImage = ViewBindings.findChildViewById<ImageView>(view, R.id.leaderboardRankItemAvatarImage)
        if (avatarImage != null) {
            missingId = R.id.leaderboardRankItemAvatarRankText
            val avatarRankText = ViewBindings.findChildViewById<TextView>(view, R.id.leaderboardRankItemAvatarRankText)
            if (avatarRankText != null) {
                missingId = R.id.leaderboardRankItemName
                val itemName = ViewBindings.findChildViewById<TextView>(view, R.id.leaderboardRankItemName)
                if (itemName != null) {
                    missingId = R.id.leaderboardRankItemScore
                    val itemScore = ViewBindings.findChildViewById<TextView>(view, R.id.leaderboardRankItemScore)
                    if (itemScore != null) {
                        missingId = R.id.leaderboardRankTextItemName
                        val rankTextItemName =
                            ViewBindings.findChildViewById<TextView>(view, R.id.leaderboardRankTextItemName)
                        if (rankTextItemName != null) {
                            userBinding = ListItemLeaderboardUserBinding(
                                avatarImage,
                                view as LinearLayout,
                                avatarRankText,
                                itemName,
                                itemScore,
                                rankTextItemName
                            )
                        }
                    }
                }
            }
        }
        binding = userBinding
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(missingId)
            )
    }

    fun bind(item: RankItem, onRankItemClicked: (ListItem) -> Unit) {

        // itemBackground and rankValueTextColor are color resource ids. rankNameTextColor and
        // rankColor are theme attributes resolved through ThemeUtil.
        binding.root.setBackgroundColor(
            ContextCompat.getColor(
                context,
                item.itemBackground
            )
        )

        // Resolved once and reused for the score text, so the name and the score share one color.
        val rankNameTextColorValue: Int =
            ThemeUtil.getColorFromAttribute(item.rankNameTextColor, context)
        binding.leaderboardRankItemName.apply {
            setTextColor(rankNameTextColorValue)
            text = item.rankItemName
        }

        RtImageLoader.loadImageChecked(
            ImageBuilder.create(context.applicationContext).apply {
                url = item.imageUrl
                transformations.add(CircleCrop())
                placeholderResId = item.imagePlaceholder
            }
        ).into(binding.leaderboardRankItemAvatarImage)

        binding.leaderboardRankItemAvatarRankText.apply {
            // The badge and the plain rank text have separate visibility flags, but both show the
            // same item.rank.
            visibility = if (item.isRankBadgeVisible) View.VISIBLE else View.GONE
            setBackgroundResource(item.rankDrawableResId)
            setTextColor(
                ContextCompat.getColor(
                    context,
                    item.rankValueTextColor
                )
            )
            text = item.rank
        }

        binding.leaderboardRankTextItemName.apply {
            visibility = if (item.isRankVisible) View.VISIBLE else View.GONE
            setTextColor(ThemeUtil.getColorFromAttribute(item.rankColor, context))
            // item.rank is passed as the format argument of leaderboard_rank_text.
            text = context.getString(R.string.leaderboard_rank_text, item.rank)
        }

        // Score
        binding.leaderboardRankItemScore.apply {
            visibility = if (item.isScoreVisible) View.VISIBLE else View.GONE
            // The pattern matches each run of characters other than digits, dots and commas, such
            // as " km" in "12.5 km". Those runs are handed to shrinkLetters with the factor 0.7.
            text = TextValueFormatter.shrinkLetters(item.formattedScore, 0.7f, "[^\\d\\.\\,]+")
            setTextColor(rankNameTextColorValue)
        }

        // The callback fires only when the row has an underlying ListItem. When that item is null,
        // a click does nothing.
        binding.root.setOnClickListener { item.item?.let(onRankItemClicked) }
        // This must come after setOnClickListener, which makes the view clickable. A null or empty
        // referenceId turns clicking off again here.
        binding.root.isClickable = !item.item?.referenceId.isNullOrEmpty()
    }

    companion object {
        const val defaultTextColor = 0
    }
}
