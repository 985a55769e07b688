/*
 * Builds a horizontal row of choice chips, one for each entry of sportFilters, in list order. Each
 * chip gets a localized label and a start margin, and is registered with choiceChipController.
 * Only the ALL chip starts checked. A click on a chip passes its SportFilter to the current
 * listener. Each call to setup appends a full set of chips without clearing earlier ones.
 */
package com.dradatro.android.records.features.overview.view.sportrecordsoverview.sportsfilter

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.dradatro.android.records.databinding.ViewSportRecordsOverviewFilterBinding
import com.dradatro.android.results.lite.R
import com.dradatro.android.ui.components.chip.RtChip
import com.dradatro.android.ui.components.chip.controller.ChoiceChipController

internal class SportRecordsOverviewFilterView(
    context: Context,
    attrs: AttributeSet?
) : LinearLayout(context, attrs, 0) {

    /**
     * Chip click handlers read this field at click time, so assigning a new listener later
     * redirects clicks from chips that already exist.
     */
    internal var listener: ((SportFilter) -> Unit)? = null

    private val binding = ViewSportRecordsOverviewFilterBinding.inflate(
        LayoutInflater.from(context),
        this,
        true
    )

    /**
     * Used as the start margin of every chip, including the first one.
     */
    private val chipSpacing = context.resources.getDimensionPixelSize(R.dimen.adidas_spacing_100)

    internal val choiceChipController = ChoiceChipController()

    fun setup(listener: ((SportFilter) -> Unit)) {
        this.listener = listener

        for (sportFilter in sportFilters) {

            val chip = RtChip(context).apply {
                // The else branch only catches UNDEFINED, which sportFilters never contains.
                text = context.getString(
                    when (sportFilter) {
                        SportFilter.ALL -> R.string.records_filters_all_sports
                        SportFilter.RUNNING -> R.string.sporttype_running
                        SportFilter.WALKING -> R.string.sporttype_strolling
                        SportFilter.CYCLING -> R.string.sporttype_cycling
                        SportFilter.HIKING -> R.string.sporttype_hiking
                        SportFilter.MOUNTAIN_BIKING -> R.string.sporttype_mountainbiking
                        SportFilter.RACE_CYCLING -> R.string.sporttype_racecycling
                        SportFilter.STRENGTH_TRAINING -> R.string.sporttype_strength_training
                        else -> R.string.records_description_fallback
                    }
                )
                selectionMode = 3
                layoutParams = LinearLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT
                ).apply {
                    marginStart = chipSpacing
                }
                // ALL is first in sportFilters, so the chip checked at start sits at DEFAULT_INDEX
                // 0.
                checked = sportFilter == SportFilter.ALL
                setOnClickListener {
                    // The qualified this refers to the view's listener, not the chip's. Without
                    // it, the reference would resolve inside the chip's apply scope.
                    this@SportRecordsOverviewFilterView.listener?.invoke(sportFilter)
                }
            }

            binding.filterContainer.addView(chip)
            choiceChipController.addChip(chip)
        }
    }

    companion object {
        /**
         * Index of ALL within sportFilters, the chip that is checked first.
         */
        const val DEFAULT_INDEX = 0
    }
}
