/*
 * Keeps the selected filter tag in the shared LocalFilterTagRepo.filterTagState in step with the
 * loaded tags and chip clicks. Tag lists from GetFilterTagsUseCase replace tagFiltersState, which
 * observers read through filteredTagFiltersFlow. Each ClickFilterByTag action goes through
 * selectFilterTag, which maps the chip index onto the latest list.
 */
package com.dradatro.android.partneraccounts.presentation.features.overview.viewmodel

import androidx.lifecycle.viewModelScope

import com.dradatro.android.partneraccounts.core.coroutines.CoroutineDispatchers
import com.dradatro.android.partneraccounts.core.data.repo.local.LocalFilterTagRepo
import com.dradatro.android.partneraccounts.core.usecases.overview.GetFilterTagsUseCase
import com.dradatro.android.partneraccounts.core.usecases.overview.SaveSelectedFilterTagUseCase
import com.dradatro.android.partneraccounts.presentation.features.base.viewmodel.BaseViewModel

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainCoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull

class PartnerAccountsOverviewTagsFilterViewModel :
    BaseViewModel<FilterAction>(object : CoroutineDispatchers {
        /**
         * BaseViewModel gets its Main and IO dispatchers from this inline object.
         */
        override val mainDispatcher: MainCoroutineDispatcher = Dispatchers.Main
        override val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
    }) {

    private val getFilterTagsUseCase: GetFilterTagsUseCase = GetFilterTagsUseCase()

    private val saveSelectedFilterTagUseCase: SaveSelectedFilterTagUseCase = SaveSelectedFilterTagUseCase()

    // Starts as null, so filteredTagFiltersFlow emits nothing until the first tag list arrives.
    private val tagFiltersState = MutableStateFlow<PartnerAccountsTagsFilterViewState?>(value = null)

    val filteredTagFiltersFlow: Flow<PartnerAccountsTagsFilterViewState> = tagFiltersState.filterNotNull()

    internal val eventFlow: MutableSharedFlow<Int> = MutableSharedFlow()

    init {
        // Runs before any tags are collected, so the state is still null and the repo tag is reset
        // to the empty string.
        selectFilterTag(0)

        viewModelScope.launch {
            // Each new list replaces the state, so later clicks index into the latest tags.
            getFilterTagsUseCase.getFilterTags().collect { tags ->
                tagFiltersState.emit(PartnerAccountsTagsFilterViewState.ShowTagFilters(tags))
            }
        }

        launchActionCollector { actions ->
            actions.collect { action ->
                when (action) {
                    is FilterAction.ClickFilterByTag -> {
                        val chipIndex = action.chipIndex
                        selectFilterTag(chipIndex)
                    }
                }
            }
        }
    }

    // Chip index 0 (or no loaded tags) clears the selected tag.
    private fun selectFilterTag(chipIndex: Int) {
        when (val currentState = tagFiltersState.value) {
            is PartnerAccountsTagsFilterViewState.ShowTagFilters -> {
                if (chipIndex > 0) {
                    // chipIndex must be below tags.size or this lookup throws. With tags [A, B,
                    // C], index 2 writes C, and index 0 writes the empty string, so tags[0] is
                    // never written.
                    val tag: String = currentState.tags[chipIndex]
                    LocalFilterTagRepo.filterTagState.value = tag
                } else {
                    LocalFilterTagRepo.filterTagState.value = ""
                }
            }
            else -> {
                LocalFilterTagRepo.filterTagState.value = ""
            }
        }
    }

}
