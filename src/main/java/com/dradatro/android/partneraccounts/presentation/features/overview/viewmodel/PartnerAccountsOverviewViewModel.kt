/*
 * A view model that drives a partner accounts overview screen. Creating it records a screen view
 * and starts a load, which shows Loading and watches the content cache setting; each setting value
 * can reset content, then updates the setting and starts a sync. A sync result either reads the
 * app-relevant accounts together with the selected filter tag and maps them into a Loaded state,
 * or sets a NoInternetConnection, Error or Loading state. Two state flows start as null, and
 * observers see them with the nulls filtered out. Detail clicks emit an account on a shared flow,
 * and retry clicks restart the load.
 */
package com.dradatro.android.partneraccounts.presentation.features.overview.viewmodel

import androidx.lifecycle.viewModelScope
import com.dradatro.android.apm.APMUtils
import com.dradatro.android.partneraccounts.core.coroutines.CoroutineDispatchers
import com.dradatro.android.partneraccounts.core.data.repo.local.LocalFilterTagRepo
import com.dradatro.android.partneraccounts.core.domain.PartnerAccount
import com.dradatro.android.partneraccounts.core.domain.PartnerTag
import com.dradatro.android.partneraccounts.core.domain.TargetApps
import com.dradatro.android.partneraccounts.core.domain.TargetPlatforms
import com.dradatro.android.partneraccounts.core.usecases.overview.FilterPartnerAccountsBySelectedTagUseCase
import com.dradatro.android.partneraccounts.core.usecases.overview.GetAppRelevantPartnerAccountsUseCase
import com.dradatro.android.partneraccounts.core.usecases.overview.GetContentCacheSettingsUseCase
import com.dradatro.android.partneraccounts.core.usecases.overview.GetPartnerAccountDetailsUseCase
import com.dradatro.android.partneraccounts.core.usecases.overview.GetSelectedFilterTagUseCase
import com.dradatro.android.partneraccounts.core.usecases.overview.ResetContentUseCase
import com.dradatro.android.partneraccounts.core.usecases.overview.SyncPartnerAccountsUseCase
import com.dradatro.android.partneraccounts.core.usecases.overview.SyncResult
import com.dradatro.android.partneraccounts.core.usecases.overview.UpdateContentCacheSettingsUseCase
import com.dradatro.android.partneraccounts.core.usecases.overview.UpdateGarminAndPolarEnableStateUseCase
import com.dradatro.android.partneraccounts.core.usecases.overview.UpdatePartnerAccountsConnectionStatusUseCase
import com.dradatro.android.partneraccounts.presentation.features.base.viewmodel.BaseViewModel
import com.dradatro.android.partneraccounts.presentation.features.overview.model.PartnerAccountOverviewItem
import com.dradatro.android.partneraccounts.presentation.features.overview.model.PartnerAccountsOverviewMapper
import com.dradatro.android.partneraccounts.tracking.PartnersTracker
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainCoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import java.util.Locale

/**
 * partnerTag and showAllAccounts choose which accounts the use case returns, and partnerTag also
 * decides whether filter tags are shown.
 */
