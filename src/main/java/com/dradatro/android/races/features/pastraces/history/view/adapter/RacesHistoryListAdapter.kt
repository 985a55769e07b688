/*
 * Shows a mixed list of past-race rows and placeholder rows in a RecyclerView. The items come from
 * the models list. getItemViewType maps each UiModel subtype to code 1 or 2, onCreateViewHolder
 * turns that code into the matching holder, and onBindViewHolder fills only race rows. Placeholder
 * rows show their layout as inflated.
 */
package com.dradatro.android.races.features.pastraces.history.view.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.dradatro.android.imageloader.ImageBuilder
import com.dradatro.android.imageloader.RtImageLoader
import com.dradatro.android.imageloader.transformation.CenterCrop
import com.dradatro.android.imageloader.transition.FadeInTransition
import com.dradatro.android.races.databinding.ItemHistoryRacesBinding
import com.dradatro.android.races.features.pastraces.model.UiModel
import com.dradatro.android.results.lite.R

internal class RacesHistoryListAdapter : RecyclerView.Adapter<RacesHistoryListAdapter.BaseViewHolder>() {

    /**
     * Assigning a new list calls no notify method here, so whoever sets it must tell the adapter
     * that the data changed.
     */
    var models: List<UiModel> = emptyList()

    override fun getItemCount(): Int {
        return models.size
    }

    /**
     * These codes must match the branches in onCreateViewHolder. A RacesHistory model gives 1 and
     * so a RaceViewHolder.
     */
    override fun getItemViewType(position: Int): Int {
        return when (models[position]) {
            is UiModel.RacesHistory -> 1
            is UiModel.RaceHistoryPlaceholder -> 2
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return when (viewType) {
            1 -> RaceViewHolder(ItemHistoryRacesBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            2 -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_history_races_placeholder, parent, false)

                PlaceholderViewHolder(view)
            }
            else -> throw IllegalStateException("unknown item type")
        }
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        when (holder) {
            is RaceViewHolder -> {
                val model = models[position]
                // The holder's type does not narrow the model's type, so this check is what allows
                // bindRaceHistory to receive a RacesHistory.
                if (model is UiModel.RacesHistory) {
                    holder.bindRaceHistory(model)
                }
            }
            is PlaceholderViewHolder -> {
                // nothing to bind
            }
        }
    }

    internal abstract class BaseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    internal class PlaceholderViewHolder(itemView: View) : BaseViewHolder(itemView)
    internal inner class RaceViewHolder(val binding: ItemHistoryRacesBinding) : BaseViewHolder(binding.root) {

        fun bindRaceHistory(model: UiModel.RacesHistory) {
            binding.apply {
                // Loads the header image from the model's URL with a fade-in and center crop. If
                // loading fails, the image falls back to races_placeholder_background.
                val builder = ImageBuilder.Companion.create(headerImage.context)
                builder.url = model.imageUrl
                builder.errorResId = R.drawable.races_placeholder_background
                builder.transition = FadeInTransition()
                builder.transformations.add(CenterCrop())
                RtImageLoader.loadImage(builder).into(headerImage)
                title.text = model.title
                target.text = model.target
                userProgressTitle.text = model.userProgressTitle
                userProgressValue.text = model.userProgressValue
                averagePaceValue.text = model.averagePace
                // The date header appears only on rows where the month changes. The text is set
                // only then, so a recycled row may keep an old date, but it stays hidden.
                racesHistoryDates.visibility = if (model.isMonthChanged) View.VISIBLE else View.GONE
                if (model.isMonthChanged) {
                    racesHistoryDates.text = model.date
                }
            }
        }
    }
}
