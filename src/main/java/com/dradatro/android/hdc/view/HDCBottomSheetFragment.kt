/*
 * Shows a bottom sheet dialog for the HDC flow, with its content driven by a view model shared
 * with the host activity. onViewCreated first wires the buttons, then starts two collectors that
 * run while the fragment is STARTED. The viewState collector fills the initial screen, switches to
 * a confirmation screen after opt-in or opt-out succeeds, or adds an error sheet as a child
 * fragment. The eventFlow collector toggles button progress and opens links. After both collectors
 * are launched, the view model is asked to build its first state from the hdcInfo argument, and
 * detaching the fragment finishes the host activity.
 */
package com.dradatro.android.hdc.view

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.dradatro.android.deeplinking.RtDeepLinking
import com.dradatro.android.hdc.HDCBottomSheetViewModel
import com.dradatro.android.hdc.databinding.FragmentHdcBottomSheetBinding
import com.dradatro.android.hdc.model.HDCTracker
import com.dradatro.android.hdc.view.confirmation.OptInConfirmation
import com.dradatro.android.hdc.view.confirmation.OptOutConfirmation
import com.dradatro.android.kotlinfunctions.FragmentArgDelegate
import com.dradatro.android.kotlinfunctions.viewBinding
import com.dradatro.android.network.hdc.data.HDCInfo
import com.dradatro.android.results.lite.R
import com.dradatro.android.themes.compose.values.AdiSize
import com.dradatro.android.ui.components.compose.checkbox.RtCheckbox
import com.dradatro.android.ui.components.compose.text.HyperlinkStyle
import com.dradatro.android.ui.components.compose.text.HyperlinkText
import com.dradatro.android.ui.components.contentlist.listitems.BulletListItem
import com.dradatro.android.ui.components.dialog.RtDialog
import kotlinx.coroutines.launch

/**
 * Clicks on the close, send, delete and sounds-good buttons all go to HDCBottomSheetClickListener,
 * each with its own index from 0 to 3.
 */
class HDCBottomSheetFragment : BottomSheetDialogFragment() {

    /**
     * Bound through FragmentHdcBottomSheetBinding::bind to the layout inflated in onCreateView, so
     * it is only usable while that view exists.
     */
    private val binding by viewBinding(FragmentHdcBottomSheetBinding::bind)
    /**
     * onViewCreated reads this for its lastState and passes it to initViewState, so it must be
     * assigned before the fragment's view is created.
     */
    internal var hdcInfo: HDCInfo by FragmentArgDelegate()
    /**
     * activityViewModels scopes the model to the host activity, so it outlives this fragment and
     * is the same instance for any fragment of that activity that asks for it.
     */
    internal val viewModel by activityViewModels<HDCBottomSheetViewModel>()

    override fun getTheme(): Int {
        // The same style is also passed explicitly by CustomWidthBottomSheetDialog, which is the
        // dialog actually used.
        return R.style.RtBottomSheetDialogTheme
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Replaces the default dialog so the sheet's width can be limited by a dimension resource.
        return CustomWidthBottomSheetDialog(requireActivity())
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the dialog fragment places the returned view into its
        // dialog itself.
        return inflater.inflate(R.layout.fragment_hdc_bottom_sheet, container, false)
    }

    override fun onDetach() {
        super.onDetach()
        // Any path that detaches the sheet, whether the close icon, a swipe or back, also finishes
        // the host activity.
        activity?.finish()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val bottomSheetDialog = dialog as BottomSheetDialog
        // Forces the sheet fully open so tall content does not first appear cut off at the peek
        // height.
        bottomSheetDialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED

        // The initial screen can't be dismissed by swiping or tapping outside
        isCancelable = hdcInfo.lastState != "initial"

        // The close icon appears exactly when the sheet is cancelable. With lastState "initial"
        // the icon stays hidden until showResultState shows it.
        binding.closeIcon.isVisible = isCancelable
        binding.closeIcon.setOnClickListener(HDCBottomSheetClickListener(this, 0))

        // The CTA container's height is only known after layout, so the padding is computed in a
        // layout callback.
        binding.ctaContainer.addOnLayoutChangeListener(object :
            View.OnLayoutChangeListener {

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
                // Unregisters on the first call, so the padding is computed once from the first
                // measured height and later size changes of the container are ignored.
                view.removeOnLayoutChangeListener(this)
                // Leave room below the scroll content for the CTA container
                val scrollViewBottomPadding = resources.getDimensionPixelSize(R.dimen.spacing_s) + binding.ctaContainer.height
                // For example, spacing_s of 16px and a container height of 120px give 136px. The
                // left, top and right padding are set to 0, replacing any padding from the layout.
                binding.scrollView.setPadding(0, 0, 0, scrollViewBottomPadding)
            }
        })