class PartnerAccountsOverviewViewModel(
    private val mapper: PartnerAccountsOverviewMapper,
    private val partnerTag: PartnerTag,
    private val showAllAccounts: Boolean,
    private val tracker: PartnersTracker
) : BaseViewModel<PartnerAccountAction>(defaultDispatchers) {

    /**
     * Each use case is built here rather than passed in, so every view model instance creates its
     * own.
     */
    private val filterAccountsByTagUseCase: FilterPartnerAccountsBySelectedTagUseCase =
        FilterPartnerAccountsBySelectedTagUseCase()
    private val syncAccountsUseCase: SyncPartnerAccountsUseCase = SyncPartnerAccountsUseCase()
    private val contentCacheSettings: GetContentCacheSettingsUseCase =
        GetContentCacheSettingsUseCase()
    private val updateContentCacheSettings: UpdateContentCacheSettingsUseCase =
        UpdateContentCacheSettingsUseCase()
    private val resetContent: ResetContentUseCase = ResetContentUseCase()
    private val updateConnectionStatus: UpdatePartnerAccountsConnectionStatusUseCase =
        UpdatePartnerAccountsConnectionStatusUseCase()
    private val updateGarminAndPolarState: UpdateGarminAndPolarEnableStateUseCase =
        UpdateGarminAndPolarEnableStateUseCase()
    private val appRelevantAccountsUseCase: GetAppRelevantPartnerAccountsUseCase =
        GetAppRelevantPartnerAccountsUseCase()
    private val accountDetailsUseCase: GetPartnerAccountDetailsUseCase =
        GetPartnerAccountDetailsUseCase()
    private val selectedFilterTagUseCase: GetSelectedFilterTagUseCase =
        GetSelectedFilterTagUseCase()

    /**
     * Holds null until the first emission, so nonNullState emits nothing before loading starts. A
     * StateFlow ignores a value equal to its current one.
     */
    private val state: MutableStateFlow<PartnerAccountsOverviewState?> = MutableStateFlow(null)
    val nonNullState: Flow<PartnerAccountsOverviewState> = state.filterNotNull()
    private val filterTagsState: MutableStateFlow<PartnerAccountsOverviewFilterTagsState?> =
        MutableStateFlow(null)
    val nonNullFilterTagsState: Flow<PartnerAccountsOverviewFilterTagsState> =
        filterTagsState.filterNotNull()
    /**
     * With no replay or buffer, an account emitted while nothing is collecting is lost.
     */
    val detailsEvents: MutableSharedFlow<PartnerAccount> = MutableSharedFlow()
    /**
     * The running load. It never completes on its own, because it keeps collecting the sync state
     * and the account list, so a retry cancels it before starting the next one.
     */
    private var loadJob: Job? = null

    init {
        super.collectThrottledActions { action ->
            when (action) {
                is PartnerAccountAction.DetailsClicked -> viewModelScope.launch(dispatchers.ioDispatcher) {
                    // A null account from the repository means no details event is emitted.
                    accountDetailsUseCase.repository.getAccount(action.id)
                        ?.let { detailsEvents.emit(it) }
                }
                is PartnerAccountAction.RetryClicked -> {
                    // The old load is cancelled first. Otherwise two collectors would write to the
                    // same state flows.
                    loadJob?.cancel()
                    loadJob = viewModelScope.launch {
                        loadPartners()
                    }
                }

            }
        }
        val partnerOverviewTracker = tracker.commonTracker
        val trackerContext = tracker.context
        // This sits in init, so tracking happens once for each view model instance, not once for
        // each load.
        partnerOverviewTracker.trackScreenView(trackerContext, "partner_overview")
        partnerOverviewTracker.trackEvent(
            trackerContext,
            "view.partners_overview",
            "partners",
            mapOf("ui_source" to tracker.uiSource)
        )
        // The job is kept so that a retry can cancel it.
        loadJob = viewModelScope.launch {
            loadPartners()
        }
    }

    private suspend fun handlePartnerAccounts(result: SyncResult) {
        // Connection status and the Garmin/Polar state are updated before the account list is
        // read.
        updateConnectionStatus()
        updateGarminAndPolarState()
        val appAccounts = appRelevantAccountsUseCase(
            partnerTag,
            showAllAccounts,
            TargetPlatforms.ANDROID,
            TargetApps.RUNNING
        )
        // combine emits again when either source changes. Picking a new filter tag re-filters the
        // latest account list without another sync.
        val accountsByFilterFlow = appAccounts.combine(LocalFilterTagRepo.filterTagState) { partnerAccounts, selectedTag ->
            partnerAccounts to selectedTag
        }
        // This collect runs inside the sync flow's collector, so the next sync result is handled
        // only after this combined flow completes.
        accountsByFilterFlow.collect { (partnerAccounts, selectedTag) ->
            if (partnerAccounts.isNotEmpty()) {
                val accountsToShow = partnerAccounts.filter {
                    // An empty selected tag keeps every account. A tag keeps only accounts whose
                    // tags contain it. For example, with tag X, accounts tagged [X, Y] stay and
                    // accounts tagged [Y] are dropped.
                    selectedTag.isEmpty() || it.tags.contains(selectedTag)
                }
                val mappedAccounts = accountsToShow.map {
                    PartnerAccountOverviewItem.PartnerItem(
                        it.id,
                        it.iconUrl,
                        it.name,
                        it.tags
                    )
                }
                state.emit(PartnerAccountsOverviewState.Loaded(mappedAccounts))
                // Smartwatch lists hide the filter tags even when accounts are loaded.
                if (partnerTag == PartnerTag.SMARTWATCH) {
                    filterTagsState.emit(PartnerAccountsOverviewFilterTagsState.Hide)
                } else {
                    filterTagsState.emit(PartnerAccountsOverviewFilterTagsState.Show)
                }
            } else {
                // An empty list shows Error whatever the sync result was. The no-content event
                // below is recorded only when the sync succeeded, not when it completed without
                // internet.
                state.emit(PartnerAccountsOverviewState.Error)
                filterTagsState.emit(PartnerAccountsOverviewFilterTagsState.Hide)
                if (result is SyncResult.Success) {
                    // The default locale's language code is sent with the event.
                    val contentLanguage = Locale.getDefault().language
                    // the sync succeeded but no partner content came back for the user's language
                    APMUtils.recordCustomEvent(
                        "partner_no_content_received",
                        null,
                        mapOf("preferred_localization" to contentLanguage) as Map<String, Any>
                    )
                }
            }
        }
    }

    private suspend fun triggerSync() {
        syncAccountsUseCase().collect {
            // Both outcomes mean accounts can be read from local data. Success is matched by
            // equality and CompletedWithNoInternetConnection by type.
            if (it == SyncResult.Success || it is SyncResult.CompletedWithNoInternetConnection) {
                handlePartnerAccounts(it)
            } else {
                when (it) {
                    is SyncResult.NoInternetConnection -> state.emit(PartnerAccountsOverviewState.NoInternetConnection)
                    is SyncResult.Failed -> {
                        state.emit(PartnerAccountsOverviewState.Error)
                    }
                    else -> state.emit(PartnerAccountsOverviewState.Loading)
                }
                // Filter tags are hidden for every result that doesn't reach the account list.
                filterTagsState.emit(PartnerAccountsOverviewFilterTagsState.Hide)
            }
        }
    }

    private suspend fun loadPartners() {
        // Loading and Hide are emitted first, so a retry clears the previous Loaded or Error state
        // right away.
        state.emit(PartnerAccountsOverviewState.Loading)
        filterTagsState.emit(PartnerAccountsOverviewFilterTagsState.Hide)

        // Each emitted cache setting runs the reset, the settings update and a fresh sync. A false
        // value wipes the content before syncing.
        contentCacheSettings.observeCacheSettings().collect {
            if (!it) {
                resetContent.reset()
            }
            updateContentCacheSettings.updateSettings()
            triggerSync()
        }
    }

    companion object {

        /**
         * Used by the superclass constructor, so it must exist before any instance field. The
         * getters read Dispatchers each time they are accessed.
         */
        private val defaultDispatchers = object : CoroutineDispatchers {
            override val mainDispatcher: MainCoroutineDispatcher get() = Dispatchers.Main

            override val ioDispatcher: CoroutineDispatcher get() = Dispatchers.IO
        }
    }
}
