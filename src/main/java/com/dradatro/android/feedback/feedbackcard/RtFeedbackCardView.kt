/*
 * Is a constraint layout that inflates the feedback card layout into itself and binds to the
 * result. Callers then set the title and description and the click handlers for the call-to-action
 * and close buttons. Every setter goes through the binding, so the constructor must finish
 * inflating first.
 */
package com.dradatro.android.feedback.feedbackcard

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.dradatro.android.feedback.databinding.ViewFeedbackCardBinding
import com.dradatro.android.results.lite.R

class RtFeedbackCardView : ConstraintLayout {

    companion object {
        private const val DEFAULT_VALUE = 0
    }

    private val binding: ViewFeedbackCardBinding

    /**
     * Is used when the view is inflated from XML and passes 0, which means no default style
     * attribute.
     */
    constructor(context: Context, attributeSet: AttributeSet?) : this(context, attributeSet, DEFAULT_VALUE)
    constructor(context: Context, attributeSet: AttributeSet?, defStyleAttr: Int) : super(context, attributeSet, defStyleAttr) {
        LayoutInflater.from(context).inflate(R.layout.view_feedback_card, this)
        // Binding to this works because the inflate call above attached the card's children
        // directly to this view.
        binding = ViewFeedbackCardBinding.bind(this)
    }

    fun setCtaClickListener(clickListener: () -> Unit) {
        binding.feedbackCardCta.setOnClickListener { clickListener.invoke() }
    }

    fun setDescription(description: String) {
        binding.feedbackCardDescription.text = description
    }

    fun setDismissCardClickListener(clickListener: () -> Unit) {
        binding.feedbackCardClose.setOnClickListener { clickListener.invoke() }
    }

    fun setTitle(title: String) {
        binding.feedbackCardTitle.text = title
    }
}