        binding.sendButton.setOnClickListener(HDCBottomSheetClickListener(this, 1))
        binding.deleteButton.setOnClickListener(HDCBottomSheetClickListener(this, 2))

        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Each new state first clears the spinners and re-enables both buttons. For
                // Initial, the send button is then set again from noApprovalRequired.
                viewModel.viewState.collect { viewState ->
                    updateProgress(enabled = false, request = null)
                    when (viewState) {
                        is HDCViewState.Initial -> {
                            binding.headline.text = viewState.headline
                            binding.headerSummary.text = viewState.headerSummary
                            binding.paragraph1Header.text = viewState.paragraph1Header
                            binding.paragraph1Body.text = viewState.paragraph1Body
                            binding.paragraph2Header.text = viewState.paragraph2Header
                            binding.paragraph2Body.text = viewState.paragraph2Body

                            // Pairs each bullet string with the text_primary_light color.
                            val bulletListItems = viewState.lostContentBullets.map { bulletItem ->
                                BulletListItem(
                                    bulletItem,
                                    ContextCompat.getColor(requireContext(), R.color.text_primary_light),
                                )
                            }
                            binding.hdcLostContent.setBulletList(bulletListItems)

                            binding.affectedDataLayout.apply {
                                activitiesCount.text = viewState.activitiesCount
                                friendsCount.text = viewState.friendsCount
                                minutesCount.text = viewState.minutesCount
                            }

                            // When approval is needed the send button stays disabled until the
                            // checkbox below turns noApprovalRequired on.
                            binding.sendButton.isEnabled = viewModel.noApprovalRequired
                            // Shows a checkbox with the legal note when extra approval is
                            // required, otherwise just the linked text.
                            binding.legalNote.setContent {
                                if (viewState.additionalApprovalRequired) {
                                    // On a check change, the view model flag follows the box only
                                    // if the view model's hdcInfo requires additional approval,
                                    // otherwise it is forced true. The send button follows the box
                                    // either way.
                                    RtCheckbox(
                                        modifier = Modifier.testTag(tag = "additional_approval_checkbox_tag"),
                                        title = viewState.legalNote,
                                        style = HyperlinkStyle.Caption,
                                        checked = viewModel.noApprovalRequired,
                                        onTitleChange = { hyperLink ->
                                            hyperLink?.let {
                                                // Null links are ignored. Others go to the view
                                                // model tagged with the HDC_SCREEN source.
                                                viewModel.onLegalNoteClicked(
                                                    context = requireContext(),
                                                    url = hyperLink,
                                                    source = HDCTracker.HdcHyperlinkSource.HDC_SCREEN
                                                )
                                            }
                                        },
                                        onCheckedChange = {
                                            viewModel.noApprovalRequired =
                                                if (viewModel.hdcInfo?.additionalApprovalRequired == true) it else true
                                            binding.sendButton.isEnabled = it
                                        }
                                    )
                                } else {
                                    HyperlinkText(
                                        modifier = Modifier.padding(horizontal = AdiSize.horizontalSpacing, vertical = AdiSize.verticalSpacing),
                                        fullText = viewState.legalNote,
                                        style = HyperlinkStyle.Caption,
                                        onLinkClick = { hyperLink ->
                                            hyperLink?.let {
                                                viewModel.onLegalNoteClicked(
                                                    context = requireContext(),
                                                    url = hyperLink,
                                                    source = HDCTracker.HdcHyperlinkSource.HDC_SCREEN
                                                )
                                            }
                                        }
                                    )
                                }
                            }
                            // The this@ label is needed because inside the coroutine blocks `this`
                            // is the CoroutineScope. The button stays hidden until
                            // showResultState.
                            binding.soundsGoodButton.setOnClickListener(HDCBottomSheetClickListener(this@HDCBottomSheetFragment, 3))
                        }
                        is HDCViewState.OptInSuccessful -> {
                            // composeSampleView is the host for the confirmation content shown
                            // after a successful request.
                            binding.composeSampleView.setContent {
                                OptInConfirmation()
                            }
                            showResultState()
                            // Tracked after the confirmation screen has been switched in.
                            viewModel.trackOptInConfirmationScreenView(requireContext())
                        }
                        is HDCViewState.OptOutSuccessful -> {
                            binding.apply {
                                composeSampleView.setContent {
                                    OptOutConfirmation(
                                        deletionDate = viewState.message,
                                        helpCenterLink = viewState.helpUrl,
                                        onHyperlinkTextClicked = { hyperLink ->
                                            hyperLink?.let {
                                                // Links on the opt-out confirmation are tagged with
                                                // their own source, so they are tracked apart from
                                                // the initial screen.
                                                viewModel.onLegalNoteClicked(
                                                    context = requireContext(),
                                                    url = hyperLink,
                                                    source = HDCTracker.HdcHyperlinkSource.HDC_OPT_OUT_CONFIRMATION
                                                )
                                            }
                                        }
                                    )
                                }
                            }
                            showResultState()

                            viewModel.trackOptOutConfirmationScreenView(requireContext())
                        }
                        is HDCViewState.HDCErrorViewState -> {
                            val childFm = childFragmentManager
                            // The tag check keeps a second error sheet from stacking when an error
                            // state is collected again, for example when repeatOnLifecycle
                            // restarts collection after the fragment returns to STARTED.
                            if (childFm.findFragmentByTag(HDCErrorBottomSheetFragment::class.java.toString()) == null) {
                                val data = HDCErrorBundle(
                                    hdcRequest = viewState.hdcRequest,
                                    hdcErrorType = viewState.hdcErrorType
                                )
                                // The error sheet receives the failed request and the error type
                                // through its hdcView property.
                                val fragment = HDCErrorBottomSheetFragment().apply {
                                    this.hdcView = data
                                }
                                fragment.show(
                                    childFm,
                                    HDCErrorBottomSheetFragment::class.java.toString()
                                )
                            }
                        }
                        // InitViewState is matched as an object, so no `is` check is needed.
                        HDCViewState.InitViewState -> {
                            // No UI state
                        }
                    }
                }
            }
        }

        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Events are collected in their own coroutine, apart from the state flow.
                viewModel.eventFlow.collect { event ->
                    when (event) {
                        is HDCViewEvent.OptingIn -> {
                            // The request says which button spins. While a request runs, both
                            // buttons are disabled.
                            updateProgress(enabled = true, request = HDCRequest.OPTIN)
                        }
                        is HDCViewEvent.OptingOut -> {
                            updateProgress(enabled = true, request = HDCRequest.OPTOUT)
                        }
                        is HDCViewEvent.OpenUrl -> {
                            RtDeepLinking.openLinkWithPush(requireActivity(), event.url)
                        }
                        // Retries show their progress on the error sheet.
                        else -> Unit
                    }
                }
            }
        }

        // The local copy lets the null check smart-cast. By this point both collectors are
        // launched, and they begin collecting once the lifecycle reaches STARTED.
        val context = context
        if (context != null) {
            viewModel.initViewState(context, hdcInfo)
        }
    }

    /**
     * With enabled=true and OPTOUT, only the delete button spins and both buttons are disabled.
     * With enabled=false, neither spins and both are enabled, whatever the request.
     */
    private fun updateProgress(enabled: Boolean, request: HDCRequest?) {
        binding.apply {
            sendButton.showProgress = enabled && request == HDCRequest.OPTIN
            deleteButton.showProgress = enabled && request == HDCRequest.OPTOUT
            deleteButton.isEnabled = !enabled
            sendButton.isEnabled = !enabled
        }
    }

    /**
     * The opt-out confirmation dialog is showing. Its show listener is set by the click listener in
     * place of the one RtDialog sets itself, so the dialog's content is told here.
     */
    internal fun onDialogCreated(dialog: RtDialog) {
        RtDialog.onDialogShown(dialog)
    }

    /**
     * Hides the initial content, legal note, send button and delete button, and shows the
     * confirmation and the sounds-good button.
     */
    private fun showResultState() {
        binding.apply {
            closeIcon.isVisible = true
            defaultContent.isVisible = false
            legalNote.isVisible = false
            sendButton.isVisible = false
            deleteButton.isVisible = false
            soundsGoodButton.isVisible = true
            confirmationContainer.isVisible = true

            // This sets the fragment's isCancelable, since the binding has no such property. It
            // lifts the initial-screen lock, so the confirmation can be swiped away.
            isCancelable = true
            val bottomSheetDialog = dialog as BottomSheetDialog
            // Expands again because the content height changed when the views swapped.
            bottomSheetDialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED
        }
    }

    /**
     * A BottomSheetDialog whose window width comes from the bottom_sheet_width dimension instead
     * of the full screen width.
     */
    class CustomWidthBottomSheetDialog(activity: FragmentActivity) :
        BottomSheetDialog(activity, R.style.RtBottomSheetDialogTheme) {

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            // Read from the dialog's own context, so the value follows the current resource
            // configuration.
            val bottomSheetWidth = context.resources.getDimensionPixelSize(R.dimen.bottom_sheet_width)
            // Without a configured width the sheet spans the whole screen
            window!!.setLayout(
                if (bottomSheetWidth <= 0) ViewGroup.LayoutParams.MATCH_PARENT else bottomSheetWidth,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            // Dismissing the sheet animates it sliding down instead of the window simply closing.
            dismissWithAnimation = true
        }
    }

    /**
     * An empty companion object, with no members declared here.
     */
    companion object
}
