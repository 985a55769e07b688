/*
 * Shows a bottom-sheet feedback form that collects an emoji rating, free text and a contact
 * opt-in, and publishes either a Cancel or a Success result. A FormData parcel under the
 * "form_data" argument supplies the texts and an optional initial rating. Text changes and rating
 * selections both call updateSubmitButton, which reads the stored selectedRating, so the rating is
 * stored before the button is recomputed. Results go to a channel in the companion object, so
 * every instance shares one resultsFlow.
 */
package com.dradatro.android.ui.feedbackform

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.text.InputFilter
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.doOnNextLayout
import androidx.lifecycle.lifecycleScope
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.dradatro.android.ui.R
import com.dradatro.android.ui.databinding.ViewFeedbackFormBinding
import com.dradatro.android.ui.emojiselector.EmojiRating
import io.reactivex.disposables.CompositeDisposable
import kotlinx.coroutines.channels.BroadcastChannel
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class RtFeedbackForm : BottomSheetDialogFragment() {

    private lateinit var binding: ViewFeedbackFormBinding
    private var selectedRating: EmojiRating? = null
    private lateinit var behavior: BottomSheetBehavior<*>
    private val disposables = CompositeDisposable()

    class CustomWidthBottomSheetDialog(context: Context, theme: Int) :
        BottomSheetDialog(context, theme) {
        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            // A positive bottom_sheet_width sets the window width, so 600 px gives a 600 px wide
            // window. A value of 0 falls back to MATCH_PARENT, and the height always fills the
            // parent.
            val width = context.resources.getDimensionPixelSize(R.dimen.bottom_sheet_width)
            window!!.setLayout(
                if (width > 0) width else ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        }
    }

    override fun getTheme() = R.style.RtBottomSheetDialogTheme

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return CustomWidthBottomSheetDialog(requireActivity(), theme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = inflater.inflate(R.layout.view_feedback_form, container, false)

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        // Runs when the dialog is cancelled, as by a back press or an outside tap. dismiss() does
        // not come here, so the close icon offers Cancel itself.
        resultsChannel.offer(FeedbackFormResult.Cancel)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        disposables.dispose()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding = ViewFeedbackFormBinding.bind(view)
        // Limits the feedback to 1000 characters.
        binding.feedbackText.editText?.filters = arrayOf(InputFilter.LengthFilter(1000))
        binding.closeIcon.setOnClickListener {
            dismiss()
            resultsChannel.offer(FeedbackFormResult.Cancel)
        }

        disposables.add(
            binding.feedbackText
                .textChanges()
                .subscribe { updateSubmitButton(it.toString()) }
        )

        binding.sendButton.setOnClickListener {
            // Blocks back presses and outside taps during the checkmark animation, so onCancel
            // cannot emit Cancel after the form was sent.
            dialog?.setCancelable(false)
            binding.viewSwitcher.showNext()
            binding.ctaContainer.visibility = View.GONE
            binding.checkmarkAnimationView.playAnimation()
            binding.checkmarkAnimationView.addAnimatorListener(
                object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator?) {
                        super.onAnimationEnd(animation)
                        // Takes the rating, text and opt-in as they stand when the animation ends,
                        // then closes the sheet.
                        resultsChannel.offer(
                            FeedbackFormResult.Success(
                                FormResult(
                                    selectedRating,
                                    binding.feedbackText.text,
                                    binding.contactOptInCheckbox.isChecked
                                )
                            )
                        )
                        dismiss()
                    }
                }
            )
        }

        // Keeps the scrollable content clear of the call-to-action card below it
        binding.ctaContainer.doOnNextLayout {
            val offset = resources.getDimensionPixelSize(R.dimen.spacing_s)
            // For example, a 200 px card and 16 px spacing give 216 px of bottom padding. This
            // runs once, on the next layout only.
            binding.scrollView.setPadding(0, 0, 0, binding.ctaContainer.height + offset)
        }

        binding
            .emojis
            .selectedRating
            .onEach {
                selectedRating = it
                updateSubmitButton(binding.feedbackText.text)
            }
            .launchIn(lifecycleScope)

        // The cast holds because onCreateDialog returns a BottomSheetDialog subclass.
        behavior = (dialog as BottomSheetDialog).behavior
        behavior.state = BottomSheetBehavior.STATE_EXPANDED

        requireArguments().getParcelable<FormData>("form_data")?.let { form ->
            binding.apply {
                headline.text = form.headline
                subtitle.text = form.subtitle
                bodyTitle.text = form.bodyTitle
                // The one-argument fromHtml serves versions before Android N. LinkMovementMethod
                // then makes links in the parsed message clickable.
                message.text = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    Html.fromHtml(form.message, Html.FROM_HTML_MODE_LEGACY)
                } else {
                    @Suppress("DEPRECATION")
                    Html.fromHtml(form.message)
                }
                message.movementMethod = LinkMovementMethod.getInstance()
                emojiCaption.text = form.emojiCaption
                // A null rating leaves the selector as the layout sets it.
                form.rating?.let { emojis.rating = it }
            }
        }
    }

    companion object {
        /**
         * The channel buffers one element and offer never suspends. Results sent while nothing
         * collects resultsFlow are not replayed to later collectors.
         */
        private val resultsChannel = BroadcastChannel<FeedbackFormResult>(1)
        val resultsFlow = resultsChannel.asFlow()

        private fun RtFeedbackForm.updateSubmitButton(text: String?) {
            // The button is enabled when there is any text or a rating. Empty text with no rating
            // disables it, while empty text with a rating enables it.
            binding.sendButton.isEnabled = !text.isNullOrEmpty() || selectedRating != null
        }
    }
}
