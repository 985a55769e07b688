/*
 * Shows the details of a single record and lets the user share it, open linked screens or remove
 * it. onCreate reads a RecordInfo from the launching intent and stores it in recordInfo; the
 * lazily built view model reads that field, so the field must be assigned before the view model is
 * first used. Two flows from the view model drive the screen: viewState redraws the views, and
 * events trigger one-off actions such as navigation, dialogs, snackbars and finishing with a
 * result. Whether the remove menu item is visible depends on the latest Success state, and each
 * Success calls invalidateOptionsMenu so that the menu is rebuilt.
 */
package com.dradatro.android.records.features.detailview.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.google.android.material.snackbar.Snackbar
import com.newrelic.agent.android.api.v2.TraceFieldInterface
import com.newrelic.agent.android.background.ApplicationStateMonitor
import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.tracing.Trace
import com.newrelic.agent.android.tracing.TraceMachine
import com.dradatro.android.kotlinfunctions.unsafeLazy
import com.dradatro.android.kotlinfunctions.util.GenericViewModelFactory
import com.dradatro.android.records.config.RecordsConfigProvider
import com.dradatro.android.records.databinding.ActivityRecordDetailsBinding
import com.dradatro.android.records.features.detailview.model.RecordInfo
import com.dradatro.android.records.features.detailview.viewmodel.ActionUiEvent
import com.dradatro.android.records.features.detailview.viewmodel.RecordDetailViewModel
import com.dradatro.android.records.features.detailview.viewmodel.RecordDetailViewState
import com.dradatro.android.records.features.mapper.RecordUiMapper
import com.dradatro.android.records.repo.RemoteRecordsRepo
import com.dradatro.android.records.tracking.RecordsTracker
import com.dradatro.android.records.usecases.RemoveRecordUseCase
import com.dradatro.android.records.usecases.ShareData
import com.dradatro.android.results.lite.R
import com.dradatro.android.themes.ThemeUtil
import com.dradatro.android.ui.components.dialog.RtDialog
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

@Instrumented
class RecordDetailsActivity : AppCompatActivity(), TraceFieldInterface {

    /**
     * The factory lambda runs on first access and reads recordInfo at that moment, so any use of
     * viewModel before onCreate assigns recordInfo throws UninitializedPropertyAccessException.
     */
    internal val viewModel: RecordDetailViewModel by viewModels {
        GenericViewModelFactory(RecordDetailViewModel::class.java) {
            RecordDetailViewModel(
                recordInfo = recordInfo,
                recordUiMapper = RecordUiMapper(application),
                removeRecordUseCase = RemoveRecordUseCase(
                    remoteRecordsRepo = RemoteRecordsRepo()
                ),
                recordsTracker = RecordsTracker(application)
            )
        }
    }

    companion object
    /**
     * Assigned once in onCreate from the "arg_extras" intent extra and passed to the view model's
     * constructor.
     */
    private lateinit var recordInfo: RecordInfo

    /**
     * The binding is inflated on first access, which is setContentView in onCreate; every later
     * view lookup goes through this same instance.
     */
    private val binding: ActivityRecordDetailsBinding by unsafeLazy {
        ActivityRecordDetailsBinding.inflate(layoutInflater)
    }

    override fun _nr_setTrace(trace: Trace?) = Unit

