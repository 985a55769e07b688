/*
 * Shows a form where the user types extra details for a report and submits them through
 * ReportAdditionalDetailsViewModel. onCreate inflates the layout, fills texts from the injected
 * localization strings and observes the view model's viewState. ViewStateObserver turns each state
 * into button progress, a snackbar or a RESULT_OK finish. CharacterCounter updates the
 * remaining-characters message on each edit and enables submit only for non-empty text, while
 * subclasses build what is reported from the intent extras.
 */
package com.dradatro.android.reporting.report.view

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.widget.doOnTextChanged
import androidx.lifecycle.ViewModelLazy
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.viewbinding.ViewBindings
import com.google.android.material.snackbar.Snackbar
import com.dradatro.android.kotlinfunctions.util.GenericViewModelFactory
import com.dradatro.android.reporting.ReportingLocalizationStrings
import com.dradatro.android.reporting.databinding.ActivityAdditionalDetailsBinding
import com.dradatro.android.reporting.report.model.ReportAdditionalDetailsViewModel
import com.dradatro.android.reporting.report.model.ReportInfo
import com.dradatro.android.reporting.report.model.ReportNetworkState
import com.dradatro.android.reporting.report.model.UIViewState
import com.dradatro.android.results.lite.R
import com.dradatro.android.ui.components.button.RtButton
import com.dradatro.android.ui.components.inputfield.RtInputField

open class ReportAdditionalDetailsActivity : AppCompatActivity() {

    init {
        // Runs at construction, before onCreate, so an injector can assign localizationProvider;
        // onCreate reads it, and reading the lateinit field unassigned throws.
        ReportingDependencyHolder.reportingComponentsProvider?.inject(this)
    }

    lateinit var localizationProvider: ReportingLocalizationStrategy
    /**
     * ViewModelLazy looks the view model up in this activity's ViewModelStore on first access and
     * asks the factory for one only if none is stored, so the same instance outlives configuration
     * changes.
     */
    internal val viewModel: ReportAdditionalDetailsViewModel by ViewModelLazy(ReportAdditionalDetailsViewModel::class, ViewModelStoreProvider(this), ViewModelFactoryProvider(ViewModelCreator))
    /**
     * Inflated on first access, which is the setContentView call in onCreate.
     */
    private val binding: ActivityAdditionalDetailsBinding by lazy(ViewBindingInflater(this))
    /**
     * Maximum number of characters the counter measures the typed text against.
     */
    private var maxLength = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val localizationStrings = localizationProvider.getLocalizationStrings()
        setContentView(binding.root)
        viewModel.viewState
            .observe(this, ViewStateObserver())

        binding.titleText.setText(localizationStrings.reportAdditionalDetailsTitleRes)
        binding.descriptionText.setText(localizationStrings.reportAdditionalDetailsDescriptionRes)
        binding.details.hint = getString(localizationStrings.reportAdditionalDetailsFieldHintRes)
        binding.submit.setText(localizationStrings.reportAdditionalDetailsSubmitButtonRes)
        // A new CharacterCounter is built on every text change, and a null text counts as empty.
        binding.details.editText?.doOnTextChanged { text, _, _, _ -> CharacterCounter(this, localizationStrings, binding)(text ?: "") }

