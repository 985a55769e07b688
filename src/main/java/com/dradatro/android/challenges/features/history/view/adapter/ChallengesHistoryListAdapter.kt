/*
 * Shows a challenge history list in a RecyclerView with two kinds of rows, chosen by the type of
 * each UiModel in items. getItemViewType turns each model into a view-type code.
 * onCreateViewHolder turns that code back into a challenge row or a placeholder row.
 * onBindViewHolder fills only challenge rows. Each bind builds a new image request with the shared
 * image loader for that row's header image.
 */
package com.dradatro.android.challenges.features.history.view.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.dradatro.android.challenges.databinding.ItemHistoryChallengePlaceholderBinding
import com.dradatro.android.challenges.databinding.ItemHistoryChallengesBinding
import com.dradatro.android.challenges.features.history.UiModel
import com.dradatro.android.imageloader.ImageBuilder
import com.dradatro.android.imageloader.RtImageLoader
import com.dradatro.android.imageloader.cache.DiskCacheStrategyAutomatic
import com.dradatro.android.imageloader.transformation.CenterCrop
import com.dradatro.android.imageloader.transition.FadeInTransition
import com.dradatro.android.results.lite.R

internal class ChallengesHistoryListAdapter() : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Assigning a new list does not refresh the view by itself, so the caller must notify the
     * adapter afterwards.
     */
    var items: List<UiModel> = emptyList()

    override fun getItemCount(): Int = items.size

    /**
     * Code 1 means a challenge row and 2 a placeholder row; onCreateViewHolder must use the same
     * numbers, and any other code makes it throw through error().
     */
    override fun getItemViewType(position: Int): Int = when (items[position]) {
        is UiModel.ChallengeHistory -> 1
        is UiModel.ChallengeHistoryPlaceholder -> 2
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Every holder comes from onCreateViewHolder, so the cast holds; placeholder holders are
        // skipped because their layout has no data to fill.
        val viewHolder = holder as BaseViewHolder
        if (viewHolder is ChallengeViewHolder) {
            val model = items[position]
            if (model is UiModel.ChallengeHistory) {
                viewHolder.bind(model)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        when (viewType) {
            1 -> ChallengeViewHolder(
                ItemHistoryChallengesBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            )
            2 -> PlaceholderViewHolder(
                ItemHistoryChallengePlaceholderBinding.inflate(LayoutInflater.from(parent.context), parent, false).root
            )
            else -> error("unknown item type")
        }

    abstract class BaseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    internal inner class ChallengeViewHolder(val binding: ItemHistoryChallengesBinding) : BaseViewHolder(binding.root) {

        fun bind(model: UiModel.ChallengeHistory) {
            with(binding) {

                // The date header is shown only on flagged rows; its text is set only then, since
                // a hidden view needs none.
                challengeHistoryDates.isVisible = model.isMonthChanged
                if (model.isMonthChanged) {
                    challengeHistoryDates.text = model.date
                }

                // A recycled row starts a new request each bind: the placeholder drawable shows
                // until the image loads, then fades in, center-cropped, with automatic disk
                // caching.
                val context = headerImage.context
                val imageBuilder = ImageBuilder.create(context)
                imageBuilder.url = model.imageUrl
                imageBuilder.cacheStrategies.add(DiskCacheStrategyAutomatic())
                imageBuilder.placeholderResId = R.drawable.challenges_history_background
                imageBuilder.transition = FadeInTransition()
                imageBuilder.transformations.add(CenterCrop())
                RtImageLoader.loadImage(imageBuilder).into(headerImage)
                title.text = model.title

                itemHeaderProgress.text = model.progress

                goal.text = model.goal

                duration.text = model.duration

                // The progress value is set even when the bar is hidden.
                rtProgressBar.isVisible = model.progressBarIsVisible
                rtProgressBar.setProgress(model.progressBarValue)
            }
        }
    }

    internal class PlaceholderViewHolder(itemView: View) : BaseViewHolder(itemView)
}