    @Suppress("DEPRECATION")
    override fun onBackPressed() {
        // Back navigation finishes with finishAfterTransition, the same as the toolbar up button,
        // so any exit transition runs before the activity closes.
        finishAfterTransition()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The tracing calls wrap the whole of onCreate and end with exitMethod at its last line; a
        // NoSuchFieldError from enterMethod is caught and ignored, so setup carries on.
        TraceMachine.startTracing("RecordDetailsActivity")
        try {
            TraceMachine.enterMethod(null, "RecordDetailsActivity#onCreate", null)
        } catch (e: NoSuchFieldError) {
        }
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        // Load initial param
        val recordInfoParam =
            intent.getParcelableExtra<RecordInfo?>("arg_extras")
                ?: error("Records extras missing in RecordDetailsActivity")
        // This must come before the first viewModel access below, because the view model factory
        // reads recordInfo. A missing extra has already thrown an IllegalStateException from
        // error() above.
        recordInfo = recordInfoParam

        // setup viewModel states
        viewModel.viewState
            .onEach {
                with(binding) {
                    // The removal spinner is hidden on every state emission, so a new state clears
                    // any loading indicator left from an earlier remove request.
                    removeRecordLoadingProgress.isVisible = false
                    when (it) {
                        RecordDetailViewState.Loading -> Unit
                        is RecordDetailViewState.Success -> {
                            val recordUiModel = it.uiModel
                            // An earned record shows its category and title in the primary text
                            // colour; any other record uses the tertiary colour. For example,
                            // isEarnedRecordMessageVisible = true gives textColorPrimary.
                            val textColorTertiary = if (recordUiModel.isEarnedRecordMessageVisible) {
                                ThemeUtil.getColor(
                                    android.R.attr.textColorPrimary,
                                    binding.root.context
                                )
                            } else {
                                ThemeUtil.getColor(
                                    android.R.attr.textColorTertiary,
                                    binding.root.context
                                )
                            }

                            recordCategoryTextView.text = recordUiModel.recordCategory
                            detailTitleTextView.text = recordUiModel.recordDetailTitle
                            recordImageView.setImageResource(recordUiModel.recordImage)
                            recordValueTextView.text = recordUiModel.recordValue
                            recordDateTextView.text = recordUiModel.recordDate
                            emptyStateMessageTextView.text = recordUiModel.recordAvailableMessage

                            primaryCtaButton.text = recordUiModel.primaryCtaButtonText
                            primaryCtaButton.isVisible = recordUiModel.isPrimaryCtaButtonVisible

                            secondaryCtaButton.text = recordUiModel.secondaryCtaButtonText
                            secondaryCtaButton.isVisible = recordUiModel.isSecondaryCtaButtonVisible

                            // The availability message and the value/date pair are driven by
                            // separate flags, so the view model decides whether they appear
                            // together or one at a time.
                            emptyStateMessageTextView.isVisible =
                                recordUiModel.isAvailableRecordMessageVisible
                            recordValueTextView.isVisible =
                                recordUiModel.isEarnedRecordMessageVisible
                            recordDateTextView.isVisible =
                                recordUiModel.isEarnedRecordMessageVisible

                            recordCategoryTextView.setTextColor(textColorTertiary)
                            detailTitleTextView.setTextColor(textColorTertiary)
                            emptyStateMessageTextView.setTextColor(
                                ThemeUtil.getColor(
                                    android.R.attr.textColorSecondary,
                                    binding.root.context
                                )
                            )
                            // Rebuilds the options menu so that onCreateOptionsMenu checks
                            // removability against this new Success state.
                            invalidateOptionsMenu()
                        }
                        RecordDetailViewState.Error -> Unit
                    }
                }
            }
            .launchIn(lifecycleScope)

        // Events are collected in lifecycleScope without any lifecycle-state gating, so an event
        // can be handled while the activity is stopped; collection ends when the activity is
        // destroyed.
        viewModel.events
            .onEach { uiEvent ->
                when (uiEvent) {
                    is ActionUiEvent.OpenActivityTracking -> {
                        // Navigation is handed to the config obtained from the application, so the
                        // target screens are not chosen in this activity.
                        val config = RecordsConfigProvider.fromApplication(application)
                        config.openRecordsSettings(this)
                    }

                    is ActionUiEvent.OpenActivityDetails -> {
                        val config = RecordsConfigProvider.fromApplication(application)
                        config.onRecordUpdated(
                            this,
                            uiEvent.activityId,
                            uiEvent.uiSource
                        )
                    }

                    is ActionUiEvent.OpenSharing -> {
                        val config = RecordsConfigProvider.fromApplication(application)
                        // Null text fields become empty strings. The value goes through
                        // toString(), and the tag list is always the single entry "records".
                        config.shareRecord(
                            activity = this,
                            shareData = ShareData(
                                title = uiEvent.uiModel.recordDetailTitle.orEmpty(),
                                achievementDate = uiEvent.uiModel.recordDate.orEmpty(),
                                value = uiEvent.uiModel.recordValue.toString(),
                                sportType = uiEvent.uiModel.recordCategory.orEmpty(),
                                badge = uiEvent.uiModel.recordImage,
                                listOf("records")
                            )
                        )
                    }

                    is ActionUiEvent.OpenRemoveRecordDialog -> {
                        // Confirming calls removeRecord on the view model. The outcome arrives
                        // later as RemovedRecordLoading, ShowErrorMessage or RecordRemoved events.
                        RtDialog(this).apply {
                            showAlert(
                                titleRes = R.string.records_remove_record_title,
                                messageRes = R.string.records_remove_record_description
                            )
                            setPositiveButton(R.string.records_remove_record_confirmation) {
                                viewModel.removeRecord()
                            }
                            setNegativeButton(R.string.records_remove_record_cancel)
                            show()
                        }
                    }

                    is ActionUiEvent.ShowErrorMessage -> {
                        // Hides the spinner shown by RemovedRecordLoading, because the failed
                        // removal produced no new view state to hide it.
                        binding.removeRecordLoadingProgress.isVisible = false
                        Snackbar.make(binding.contentView, uiEvent.message, Snackbar.LENGTH_LONG)
                            .show()
                    }

                    ActionUiEvent.RecordRemoved -> {
                        val resultIntent = Intent().apply {
                            putExtra("record_removed", true)
                        }
                        // Returns RESULT_OK with "record_removed" = true, so the caller can tell
                        // that the record was deleted before this screen closes.
                        setResult(Activity.RESULT_OK, resultIntent)
                        finish()
                    }

                    ActionUiEvent.RemovedRecordLoading -> {
                        // The spinner stays visible until the next view state emission or a
                        // ShowErrorMessage event hides it.
                        binding.removeRecordLoadingProgress.isVisible = true
                    }
                }
            }
            .launchIn(lifecycleScope)

        // The toolbar gets an up arrow; tapping it reaches onSupportNavigateUp below.
        setSupportActionBar(binding.recordToolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(true)
            title = getString(R.string.records_toolbar_title)
        }

        // The primary button asks the view model to choose between sharing and activity tracking.
        // The secondary button delegates its whole action to the view model. loadData is called
        // only after both flows are being collected.
        binding.apply {
            primaryCtaButton.setOnClickListener { viewModel.openSharingOrActivityTracking() }
            secondaryCtaButton.setOnClickListener { viewModel.onSecondaryCtaClicked() }
        }

        // invoke ViewModel methods
        viewModel.loadData()
        TraceMachine.exitMethod()
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_record_screen, menu)
        // The remove item is hidden unless the current state is Success, the record is removable
        // and the user data allows removal; Loading and Error both leave it hidden.
        menu?.findItem(R.id.menu_remove_record)
            ?.isVisible = viewModel.viewState.value.let { viewState ->
            if (viewState is RecordDetailViewState.Success) {
                val recordDetails = viewState.uiModel.unmappedRecord
                // Both flags must be true; for example, a removable record still stays hidden when
                // canRemoveRecord is false.
                return@let recordDetails.isRemovable && viewModel.recordInfo.userData.canRemoveRecord
            }
            false
        }
        return true
    }

    @Suppress("ComplexCondition")
    override fun onOptionsItemSelected(item: MenuItem): Boolean = when (item.itemId) {
        R.id.menu_remove_record -> {
            // Only asks the view model to start removal; the confirmation dialog appears when it
            // emits OpenRemoveRecordDialog.
            viewModel.onRemoveRecordClick()
            true
        }
        else -> super.onOptionsItemSelected(item)
    }

    override fun onStart() {
        super.onStart()
        // Reports this activity's start to the application state monitor, paired with
        // activityStopped in onStop.
        ApplicationStateMonitor.getInstance().activityStarted()
    }

    override fun onStop() {
        super.onStop()
        ApplicationStateMonitor.getInstance().activityStopped()
    }

    override fun onSupportNavigateUp(): Boolean {
        // Returns true so the up press counts as handled after the activity finishes with its
        // transition.
        finishAfterTransition()
        return true
    }
}
