/*
 * A Groupie bindable row for the compact history list that takes text already formatted by the
 * caller. Each bind writes every field and hides the subtitle and the photo marker when they are
 * not present. It reports taps to its callback by position.
 */
package com.dradatro.android.results.features.history.compact

import android.graphics.drawable.Drawable
import android.view.View

import com.dradatro.android.results.lite.R
import com.dradatro.android.results.lite.databinding.ListItemHistoryContentBinding
import com.xwray.groupie.viewbinding.BindableItem

class HistoryCompactViewListItem(
    private val icon: Drawable?,
    private val titleText: String,
    private val subtitle: String?,
    private val duration: String?,
    private val calories: String?,
    private val date: String?,
    private val hasDetailIcon: Boolean,
    val callback: Callback
) : BindableItem<ListItemHistoryContentBinding>() {

    override fun getLayout() = R.layout.list_item_history_content

    /**
     * Every field is set on each bind because the row's views are reused for other items.
     */
    override fun bind(binding: ListItemHistoryContentBinding, position: Int) {
        binding.icon.setImageDrawable(icon)
        binding.title.text = titleText
        binding.trainingPlanHeader.apply {
            text = subtitle
            // A null or empty subtitle collapses the training plan header, so it takes no space in
            // the row.
            visibility = if (subtitle.isNullOrEmpty()) View.GONE else View.VISIBLE
        }
        binding.duration.text = duration
        binding.calories.text = calories
        binding.timestamp.text = date
        // The photo marker follows `hasDetailIcon`, which the caller sets from whether the workout
        // has a photo.
        binding.hasPhoto.visibility = if (hasDetailIcon) {
            View.VISIBLE
        } else {
            View.GONE
        }
        // The listener captures the position given at bind time and passes it to the callback.
        binding.root.setOnClickListener { callback.onItemClick(position) }
    }

    override fun initializeViewBinding(view: View): ListItemHistoryContentBinding {
        return ListItemHistoryContentBinding.bind(view)
    }

    interface Callback {
        fun onItemClick(position: Int)
    }
}
