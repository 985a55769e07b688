/*
 * Handles RtFeedbackForm clicks: action 0 dismisses the form and reports a cancel result, while
 * any other action shows the next content view, hides the CTA container and attaches a
 * CheckMarkAnimationListener.
 */
package feedback.form

import android.view.View
import com.dradatro.android.feedback.feedbackform.CheckMarkAnimationListener
import com.dradatro.android.feedback.feedbackform.RtFeedbackForm

class FeedbackClickListener(private val form: RtFeedbackForm,private val action: Int):View.OnClickListener {
    override fun onClick(view: View) {
        when(action){
            0->{
                form.dismiss()
                form.sendCancelResult()
            }
            else->{
                // Made non-cancelable first so back presses or outside touches cannot close the
                // dialog after the content switch.
                form.dialog?.setCancelable(false)
                val binding = form.binding
                    with(binding) {
                        contentSwitcher.showNext()
                        ctaContainer.visibility = View.GONE
                        with(checkMarkAnimation) {
                            f()
                            e.b.addListener(CheckMarkAnimationListener(form, binding))
                        }
                    }
            }
        }
    }
}
