/*
 * Once the checkmark animation ends, packs the chosen rating, the message and the contact opt-in
 * into a FormResult. It sends that as a success on the shared channel and as a fragment result,
 * then closes the form.
 */
package com.dradatro.android.feedback.feedbackform

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import com.dradatro.android.feedback.databinding.ViewFeedbackFormBinding

internal class CheckmarkAnimationEndListener(
    private val form: RtFeedbackForm,
    private val binding: ViewFeedbackFormBinding
) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        super.onAnimationEnd(animation)
        // Blank or whitespace-only text becomes null, so an empty message is reported as absent
        // rather than as an empty string.
        val feedbackText = binding.feedbackText.getText()?.takeIf { it.isNotBlank() }
        val result = FormResult(
            form.emojiRating,
            feedbackText,
            binding.contactOptInCheckbox.isChecked
        )
        RtFeedbackForm.resultChannel.trySend(FeedbackFormResult.Success(result))
        form.setFragmentResult(
            "feedback_form_result",
            bundleOf("feedback_form_result_data" to FeedbackFormResult.Success(result))
        )
        form.dismiss()
    }
}
