/*
 * Shows the race description inside an RtCompactView styled with rtCardViewStyle. The title is
 * fixed once at construction, and updateUiState decides visibility from the description and then
 * writes the text.
 */
package com.dradatro.android.races.features.details.view.features

import com.dradatro.android.races.features.details.viewmodel.DescriptionViewState
import androidx.core.view.isVisible
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import com.dradatro.android.races.databinding.ViewRaceDescriptionBinding
import com.dradatro.android.ui.components.layout.compactview.RtCompactView
import com.dradatro.android.zendesk.R

class RaceDescriptionView(context: Context, attrs : AttributeSet?) : RtCompactView(context, attrs, R.attr.rtCardViewStyle) {
    
    private val binding : ViewRaceDescriptionBinding
    
    init {
        binding = ViewRaceDescriptionBinding.inflate(LayoutInflater.from(context), this, true)
        // The title string comes from the results.lite resources, not from this module's R.
        setTitle(context.getString(com.dradatro.android.results.lite.R.string.races_details_title))
    }

    /**
     * Hidden when the race has no description.
     */
    internal fun updateUiState(state: DescriptionViewState) {
        isVisible = !state.description.isNullOrEmpty()
        // The text is written even when the view is hidden, so a null description clears any
        // earlier text.
        binding.descriptionText.text = state.description
    }
}
