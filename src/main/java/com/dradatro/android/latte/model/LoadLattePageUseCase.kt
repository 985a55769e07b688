/*
 * Turns a page request into a flow of resolved Latte UI trees. invoke pairs the flow context for
 * contextUUID with a page loaded once, then wraps each pair in LattePageData. From that data it
 * builds a LatteDisplayContext out of the page model, a ScreenIdentifier and the registered
 * factories, and resolves the page template against it. Because of flatMapLatest, each new context
 * emission cancels the resolution still running for the previous one.
 */
package com.dradatro.android.latte.model

import android.content.Context
import com.lorvidex.latte.additions.Refreshable
import com.lorvidex.latte.analytics.ScreenIdentifier
import com.lorvidex.latte.compose.resolveLatteTree
import com.lorvidex.latte.context.LatteDisplayContext
import com.lorvidex.latte.context.LatteDisplayContextFactory
import com.lorvidex.latte.context.LatteFlowContextRepository
import com.lorvidex.latte.context.LatteFlowMetadata
import com.lorvidex.latte.models.LatteModel
import com.lorvidex.latte.models.LattePageData
import com.lorvidex.latte.pages.LattePageSource
import com.lorvidex.latte.repository.LattePageRepository
import com.lorvidex.latte.util.dispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import java.util.UUID

/**
 * The Android context is used only to pass its applicationContext to tree resolution.
 */
class LoadLattePageUseCase(
    private val context: Context,
    private val latteRepository: LattePageRepository,
    private val flowContextRepository: LatteFlowContextRepository,
) {

    /**
     * Display entries are built in order. The model and screen identifier come first, with a null
     * value dropped. Each entry factory's non-null result follows and replaces any core entry with
     * the same key. Last, every map factory in turn transforms the whole map.
     */
    operator fun invoke(
        targetPage: LattePageSource,
        contextUUID: UUID,
        metadatas: List<LatteFlowMetadata>,
        refresh: Boolean,
        uiSource: String,
    ) = flowContextRepository.getOrCreateContext(contextUUID, metadatas).let { lateContextFlow ->
        flow {
            // The page is loaded once per collection, and combine re-pairs that single page with
            // each later context emission.
            emit(latteRepository.loadPage(targetPage, refresh))
        }.let { lattePageFlow ->
            combine(lateContextFlow, lattePageFlow) { flowContext, page ->
                if (refresh) {
                    // Only additions whose lazy is already initialised get refreshed, so
                    // refreshing never creates an addition. This runs on every combined emission
                    // while refresh is true, not just the first.
                    flowContext.allAdditions.values.mapNotNull { lazy -> when {
                        lazy.isInitialized() -> lazy.value
                        else -> null
                    }}.filterIsInstance<Refreshable>().forEach(Refreshable::refresh)
                }
                LattePageData(contextUUID, flowContext, page)
            }
        }.map { pageData ->
            mapOf(
                LatteModel to pageData.model,
                ScreenIdentifier to ScreenIdentifier(uiSource),
            )
                .mapNotNull { (key, value) -> value?.let { key to lazyOf(value) } }
                .toMap()
                .let { coreContexts -> coreContexts + LatteDisplayContextFactory.entryFactories.mapNotNull { factory ->
                    factory(pageData.flowContext, null)
                        .let { (key, laziable) ->
                            laziable?.let { key to it }
                        }
                }.toMap() }
                .let { coreContexts -> LatteDisplayContextFactory.mapFactories.fold(coreContexts) { acc, factory -> factory(pageData.flowContext, acc) } }
                .let { additions -> LatteDisplayContext(additions) }
                .let { displayContext -> displayContext to pageData }
        }.flatMapLatest { (displayContext, pageData) ->
            pageData.model.template.resolveLatteTree(
                context.applicationContext,
                displayContext,
                dispatcher,
            )
        }
    }
}
