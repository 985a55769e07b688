/*
 * Builds a reporting bottom sheet that lists report reasons, lets the user pick and submit one,
 * and reflects the view model's view state in the submit button, a confirmation screen or an error
 * snackbar. The class is its own LifecycleOwner. show() registers the view state observer and
 * moves the registry to STARTED, and the dismiss callback moves it back to CREATED and drops the
 * observer. Taps in the list reach the view model through ReportListAdapter's listeners, and the
 * view model answers through viewState. Subclasses supply the view model.
 */
package com.dradatro.android.reporting.report.view

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import com.google.android.material.snackbar.Snackbar
import com.dradatro.android.reporting.ReportingLocalizationStrings
import com.dradatro.android.reporting.databinding.ReportContentBinding
import com.dradatro.android.reporting.report.model.ReportInfo
import com.dradatro.android.reporting.report.model.ReportNetworkState
import com.dradatro.android.reporting.report.model.ReportReason
import com.dradatro.android.reporting.report.model.ReportViewModel
import com.dradatro.android.reporting.report.model.UIViewState
import com.dradatro.android.reporting.user.ReportUserAdditionalDetailsActivity
import com.dradatro.android.reporting.user.ReportUserBottomSheet
import com.dradatro.android.ui.components.bottomsheet.RtBottomSheet
import com.dradatro.android.ui.components.bottomsheet.RtBottomSheet.Companion.setScrollingContent
import com.dradatro.android.util.DeviceUtil
import java.lang.ref.Reference
import java.lang.ref.WeakReference

/**
 * The activity is held weakly. If it is already gone at construction, nothing in init runs and
 * bottomSheet and binding stay unassigned.
 */
abstract class ReportBottomSheet(val activityReference: WeakReference<FragmentActivity?>, reportInfo: ReportInfo, reportingLocalizationStrings: ReportingLocalizationStrings, validReportReasons: Array<ReportReason>) : LifecycleOwner {
    /**
     * Owning a registry ties viewState observation to the sheet being shown rather than to the
     * activity's lifecycle.
     */
    private val lifecycleRegistry = LifecycleRegistry(this)
    override val lifecycle: Lifecycle
        get() = lifecycleRegistry
    abstract val viewModel: ReportViewModel
    private lateinit var bottomSheet: RtBottomSheet
    private lateinit var binding: ReportContentBinding

    init {
        val adapter = ReportListAdapter(validReportReasons)
        activityReference.get()?.let {
            bottomSheet = RtBottomSheet(it)
            val layoutInflater = LayoutInflater.from(it)
            // Inflated against the sheet's root for layout params but not attached, because
            // setScrollingContent places it.
            binding = ReportContentBinding.inflate(layoutInflater, bottomSheet.binding.root, false)
            val rootView = binding.root
            bottomSheet.setScrollingContent(rootView)
            bottomSheet.binding.titleTextContainer.text = ReportingLocalizationStrings.getTitleLocalizationString(it, reportInfo)

            // The collapsed sheet shows 422 dp of content, converted to pixels for the current
            // screen.
            val minHeight = DeviceUtil.dpToPx(it, 422f)

            bottomSheet.dialog.behavior.let { behavior ->
                behavior.peekHeight = minHeight
            }

            // The registry steps down to CREATED so a later show() can start it again; the view
            // state observer is removed explicitly.
            bottomSheet.dismissCallback = {
                bottomSheet.dismiss()
                lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
                viewModel.viewState.removeObservers(this)
                Unit
            }

            // Each tap records the reason in the view model before any details screen is opened.
            adapter.listeners.add { reason: ReportReason? ->
                reason?.let {
                    viewModel.selectReportReason(it)
                    // Reasons that need more text open the additional details screen
                    if (it.requiresText) {
                        // The details screen needs the user info and result launcher that a
                        // ReportUserBottomSheet carries. The extras pass the user name, the guid
                        // and the shared localization strings to the details activity.
                        val userSheet = this@ReportBottomSheet as ReportUserBottomSheet
                        val reference: Reference<Context> = WeakReference(userSheet.activity)
                        val reportUserInfo = userSheet.reportUserInfo
                        val intent = Intent(reference.get(), ReportUserAdditionalDetailsActivity::class.java)
                        intent.putExtra("userName", reportUserInfo.userName)
                        intent.putExtra("userGuid", reportUserInfo.userGuid)
                        intent.putExtra("reportingLocalizationStrings", ReportUserBottomSheet.reportingLocalizationStrings)
                        userSheet.resultLauncher.launch(intent)
                    }
                }
                Unit
            }
            // The header title above comes from reportInfo, while these texts come from the string
            // ids passed to this instance.
            binding.reportTitle.text = it.getText(reportingLocalizationStrings.titleLocalizationStringId)
            binding.reportDescription.text = it.getText(reportingLocalizationStrings.descriptionLocalizationStringId)
            binding.submitReason.text = it.getText(reportingLocalizationStrings.submitLocalizationStringId)
            binding.reportReasonList.adapter = adapter
            // Submitting hands reportInfo to the view model. The button's progress and enabled
            // state then follow viewState as handled in show().
            binding.submitReason.setOnClickListener {
                viewModel.submitReport(reportInfo)
            }

        }
    }

    fun show() {
        // Dropping earlier observers first keeps repeated show() calls from stacking duplicate
        // observers on the same owner.
        viewModel.viewState.removeObservers(this)
        viewModel.viewState.observe(this) { state ->
            when (state) {
                is UIViewState.EMPTY -> {
                    // With no reason chosen, submitting is disabled.
                    binding.submitReason.run {
                        showProgress = false
                        isEnabled = false
                    }
                }
                is UIViewState.REPORTING -> binding.submitReason.showProgress = true
                is UIViewState.SUCCESS -> {
                    // Replacing the scrolling content swaps the reason list and submit button for
                    // the confirmation layout.
                    bottomSheet.setScrollingContent(
                        LayoutInflater.from(bottomSheet.binding.root.context)
                            .inflate(com.dradatro.android.results.lite.R.layout.report_confirmation, bottomSheet.binding.scrollingContentContainer, false)
                    )
                }
                is UIViewState.ERROR -> {

                    bottomSheet.binding.root.let { rootLayout ->
                        val context = activityReference.get()?.applicationContext
                        val message = when (state.error) {
                            is ReportNetworkState.ReportError.NoConnection ->
                                context?.resources?.getString(com.dradatro.android.results.lite.R.string.error_no_internet).orEmpty()
                            else ->
                                context?.resources?.getString(com.dradatro.android.results.lite.R.string.error_generic_error).orEmpty()
                        }
                        Snackbar.make(rootLayout, message, Snackbar.LENGTH_LONG).show()

                        // Re-enabling the button lets the user retry with the same reason.
                        binding.submitReason.run {
                            showProgress = false
                            isEnabled = true
                        }
                    }
                }
                is UIViewState.SELECTED -> {
                    binding.submitReason.run {
                        showProgress = false
                        isEnabled = true
                    }
                }
            }
        }
        // Each show starts from no selection and EMPTY. LiveData delivers EMPTY to the observer
        // once the ON_START below makes it active, which disables submit.
        viewModel.reportReason = null
        viewModel.viewState.setValue(UIViewState.EMPTY)
        bottomSheet.show()
        // ON_CREATE changes nothing when the registry is already CREATED after a dismissal.
        // ON_START then activates the observer.
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE)
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_START)
    }

}
