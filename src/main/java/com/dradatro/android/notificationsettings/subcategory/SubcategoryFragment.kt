/*
 * Shows one notification subcategory as a list of channel toggles with a warning banner above it,
 * using the settings view model that ModelFactory returns for the activity. onViewCreated selects
 * and loads the subcategory named in the arguments, builds the adapter, and starts collectors.
 * They fill the list from subcategories, re-check warnings when marketing consent changes, feed
 * the banner from the warnings stream, and reset toggles before each warning dialog. The latest
 * warnings list is cached in a field so every toggle change can pass it to the view model.
 * onResume re-checks warnings, and onStop posts a fragment result to the activity.
 */
package com.dradatro.android.notificationsettings.subcategory

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.snackbar.Snackbar
import com.dradatro.android.kotlinfunctions.viewBinding
import com.dradatro.android.network.notificationsettings.domain.PermissionType
import com.dradatro.android.notificationinbox.databinding.FragmentSubcategoryBinding
import com.dradatro.android.notificationsettings.BaseNotificationSettingsFragment
import com.dradatro.android.notificationsettings.ModelFactory
import com.dradatro.android.notificationsettings.category.NotificationViewState
import com.dradatro.android.notificationsettings.internal.architecture.SettingsModel
import com.dradatro.android.notificationsettings.internal.architecture.SettingsViewModel.Companion.warnings
import com.dradatro.android.notificationsettings.warnings.WarningsHelper
import com.dradatro.android.notificationsettings.warnings.entities.UIWarning
import com.dradatro.android.notificationsettings.warnings.entities.Warning
import com.dradatro.android.results.lite.R
import io.reactivex.disposables.CompositeDisposable
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.asFlow

