/*
 * Shows a bottom-sheet feedback form where the user picks an emoji rating, may type a message and
 * sends it. The send button is recomputed by SendButtonEnabledUseCase whenever the rating, the
 * text or connectivity changes, using the emojiRating and connected fields as shared state.
 * Pressing send plays a checkmark animation whose end listener builds and delivers the success
 * result, while closing or cancelling delivers Cancel. Each outcome is published twice: on the
 * companion's channel, exposed as resultFlow, and as a fragment result under
 * "feedback_form_result", which setResultListener unpacks. show passes FormData in the arguments,
 * and onViewCreated reads it to fill the texts.
 */
@file:Suppress("DEPRECATION_ERROR")

package com.dradatro.android.feedback.feedbackform

import android.app.Application
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.os.Parcelable
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.core.text.HtmlCompat
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.dradatro.android.feedback.databinding.ViewFeedbackFormBinding
import com.dradatro.android.feedback.feedbackform.usecase.SendButtonEnabledUseCase
import com.dradatro.android.kotlinfunctions.viewBinding
import com.dradatro.android.results.lite.R
import com.dradatro.android.ui.emojiselector.EmojiRating
import com.dradatro.android.util.connectivity.ConnectionStateMonitor
import com.dradatro.android.util.connectivity.ConnectivityReceiver
import com.dradatro.android.zendesk.R as ZendeskR
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.channels.BroadcastChannel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class RtFeedbackForm : BottomSheetDialogFragment() {
    internal val binding: ViewFeedbackFormBinding by viewBinding(ViewFeedbackFormBinding::bind)

    private val sendButtonEnabledUseCase = SendButtonEnabledUseCase

    /**
     * Stays null until emojis.selectedRating emits. CheckmarkAnimationEndListener reads it when
     * building the result.
     */
    internal var emojiRating: EmojiRating? = null
    /**
     * Starts true, so the button logic assumes a network until updateConnectionState reports the
     * real state in onViewCreated.
     */
    internal var connected: Boolean = true

    companion object {
        private const val FEEDBACK_MESSAGE_MAX_LENGTH = 1000

        /**
         * It lives in the companion, so every form instance shares it. Results go out with trySend
         * and never suspend the UI; a send that cannot be buffered simply fails.
         */
        internal val resultChannel = BroadcastChannel<FeedbackFormResult>(capacity = Channel.BUFFERED)
        /**
         * Each collector opens its own subscription, so it only sees results sent after it started
         * collecting.
         */
        internal val resultFlow = flow { emitAll(resultChannel.openSubscription()) }

        fun setResultListener(
            fragmentManager: FragmentManager,
            lifeCycleOwner: LifecycleOwner,
            listener: (FeedbackFormResult) -> Unit
        ) {
            // The FragmentManager API ties delivery to lifeCycleOwner, so the listener only runs
            // while that owner is at least started.
            fragmentManager.setFragmentResultListener(
                "feedback_form_result",
                lifeCycleOwner
            ) { _, result ->
                val feedbackResult = result.getParcelable<Parcelable>("feedback_form_result_data") as? FeedbackFormResult
                    ?: return@setFragmentResultListener
                listener.invoke(feedbackResult)
            }
        }

        fun show(fragmentManager: FragmentManager, formData: FormData) {
            RtFeedbackForm().apply {
                // formData travels in the arguments, so it is still there when the fragment is
                // recreated.
                arguments = bundleOf("form_data" to formData)
            }.show(fragmentManager, RtFeedbackForm::class.java.name)
        }
    }

    override fun getTheme(): Int {
        return R.style.RtBottomSheetDialogTheme
    }

    /**
     * Reached on back press or a tap outside the sheet. The close icon calls sendCancelResult
     * itself, because dismiss() does not go through onCancel.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        sendCancelResult()
    }

    internal fun sendCancelResult() {
        resultChannel.trySend(FeedbackFormResult.Cancel)
        // Both channels get Cancel, matching the success path, so either kind of listener hears
        // every outcome.
        setFragmentResult("feedback_form_result", bundleOf("feedback_form_result_data" to FeedbackFormResult.Cancel))
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return CustomWidthBottomSheetDialog(requireActivity())
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.view_feedback_form, container, false)
    }

    @Suppress("LongMethod")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.apply {
            // Assigning a new array replaces any filters the field already had.
            feedbackText.editText?.filters = arrayOf(InputFilter.LengthFilter(FEEDBACK_MESSAGE_MAX_LENGTH))
            closeIcon.setOnClickListener {
                sendCancelResult()
                dismiss()
            }
            feedbackText.editText?.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) = Unit
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) =
                    Unit

                // The new text comes from s, while rating and connectivity come from the fields.
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    binding.sendButton.isEnabled = sendButtonEnabledUseCase(
                        rating = emojiRating,
                        text = s.toString(),
                        networkAvailable = connected
                    )
                }
            })
            sendButton.setOnClickListener {
                // Posting defers the switch and the animation to a later main-thread pass after
                // the click.
                sendButton.post {
                    checkmarkAnimationView.addAnimatorListener(
                        CheckmarkAnimationEndListener(this@RtFeedbackForm, binding)
                    )
                    // Child 1 is the checkmark. Resetting progress to 0 makes the animation play
                    // from its start.
                    viewSwitcher.displayedChild = 1
                    checkmarkAnimationView.progress = 0f
                    checkmarkAnimationView.playAnimation()
                }
            }
            ctaContainer.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    view: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    // The listener removes itself, so this runs on the first layout only. It pads
                    // the scroll view by the CTA height plus spacing_s so content can scroll clear
                    // of the buttons; for example, a 120px container and 8px spacing give 128px of
                    // padding.
                    view.removeOnLayoutChangeListener(this)
                    val spacingS = resources.getDimensionPixelSize(ZendeskR.dimen.spacing_s)
                    scrollView.setPadding(0, 0, 0, ctaContainer.height + spacingS)
                }
            })

            // Each emitted rating is stored, then the button is recomputed with the current text.
            emojis.selectedRating
                .onEach { rating ->
                    emojiRating = rating
                    binding.sendButton.isEnabled = sendButtonEnabledUseCase(
                        rating = emojiRating,
                        text = feedbackText.getText(),
                        networkAvailable = connected
                    )
                }
                .launchIn(lifecycleScope)

            (dialog as BottomSheetDialog).let {
                // Opens the sheet fully expanded instead of at its peek height.
                it.behavior.apply {
                    state = BottomSheetBehavior.STATE_EXPANDED
                }
            }

            val applicationContext = (requireContext().applicationContext as Application)

            val connectivityReceiver: ConnectionStateMonitor =
                ConnectivityReceiver.createConnectionStateMonitor(
                    applicationContext,
                    GlobalScope
                )
            // Seeds the state once before collecting, so the banner and button are right without
            // waiting for the flow's first emission.
            updateConnectionState(connectivityReceiver.isConnected())
            connectivityReceiver.sharedConnectivityFlow
                .onEach {
                    updateConnectionState(isConnected = it)
                }
                .launchIn(lifecycleScope)

            // Without form_data the texts stay as the layout defines them.
            requireArguments().getParcelable<FormData>("form_data")?.let { feedbackFormData ->
                headline.text = feedbackFormData.headline
                subtitle.text = feedbackFormData.subtitle
                bodyTitle.text = feedbackFormData.bodyTitle
                // The message is parsed as HTML, and LinkMovementMethod makes its links clickable.
                val message = HtmlCompat.fromHtml(feedbackFormData.message, HtmlCompat.FROM_HTML_MODE_LEGACY)
                binding.message.text = message
                binding.message.movementMethod = LinkMovementMethod.getInstance()
                binding.emojiCaption.text = feedbackFormData.emojiCaption

                // A null initialRating leaves the selector untouched.
                feedbackFormData.initialRating?.let { rating ->
                    emojis.setRating(rating)
                }
            }
        }
    }

    /**
     * When offline, this shows the banner and sets the button margin to spacing_xs and the scroll
     * view margin to spacing_xl. When online, it hides the banner and uses spacing_s for both. The
     * casts require the button's parent to be a ConstraintLayout and the scroll view's parent to
     * be a LinearLayout.
     */
    private fun updateConnectionState(isConnected: Boolean): ViewFeedbackFormBinding =
        binding.apply {
            connected = isConnected
            noInternetInfo.visibility = if (isConnected) View.GONE else View.VISIBLE
            sendButton.layoutParams = (sendButton.layoutParams as ConstraintLayout.LayoutParams).apply {
                bottomMargin = resources.getDimensionPixelSize(
                    if (isConnected) ZendeskR.dimen.spacing_s else ZendeskR.dimen.spacing_xs
                )
            }
            scrollView.layoutParams = (scrollView.layoutParams as LinearLayout.LayoutParams).apply {
                bottomMargin = resources.getDimensionPixelSize(
                    if (isConnected) ZendeskR.dimen.spacing_s else ZendeskR.dimen.spacing_xl
                )
            }

            // This uses the isConnected argument, which is the same value just stored in
            // connected.
            binding.sendButton.isEnabled = sendButtonEnabledUseCase(
                rating = emojiRating,
                text = feedbackText.getText(),
                networkAvailable = isConnected
            )
        }

    class CustomWidthBottomSheetDialog constructor(activity: FragmentActivity) : BottomSheetDialog(
        activity,
        R.style.RtBottomSheetDialogTheme
    ) {

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            // A width of 0 or less falls back to MATCH_PARENT. A 600px resource gives a 600px wide
            // window, and the height always fills.
            val width = context.resources.getDimensionPixelSize(R.dimen.bottom_sheet_width)
            window!!.setLayout(
                if (width > 0) width else ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            // With this set, dismiss slides the sheet down instead of closing at once.
            dismissWithAnimation = true
        }
    }
}
