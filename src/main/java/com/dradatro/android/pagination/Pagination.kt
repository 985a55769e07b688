/*
 * Merges an ordered list of data sources into one list of loaded content followed by placeholders.
 * The list is emitted on itemsFlow, and load failures are emitted on errorFlow. invalidate resets
 * every source and runs each source's initial load concurrently. After that, position updates move
 * requiredIndex ahead of the visible position, and checkIfMoreDataNeedsToBeLoaded starts a job
 * that loads further pages, source by source, until that index is covered. All loading and list
 * building runs under one mutex in coroutines launched on scope, so scope must be set before
 * invalidate, modifyItems or setListPositionUpdates is called.
 */
package com.dradatro.android.pagination

import com.dradatro.android.pagination.data.Error
import com.dradatro.android.pagination.data.Item
import com.dradatro.android.pagination.data.LoadedItems
import com.dradatro.android.pagination.data.MutableLoadedItems
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class Pagination(val configuration: Configuration) {

    var scope: CoroutineScope? = null
    var job: Job? = null
    var hasReachedEnd = false
    var hasError = false
    var invalidated = false

    var dataSources: List<DataSource> = emptyList()

    private val mutex = Mutex()
    /**
     * Overall index of the last loaded entry, up to the first source that still has more to load;
     * -1 means nothing is loaded yet.
     */
    private var lastLoadedIndex = -1
    /**
     * Starts one page deep before any position arrives; with pageSize 20 the first target is index
     * 19.
     */
    private var requiredIndex = configuration.pageSize - 1
    private var sourcesWithItems: List<DataSourceWithLoadedItems> = emptyList()

    /**
     * Replay of 1, so a collector that subscribes later still receives the latest list.
     */
    private val itemsFlowMutable: MutableSharedFlow<List<Item<*>>> = MutableSharedFlow(1)
    /**
     * No replay, so errors emitted while nobody collects are not kept.
     */
    private val errorFlowMutable: MutableSharedFlow<Error<Exception>> = MutableSharedFlow(extraBufferCapacity = 1)

    val itemsFlow: Flow<List<Item<*>>>
        get() = itemsFlowMutable
    val errorFlow: Flow<Error<*>>
        get() = errorFlowMutable

    constructor() : this(Configuration.Builder().build())

    private suspend fun loadUntilPlaceholdersAreFilled(scope: CoroutineScope) {
        sourcesWithItems.forEach {
            // Sources are filled in order: a later source loads only once an earlier one has all
            // overallCount entries and is finished.
            while (requiredIndex > lastLoadedIndex && (it.items.overallCount > it.items.entries.size || !it.items.finished)) {
                loadFromSource(it)
                // Stops without rebuilding; hasError stays set, so no automatic loading restarts
                // until invalidate clears it.
                if (hasError || !scope.isActive) return
                buildPaginatedList()
            }
        }
    }

    private suspend fun buildPaginatedList() {
        var overallIndex = 0
        val list = mutableListOf<Item<Any?>>()
        sourcesWithItems.forEach {
            // Loaded entries plus at most maxSize placeholders per source
            (0 until it.items.overallCount.coerceAtMost(it.items.entries.size + configuration.maxSize)).forEach { index ->
                val loaded = it.items.entries.getOrNull(index)
                if (loaded != null) {
                    list.add(Item.Content(loaded))
                } else {
                    // Placeholders get their overall position: if the first source's overallCount
                    // is 50, the second source's index 3 becomes 53.
                    list.add(it.dataSource.createPlaceholder(overallIndex + index))
                }
            }
            overallIndex += it.items.overallCount
        }

        // Throws if this job was cancelled, so a cancelled job emits no list.
        currentCoroutineContext().ensureActive()
        itemsFlowMutable.emit(list)
        overallIndex = 0
        (sourcesWithItems.forEach {
            // Here return leaves buildPaginatedList itself, so hasReachedEnd stays false. For
            // example, A complete with 30 entries and B holding 10 of 100 gives 30 + 9 = 39.
            if (it.items.overallCount > it.items.entries.size || !it.items.finished) {
                lastLoadedIndex = overallIndex + it.items.entries.lastIndex
                return
            } else {
                overallIndex += it.items.entries.size
            }
        })
        // Reached only when every source is complete.
        hasReachedEnd = true
        lastLoadedIndex = overallIndex - 1
    }

    fun checkIfMoreDataNeedsToBeLoaded() {
        // job?.isActive != true covers both no job yet and a finished job, so at most one load job
        // runs at a time.
        if (requiredIndex > lastLoadedIndex && job?.isActive != true && !hasReachedEnd && !hasError) {
            job = requireScope().launch(configuration.dispatcher) {
                mutex.withLock {
                    loadUntilPlaceholdersAreFilled(this)
                }
            }
        }
    }

    fun loadedItemsFor(dataSource: DataSource): LoadedItems {
        // first throws if the source was not in dataSources at the last invalidate.
        return sourcesWithItems.first { it.dataSource == dataSource }.items.let {
            LoadedItems(it.entries, it.overallCount, it.nextPageUrl)
        }
    }

    private fun requireScope() = checkNotNull(scope) { "coroutineScope needs to be set" }

    /**
     * Synchronized, as callers run it on background threads: two interleaved calls would leave the first job
     * uncancelled, and it would build its list from the second call's sources before they are loaded.
     */
    @Synchronized
    fun invalidate() {
        // Stays true until the new job holds the mutex, so errors from the old job are dropped by
        // emitError.
        invalidated = true
        // Cancelled before the sources are replaced, so a list built from the new sources by the old job is not emitted.
        job?.cancel(CancellationException("list invalidated"))
        // dataSources is read only here, so changes to it apply at the next invalidate.
        sourcesWithItems = dataSources.map { DataSourceWithLoadedItems(it, MutableLoadedItems()) }
        lastLoadedIndex = -1
        hasError = false
        hasReachedEnd = false

        job = requireScope().launch(configuration.dispatcher) {
            mutex.withLock {
                invalidated = false
                // Waits for every source's concurrent load; load failures are caught inside the
                // loaders, so awaitAll does not rethrow them.
                coroutineScope {
                    sourcesWithItems
                        .map { dataSource ->
                            async {
                                loadFromSource(dataSource)
                            }
                        }
                        .awaitAll()
                }
                // isActive refers to the launched coroutine; the list is built and filled only
                // after a clean, uncancelled load.
                if (!hasError && isActive) {
                    buildPaginatedList()
                    loadUntilPlaceholdersAreFilled(this)
                }
            }
        }
    }

    private suspend fun loadFromSimpleDataSource(dataSource: DataSource.SimpleDataSource<*>, items: MutableLoadedItems) {
        try {
            items.entries.addAll(dataSource.load() as List<Any>)
            // A simple source is complete after one load, so the fill loop never calls it again.
            items.overallCount = items.entries.size
            items.finished = true
        } catch (exception: Exception) {
            emitError(true, exception)
        }
    }

    private suspend fun loadNextPageFromPaginatedDataSource(dataSource: DataSource.PaginatedDataSource<*>, items: MutableLoadedItems) {
        // For paginated sources, finished marks that the first page was loaded; after it, a null
        // nextPageUrl means there are no more pages.
        if (items.finished) {
            val nextPageUrl = items.nextPageUrl ?: return
            try {
                items.addPage(dataSource.loadNextPage(nextPageUrl))
            } catch (e: Exception) {
                emitError(false, e)
            }
        } else {
            try {
                items.addPage(dataSource.loadFirstPage())
                items.finished = true
            } catch (e: Exception) {
                emitError(true, e)
            }
        }
    }

    private suspend fun loadFromSource(dataSource: DataSourceWithLoadedItems) {
        when (dataSource.dataSource) {
            is DataSource.SimpleDataSource<*> -> loadFromSimpleDataSource(dataSource.dataSource, dataSource.items)
            is DataSource.PaginatedDataSource<*> -> loadNextPageFromPaginatedDataSource(dataSource.dataSource, dataSource.items)
        }
    }

    fun modifyItems(dataSource: DataSource, function: suspend (MutableLoadedItems) -> Unit) {
        requireScope().launch(configuration.dispatcher) {
            // The change runs under the mutex, so it cannot interleave with loading, and the
            // rebuilt list reflects it.
            mutex.withLock {
                val loadedItems = sourcesWithItems.first { it.dataSource == dataSource }
                function(loadedItems.items)
                buildPaginatedList()
            }

            // Runs after the lock is released, using the lastLoadedIndex that the rebuild just
            // computed.
            checkIfMoreDataNeedsToBeLoaded()
        }
    }

    // Errors raised while the list is being invalidated are dropped
    private suspend fun emitError(
        onFirstPage: Boolean,
        exception: Exception,
    ) {
        if (!invalidated) {
            // Blocks further automatic loading until invalidate resets it.
            hasError = true
            errorFlowMutable.emit(Error(onFirstPage, exception))
        }
    }

    fun setListPositionUpdates(positions: Flow<Int>) {
        positions.onEach {
            // Example: position 40 with pageSize 20 requires index 60. The collection keeps
            // running in scope until that scope is cancelled.
            requiredIndex = it + configuration.pageSize
            checkIfMoreDataNeedsToBeLoaded()
        }.launchIn(requireScope())
    }
}