class SubcategoryFragment :
    BaseNotificationSettingsFragment(R.layout.fragment_subcategory) {

    private val disposables = CompositeDisposable()
    private val binding by viewBinding(FragmentSubcategoryBinding::bind)
    private lateinit var subCategoryAdapter: SubCategoryAdapter
    /**
     * Replaced on each warnings emission. It starts empty, so a toggle flipped before the first
     * emission passes an empty list.
     */
    private var warnings = listOf<Warning>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_subcategory, container, false)
    }

    override fun onResume() {
        super.onResume()
        // Each time the fragment resumes, warnings are re-checked when online. When offline, a
        // disconnected ConnectivityState is pushed into the view state instead.
        if (viewModel.connectivityReceiver.isConnected()) {
            viewModel.checkForWarnings()
        } else {
            viewModel.mutableViewState.value = NotificationViewState.ConnectivityState(false)
        }
    }

    override fun onStop() {
        super.onStop()
        // Set on the activity's fragment manager under the key "SubcategoryFragment" with an empty
        // bundle, so a listener there for that key is notified every time this fragment stops.
        requireActivity().supportFragmentManager.setFragmentResult("SubcategoryFragment", Bundle())

        disposables.dispose()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel = ModelFactory.getNotificationsSettingsViewModel(requireActivity())
        // With no SUBCATEGORY_ID argument, nothing is selected or loaded, and the list stays empty
        // until subcategories emits.
        arguments?.getString("SUBCATEGORY_ID")?.let { categoryId ->
            viewModel.subcategoryRouter.select(categoryId)
            viewLifecycleOwner.lifecycleScope.launch {
                viewModel.getSubCategory(categoryId)
            }
        }
        // After recreation from saved state with an empty router back stack, the fragment leaves
        // through back navigation and returns before the adapter and collectors are set up.
        if (viewModel.subcategoryRouter.backStack.isEmpty() && savedInstanceState != null) {
            activity?.onBackPressed()
            return
        }
        // The callback runs on each toggle. Online, it forwards the change with the cached
        // warnings. Offline, it redraws every row so the switch shows the adapter's unchanged item
        // state, then shows a connection-error snackbar.
        subCategoryAdapter = SubCategoryAdapter { channelType, isChecked ->
            if (viewModel.connectivityReceiver.isConnected()) {
                viewModel.changeChannelState(channelType, isChecked, warnings)
            } else {
                // Make the toggle fall back to its previous state.
                subCategoryAdapter.notifyItemRangeChanged(0, subCategoryAdapter.items.size)
                Snackbar.make(
                    binding.root,
                    R.string.notification_settings_connection_error_status,
                    Snackbar.LENGTH_LONG
                ).show()
            }
        }

        binding.settingsList.apply {
            adapter = subCategoryAdapter
            layoutManager = LinearLayoutManager(requireContext())
        }

        // Not wrapped in repeatOnLifecycle, so this collector runs until the view is destroyed.
        // Each emission replaces the adapter's items completely.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.subcategories.collect {
                with(subCategoryAdapter) {
                    items.clear()
                    items.addAll(it)
                    notifyItemRangeChanged(0, items.size)
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // Collection runs only while the view is at least STARTED and restarts on each start;
            // leaving STARTED cancels the Rx subscription.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.marketingConsentAccepted().asFlow().collect {
                    if (viewModel.connectivityReceiver.isConnected()) {
                        viewModel.checkForWarnings()
                    } else {
                        viewModel.mutableViewState.value = NotificationViewState.ConnectivityState(false)
                    }
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Each emission from the non-overview warnings stream replaces the cached list
                // before the banner is redrawn, so later toggles use it.
                viewModel.warnings(isOverview = false).asFlow().collect { list ->
                    warnings = list
                    updateWarningBanner(warnings)
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Rows are redrawn before the dialog appears, so any toggle the user just flipped
                // shows the adapter's item state again.
                viewModel.warningDialogFlow.collect { warningConfig ->
                    subCategoryAdapter.notifyItemRangeChanged(0, subCategoryAdapter.items.size)
                    showWarningDialog(warningConfig, false)
                }
            }
        }
    }

    /**
     * Picks the first warning whose channelTypes share at least one entry with the subcategory's.
     * For example, warning channels [A, B] and subcategory channels [B] match. If there is no
     * subcategory value or no match, the banner's visibility is left as it was.
     */
    private fun updateWarningBanner(warnings: List<Warning>) {
        viewModel.subcategoryValue?.let { subcategoryValue ->
            warnings.find { it.channelTypes.intersect(subcategoryValue.channelTypes).isNotEmpty() }?.let {
                val uiWarning = WarningsHelper.createUIWarning(requireContext(), it)
                if (shouldHideBanner(uiWarning, subcategoryValue)) {
                    binding.warningsContainer.warningContainer.visibility = View.GONE
                } else {
                    binding.warningsContainer.warningContainer.visibility = View.VISIBLE
                    binding.warningsContainer.titleText.text = uiWarning.title
                    binding.warningsContainer.contentText.text = uiWarning.content

                    // Without positive action text, the button keeps whatever text it had before.
                    uiWarning.positiveActionText?.let {
                        binding.warningsContainer.actionButton.text = it
                    }

                    // The listener is replaced on each update, so a click acts on the latest
                    // warning's type.
                    binding.warningsContainer.actionButton.setOnClickListener {
                        WarningsHelper.executeWarningAction(uiWarning.warningType, viewModel)
                    }
                }
            }
        }
    }

    /**
     * The banner is hidden when there is no warning, or when the marketing consent warning
     * doesn't apply because this subcategory doesn't require marketing consent.
     */
    private fun shouldHideBanner(uiWarning: UIWarning, subcategoryValue: SettingsModel.SubcategoryValue): Boolean {
        // Permissions are read from the subcategory's parent category. For example,
        // MARKETING_CONSENT_NOT_GIVEN on a category without MARKETING_CONSENT hides the banner,
        // but the same warning on a category that has it shows the banner.
        val isMarketingButNotRequiredForThisCategory = uiWarning.warningType == Warning.MARKETING_CONSENT_NOT_GIVEN &&
            subcategoryValue.category.permissions.contains(PermissionType.MARKETING_CONSENT).not()

        val isNoWarning = uiWarning.warningType == Warning.NO_WARNING

        return isMarketingButNotRequiredForThisCategory || isNoWarning
    }

    companion object
}