        binding.submit.setOnClickListener {
            // An empty bundle is passed when the intent has no extras, so readReportInfo always
            // receives one.
            viewModel.onReportSubmit(readReportInfo(intent.extras ?: Bundle()), binding.details.editText?.text.toString())
        }
    }

    /**
     * What is reported; each kind of report reads it from the extras its starter put in.
     */
    open fun readReportInfo(bundle: Bundle): ReportInfo = ReportInfo()

    /**
     * Maps each posted state onto the screen; EMPTY and SELECTED leave it unchanged.
     */
    private inner class ViewStateObserver : (UIViewState) -> Unit {
        override fun invoke(state: UIViewState) {
            when (state) {
                UIViewState.EMPTY -> {
                }
                is UIViewState.REPORTING -> {
                    binding.submit.apply {
                        // Progress shows and the button is disabled so a second submit cannot
                        // start while the report is in flight.
                        setShowProgress(true)
                        isEnabled = false
                    }
                }
                is UIViewState.SUCCESS -> {
                    // RESULT_OK tells the starting activity the report went through before this
                    // screen closes.
                    setResult(Activity.RESULT_OK)
                    finish()
                }
                is UIViewState.ERROR -> {
                    binding.submit.apply {
                        // Only a missing connection gets its own message; every other report error
                        // shows the generic one.
                        val errorMessage = when (state.error) {
                            is ReportNetworkState.ReportError.NoConnection -> this@ReportAdditionalDetailsActivity.resources.getString(R.string.error_no_internet)
                            else -> this@ReportAdditionalDetailsActivity.resources.getString(R.string.error_generic_error)
                        }
                        Snackbar.make(binding.submit, errorMessage, Snackbar.LENGTH_LONG).show()
                        // Progress is cleared and the button re-enabled so the user can retry.
                        setShowProgress(false)
                        isEnabled = true
                    }
                }
                UIViewState.SELECTED -> {}
            }
        }
    }

    private object ViewModelCreator : () -> ReportAdditionalDetailsViewModel {
        override fun invoke(): ReportAdditionalDetailsViewModel = ReportAdditionalDetailsViewModel()
    }

    private class CharacterCounter(
        private val activity: ReportAdditionalDetailsActivity,
        private val strings: ReportingLocalizationStrings,
        private val binding: ActivityAdditionalDetailsBinding
    ) : (CharSequence) -> Unit {
        override fun invoke(s: CharSequence) {
            val length = s.length
            // Remaining characters, activity.maxLength minus the typed length, formatted into the
            // character limit string.
            val maxLength = activity.maxLength - length
            val characterLimit = activity.applicationContext.getString(strings.characterLimitRes, maxLength)
            // Exactly zero remaining moves the message from helper text to error; any other
            // remainder, including a negative one, shows it as helper text.
            if (maxLength == 0) {
                binding.details.setError(characterLimit)
                binding.details.setHelperText(null)
            } else {
                binding.details.setHelperText(characterLimit)
                binding.details.setError(null)
            }
            // Submit stays disabled while the field is empty, whatever the limit.
            binding.submit.isEnabled = length > 0
        }
    }

    /**
     * Builds the binding by hand: inflates the layout without a parent and looks up each required
     * child in turn.
     */
    private class ViewBindingInflater(
        private val activity: AppCompatActivity
    ) : () -> ActivityAdditionalDetailsBinding {
        override fun invoke(): ActivityAdditionalDetailsBinding {
            val view = activity.layoutInflater.inflate(R.layout.activity_additional_details, null, false)
            // Id of the view currently looked up, reported if it is missing
            var id = R.id.descriptionText
            val descriptionText = ViewBindings.findChildViewById<TextView>(view, R.id.descriptionText)
            if (descriptionText != null) {
                id = R.id.details
                val details = ViewBindings.findChildViewById<RtInputField>(view, R.id.details)
                if (details != null) {
                    id = R.id.submit
                    val submit = ViewBindings.findChildViewById<RtButton>(view, R.id.submit)
                    if (submit != null) {
                        id = R.id.titleText
                        val titleText = ViewBindings.findChildViewById<TextView>(view, R.id.titleText)
                        if (titleText != null) {
                            id = com.dradatro.android.zendesk.R.id.toolbar
                            val toolbar = ViewBindings.findChildViewById<Toolbar>(view, com.dradatro.android.zendesk.R.id.toolbar)
                            if (toolbar != null) {
                                // Reached only when all five views exist; the root is cast to
                                // ConstraintLayout.
                                return ActivityAdditionalDetailsBinding(
                                    view as ConstraintLayout, descriptionText, details, submit, titleText, toolbar
                                )
                            }
                        }
                    }
                }
            }
            // id still holds the first lookup that failed, so the exception names that view.
            val resourceName = view.resources.getResourceName(id)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
    }

    /**
     * Defers building the factory until ViewModelLazy needs it, passing the class and the creator
     * function.
     */
    private class ViewModelFactoryProvider(
        private val function: () -> ReportAdditionalDetailsViewModel
    ) : () -> GenericViewModelFactory<ReportAdditionalDetailsViewModel> {
        override fun invoke(): GenericViewModelFactory<ReportAdditionalDetailsViewModel> {
            return GenericViewModelFactory(ReportAdditionalDetailsViewModel::class.java, function)
        }
    }

    /**
     * Gives ViewModelLazy the owner's store only when the view model is first requested.
     */
    private class ViewModelStoreProvider(
        private val owner: ViewModelStoreOwner
    ) : () -> ViewModelStore {
        override fun invoke(): ViewModelStore {
            return owner.viewModelStore
        }
    }
}
