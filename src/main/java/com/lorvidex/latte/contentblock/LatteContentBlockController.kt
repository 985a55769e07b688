/*
 * Loads content blocks through a provider, keeps the latest model per URL, and publishes each
 * block's loading state as a string flow that bindings such as contentBlock.<id>.state can
 * observe. loadContentBlock takes one of three paths: a block with a URL is fetched through a
 * restartable flow that first replays any stored model, a block with only embedded elements is
 * emitted at once, and a block with neither is marked as an error. Each received model runs its
 * elements' load actions and screen analytics, once per block id. refresh bumps the restart
 * counter of every flow being collected, then refreshes the provider.
 */
package com.lorvidex.latte.contentblock

import android.content.Context
import com.lorvidex.latte.actions.ActionParser
import com.lorvidex.latte.actions.LatteActionDispatcher
import com.lorvidex.latte.additions.LoadingAggregator
import com.lorvidex.latte.additions.Refreshable
import com.lorvidex.latte.analytics.AnalyticsType
import com.lorvidex.latte.analytics.ScreenIdentifier
import com.lorvidex.latte.bindings.BindingResolverContext
import com.lorvidex.latte.bindings.LatteBindingsProvider
import com.lorvidex.latte.config.LatteConfiguration
import com.lorvidex.latte.config.LatteLog
import com.lorvidex.latte.context.LatteDisplayContext
import com.lorvidex.latte.extensions.applyBindingsOnAction
import com.lorvidex.latte.models.LatteContentBlockModel
import com.lorvidex.latte.models.LatteModel
import com.lorvidex.latte.util.flow.RestartableFlow
import java.util.Collections
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch

/**
 * find searches anywhere in the binding, so "contentBlock.header.state" yields group 1 = "header";
 * the group cannot contain a dot.
 */
internal val stateRegex = Regex("contentBlock.([^.]+).state")

/**
 * Controller loading content blocks and exposing their loading states as bindings.
 */
