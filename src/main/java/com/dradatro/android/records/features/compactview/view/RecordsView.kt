package com.dradatro.android.records.features.compactview.view

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.dradatro.android.records.RtRecords
import com.dradatro.android.records.config.RecordsConfigProvider
import com.dradatro.android.records.features.compactview.viewmodel.ActionUiEvent
import com.dradatro.android.records.features.compactview.viewmodel.RecordsUIModel
import com.dradatro.android.records.features.compactview.viewmodel.RecordsViewModel
import com.dradatro.android.records.features.detailview.model.RecordInfo
import com.dradatro.android.records.features.detailview.viewmodel.RecordUiSource
import com.dradatro.android.records.features.emptystates.ViewRecordsEmptyState
import com.dradatro.android.records.features.mapper.RecordUiMapper
import com.dradatro.android.records.features.overview.view.RecordsOverviewActivity
import com.dradatro.android.records.repo.RemoteRecordsRepo
import com.dradatro.android.records.tracking.RecordsTracker
import com.dradatro.android.records.usecases.FetchRecordsUseCase
import com.dradatro.android.records.usecases.UserData
import com.dradatro.android.results.lite.R
import com.dradatro.android.ui.components.emptystate.RtEmptyStateView
import com.dradatro.android.ui.components.layout.compactview.RtCompactView
import com.dradatro.android.ui.components.slidingcards.RtSlidingCardsView
import com.dradatro.android.kotlinfunctions.util.GenericViewModelFactory
import kotlinx.coroutines.launch
import login.listeners.ItemClickListener

/**
 * The records card of a profile: the user's most recent records as sliding cards, with "show all"
 * opening the records overview, or the empty / error state that [RecordsViewModel] reports.
 */
class RecordsView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : RtCompactView(context, attrs) {

    private val recordsCards = RtSlidingCardsView(context, null)
    private val emptyState = ViewRecordsEmptyState(context, null)
    private val errorState = RtEmptyStateView(context, null)
    private var clickedRecordView: View? = null

    private val adapter = RecordsAdapter { record, view ->
        clickedRecordView = view
        viewModel.onRecordCardClicked(record.recordId)
    }

    private val viewModelLazy = ViewModelLazy(
        RecordsViewModel::class,
        { (context as? ViewModelStoreOwner ?: error("View context does not implement ViewModelStoreOwner")).viewModelStore },
        {
            GenericViewModelFactory(RecordsViewModel::class.java) {
                RecordsViewModel(
                    RecordUiMapper(context.applicationContext),
                    FetchRecordsUseCase(RemoteRecordsRepo()),
                    RecordsTracker(context.applicationContext)
                )
            }
        }
    )
    private val viewModel get() = viewModelLazy.value

    init {
        setTitle(context.getString(R.string.records_toolbar_title))
        setContent(recordsCards, emptyState, errorState)
        setOnCtaClickListener(ItemClickListener(this, 14))

        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch { viewModel.uiState.collect { show(it) } }
                launch { viewModel.events.collect { onEvent(it) } }
            }
        }
    }

    fun setUserData(userData: UserData) {
        viewModel.user = userData
        viewModel.uiSource = RecordUiSource.SOCIAL_PROFILE
        viewModel.loadRecords()
    }

    /** A record removed in the details screen is reloaded here. */
    fun handleActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        if (RtRecords.isRecordRemovedResult(requestCode, resultCode, intent)) {
            viewModel.refresh()
        }
    }

    private fun show(model: RecordsUIModel) {
        recordsCards.isVisible = model is RecordsUIModel.Loading || model is RecordsUIModel.Success
        emptyState.isVisible = model is RecordsUIModel.OwnUserNoPremium || model is RecordsUIModel.OwnUserNoRecords
        errorState.isVisible = model is RecordsUIModel.NoRecords || model is RecordsUIModel.Error
        setCtaVisible(model is RecordsUIModel.Success)
        when (model) {
            RecordsUIModel.Loading -> recordsCards.bindAdapter(LoadingAdapter(), null)
            is RecordsUIModel.Success -> {
                adapter.submitItems(model.records)
                recordsCards.bindAdapter(adapter, null)
            }
            is RecordsUIModel.OwnUserNoPremium -> emptyState.bind(model.emptyItem) { viewModel.onActionClicked(model.emptyItem.action) }
            is RecordsUIModel.OwnUserNoRecords -> emptyState.bind(model.emptyItem) { viewModel.onActionClicked(model.emptyItem.action) }
            // the records of another user without premium are not shown
            RecordsUIModel.NonPremium -> isVisible = false
            is RecordsUIModel.NoRecords -> showError(model.icon, model.message)
            is RecordsUIModel.Error -> showError(model.icon, model.message)
        }
    }

    private fun showError(icon: Int, message: String) {
        errorState.iconDrawable = ContextCompat.getDrawable(context, icon)
        errorState.mainMessage = message
    }

    private fun onEvent(event: ActionUiEvent) {
        val activity = findActivity()
        val config = RecordsConfigProvider.fromApplication(context.applicationContext as Application)
        when (event) {
            is ActionUiEvent.OpenRecordsOverview -> activity.startActivityForResult(
                Intent(activity, RecordsOverviewActivity::class.java)
                    .putExtra("arg_extras", RecordInfo(null, event.user, null, event.uiSource)),
                REQUEST_RECORDS_OVERVIEW
            )
            is ActionUiEvent.OpenRecordDetails -> RtRecords.startRecordDetails(
                activity, event.record.id, event.record, event.user, event.uiSource, clickedRecordView ?: this
            )
            is ActionUiEvent.OpenPayWall -> config.openRecordsOverview(activity)
            ActionUiEvent.OpenTrackActivity -> config.openRecordsSettings(activity)
        }
    }

    private fun findActivity(): Activity {
        var current: Context? = context
        while (current is ContextWrapper) {
            if (current is Activity) return current
            current = current.baseContext
        }
        error("RecordsView is not shown in an Activity")
    }

    companion object {
        private const val REQUEST_RECORDS_OVERVIEW = 2895

        /** The card's "show all" button. */
        @JvmStatic
        fun onCtaClick(view: RecordsView) {
            view.viewModel.onShowAllRecordsClicked()
        }
    }
}
