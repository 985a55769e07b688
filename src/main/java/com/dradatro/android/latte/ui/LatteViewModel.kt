/*
 * Loads one page as soon as the view model is created and publishes progress as a StateFlow that
 * starts at Loading. Each loadPage call cancels the previous collection, resets the state to
 * Loading, then collects the use case's flow in viewModelScope. Every emitted section becomes
 * Success, and a failure becomes an error state whose retry calls loadPage(true).
 */
package com.dradatro.android.latte.ui

import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.lorvidex.latte.context.LatteFlowMetadata
import com.lorvidex.latte.pages.LattePageSource
import com.dradatro.android.latte.di.Locator
import com.dradatro.android.latte.model.LoadLattePageUseCase
import java.util.UUID
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class LatteViewModel(
    context: Context,
    val currentPage: LattePageSource,
    val flowUUID: UUID,
    val metadatas: List<LatteFlowMetadata>,
    val uiSource: String
) :
    AndroidViewModel(context.applicationContext as Application) {
    /**
     * Holds the running collection, so a new load can stop it and only one load runs at a time.
     */
    private var job: Job? = null

    private val loadPageUseCase: LoadLattePageUseCase =
        LoadLattePageUseCase(
            context.applicationContext,
            Locator.lattePageSourceRepo,
            Locator.flowContextRepository
        )

    private val mutableState: MutableStateFlow<LatteViewState> =
        MutableStateFlow(LatteViewState.Loading)
    val state: StateFlow<LatteViewState> = mutableState.asStateFlow()

    init {
        // The first load does not force a refresh.
        loadPage(false)
    }

    fun loadPage(force: Boolean) {
        val context = getApplication<Application>()
        // Cancelling first stops a late emission from an older load overwriting the new state.
        job?.cancel()
        mutableState.value = LatteViewState.Loading
        job = loadPageUseCase(
            targetPage = currentPage,
            contextUUID = flowUUID,
            metadatas = metadatas,
            refresh = force,
            uiSource = uiSource
        )
            .onEach { latteSection ->
                mutableState.value =
                    LatteViewState.Success(currentPage, flowUUID, latteSection)
            }
            .catch {
                // After catch the flow completes, so the error state stays until a retry or reload
                // starts a new load.
                mutableState.value = LatteViewState.LatteError.create(
                    context = context,
                    throwable = it
                ) {
                    // Retrying from the error state always forces a refresh.
                    loadPage(true)
                }
            }
            .launchIn(viewModelScope)
    }
}