class LatteContentBlockController(
    contentBlockProvider: AggregateLatteContentBlockProvider,
    private val scope: CoroutineScope,
    private val loadingAggregator: LoadingAggregator,
) : LatteBindingsProvider, Refreshable {

    // Keyed by the element id captured from the binding, not by the whole binding string; values
    // are "idle", "loading" or "error".
    private val stateFlowsByBinding = HashMap<String, MutableStateFlow<String>>()

    private val contentBlockProvider: ContentBlockProvider = contentBlockProvider

    // Latest model received for each URL; onStart replays it so a re-collected or restarted flow
    // shows data before the fetch completes.
    private val contentBlockModelsByUrl = HashMap<String, LatteContentBlockModel>()

    // Block ids whose actions have already run; triggerActions skips an id found here for the
    // controller's lifetime.
    private val processedIds = HashSet<String>()

    // Added and removed from coroutines while refresh iterates, so iteration must hold the list's
    // own lock.
    private val activeUrlFlows = Collections.synchronizedList(
        mutableListOf<RestartableFlow<LatteContentBlockModel>>()
    )

    override fun observeBinding(binding: String): Flow<Any>? {
        val elementId = stateRegex.find(binding)?.let {
            it.groupValues[1]

        } ?: return null

        // getOrPut shares one flow per id with setState, so an observer subscribing before loading
        // starts sees "idle" and then later updates.
        return stateFlowsByBinding.getOrPut(elementId) { MutableStateFlow("idle") }
    }

    // Bindings are read-only here; writes are always refused.
    override suspend fun updateBinding(binding: String, value: Any?): Boolean = false

    override fun refresh() {
        synchronized(activeUrlFlows) {
            // Only flows currently collected are in the list, since onStart adds and onCompletion
            // removes them.
            activeUrlFlows.forEach { it.restartCount.value++ }
        }
        (contentBlockProvider as? Refreshable)?.refresh()
    }

    fun loadContentBlock(
        androidContext: Context,
        latteContext: LatteDisplayContext,
        contentBlockModel: LatteContentBlockModel
    ): Flow<LatteContentBlockModel> {
        val url = contentBlockModel.url
        val contentBlockId = contentBlockModel.id

        return when {
            url != null -> {
                // The return inside run exits loadContentBlock itself, so a block no provider
                // handles gets the "error" state and an empty flow.
                val fetch: Flow<LatteContentBlockModel> =
                    contentBlockProvider.provideContentBlockData(contentBlockModel) ?: run {
                        setState(contentBlockId, "error")
                        return emptyFlow()
                    }

                // Each URL block registers its own child, so the aggregator can combine its
                // loading flag with the others.
                val child = synchronized(loadingAggregator) {
                    loadingAggregator.Child().also { loadingAggregator.children.add(it) }
                }

                lateinit var restartableFlow: RestartableFlow<LatteContentBlockModel>
                restartableFlow = RestartableFlow(
                    flow {
                        try {
                            // Runs on every collection and restart, so state moves to "loading"
                            // each time; the page-wide loading flag is raised only if
                            // extendsPageReloading is true.
                            setState(contentBlockModel.id, "loading")
                            child.setLoading(contentBlockModel.extendsPageReloading)
                            emitAll(
                                fetch.map { model ->
                                    setState(contentBlockModel.id, "idle")
                                    // Every emitted model clears loading, runs actions (skipped
                                    // for an id already processed) and overwrites the stored model
                                    // for this URL.
                                    child.setLoading(false)
                                    triggerActions(androidContext, latteContext, model)
                                    contentBlockModelsByUrl[url] = model
                                    model
                                }
                            )
                        } catch (e: Exception) {
                            // Cancellation resets the state to "idle" instead of "error"; in both
                            // branches the exception is not rethrown, so the flow just completes.
                            if (e !is CancellationException) {
                                LatteLog.logError("Content block loading error", e)
                                setState(contentBlockId, "error")
                            } else {
                                setState(contentBlockId, "idle")
                            }
                        } finally {
                            // Clears the loading flag after success, failure or cancellation
                            // alike.
                            child.setLoading(false)
                        }
                    }
                )
                // The returned flow is this wrapped chain: before fetching it emits the stored
                // model, or an empty model unless extendsPageLoading is set, then registers for
                // refresh; any completion unregisters it.
                restartableFlow.onStart {
                    val model = contentBlockModelsByUrl[url]
                    if (model != null) {
                        emit(model)
                    } else if (!contentBlockModel.extendsPageLoading) {
                        emit(LatteContentBlockModel())
                    }
                    activeUrlFlows.add(restartableFlow)
                }.onCompletion {
                    activeUrlFlows.remove(restartableFlow)
                }
            }

            // Embedded-only blocks need no fetch: actions run right away and the model is emitted
            // once.
            contentBlockModel.embedded.isNotEmpty() -> {
                triggerActions(androidContext, latteContext, contentBlockModel)
                flowOf(contentBlockModel)
            }

            else -> {
                // With neither URL nor embedded elements, an empty model is still emitted so
                // collectors receive a value.
                LatteLog.logWarning("Empty content block detected")
                setState(contentBlockId, "error")
                flowOf(LatteContentBlockModel())
            }
        }
    }

    /**
     * Sets the state in flow with [elementId].
     */
    private fun setState(elementId: String?, value: String) {
        // A null id means no state is tracked; a new flow starts with the given value, so its
        // first observer never sees a stale "idle".
        elementId?.let {
            stateFlowsByBinding.getOrPut(elementId) { MutableStateFlow(value) }.value = value
        }
    }

    private fun triggerActions(
        androidContext: Context,
        latteContext: LatteDisplayContext,
        contentBlockModel: LatteContentBlockModel
    ) {
        val rootId = contentBlockModel.id
        // add returns false for an id already present, so a repeat is skipped; a block with a null
        // id runs its actions on every call.
        if (rootId != null && !processedIds.add(rootId)) return

        val elementModels = contentBlockModel.embedded
        elementModels.forEach { rootModel ->
            val allModels = listOf(rootModel) + rootModel.nestedTemplateModels
            allModels.forEach { model ->
                val elementContext = latteContext.withElement(LatteModel, model)
                model.onLoadAction?.let { latteAction ->
                    ActionParser.parse(latteAction)?.let { parsedAction ->
                        scope.launch {
                            val resolverContext =
                                BindingResolverContext.create(elementContext, androidContext)
                            parsedAction.action.applyBindingsOnAction(
                                resolverContext
                            )?.let {
                                elementContext[LatteActionDispatcher]?.executeActionFromExistingCoroutine(
                                    it,
                                    elementContext
                                )
                            }
                        }
                    }
                }
                // Analytics are reported synchronously as SCREEN events, only when a tracker is
                // configured.
                model.analytics?.let { analyticsModel ->
                    LatteConfiguration.analyticsTracker?.invoke(
                        analyticsModel,
                        AnalyticsType.SCREEN,
                        BindingResolverContext.create(elementContext, androidContext),
                        elementContext[ScreenIdentifier]
                    )
                }
            }
        }
    }

    // The companion serves as the context key, so the controller is looked up with
    // context[LatteContentBlockController].
    companion object : LatteDisplayContext.Element.Key<LatteContentBlockController>
}
