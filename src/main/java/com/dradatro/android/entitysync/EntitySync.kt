/*
 * Synchronises locally stored entities with a paged JSON:API-style backend, one ServiceProcessor
 * at a time, for the current user. sync() starts one coroutine per registered processor, and
 * executeProcessor runs downloadEntities and then uploadEntities for it. The download pages
 * through the server's links, converts resources, and merges each one into the store by comparing
 * versions. The upload repeatedly drains the store's pending entities, sending each one and
 * passing failures to the processor's conflict handler. Companion-level maps are shared by every
 * EntitySync instance: they record rate limits, deprecated APIs and running processor names, and
 * they let later syncs skip or deduplicate processors.
 */
package com.dradatro.android.entitysync

import com.dradatro.android.entitysync.data.BaseEntity
import com.dradatro.android.entitysync.data.EntityAttributes
import com.dradatro.android.entitysync.entity.EntityProcessor
import com.dradatro.android.entitysync.entity.conflict.ConflictData
import com.dradatro.android.entitysync.entity.conflict.ConflictResolution
import com.dradatro.android.entitysync.entity.conflict.Strategy
import com.dradatro.android.entitysync.entity.conflict.EntityError
import com.dradatro.android.entitysync.service.BaseServiceProcessor
import com.dradatro.android.entitysync.service.ServiceProcessor
import com.dradatro.android.entitysync.service.SyncError
import com.dradatro.android.entitysync.service.SyncErrorParser
import com.dradatro.android.entitysync.utils.EntitySyncApm
import com.dradatro.android.logging.Logger
import com.dradatro.android.network.base.data.CommunicationError
import com.dradatro.android.network.base.data.CommunicationStructure
import com.dradatro.android.network.base.data.Resource
import com.dradatro.android.network.base.exceptions.ApiDeprecatedException
import com.dradatro.android.network.base.exceptions.RateLimitException
import com.dradatro.android.user2.UserRepo
import com.dradatro.android.user2.util.asObservable
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.withContext
import retrofit2.Response

/**
 * Holds the processors to sync and the cancellation flags that sync() and the download and upload
 * loops share. Processors must be added with addProcessor before sync() runs, because sync()
 * iterates the list when it starts.
 */
class EntitySync(
    userRepo: UserRepo,
    identifier: UserIdentifier,
    private val callback: SyncCallback,
    private val coroutineContext: CoroutineContext
) {

    /**
     * Chooses which user property identifies the user in store keys, sync tokens and upload calls.
     */
    enum class UserIdentifier {
        LegacyId,
        Guid
    }

    /**
     * Chosen once at construction; it is called to get the current value on each use, and sync()
     * observes it so that a user switch can cancel the run.
     */
    private val userPropertyAccessor = when (identifier) {
        UserIdentifier.LegacyId -> userRepo.userId
        UserIdentifier.Guid -> userRepo.guid
    }

    private val processors = ArrayList<ServiceProcessor>()
    /**
     * Created only when the first failed upload response has to be parsed.
     */
    private val syncErrorParser = lazy { SyncErrorParser() }

    /**
     * Set when the observed user property changes during a sync, and reset at the start of each
     * sync(); the download and upload loops poll it through isCancelled.
     */
    internal val cancelled = AtomicBoolean(false)
    /**
     * Only reset by sync() and read by isCancelled in this class.
     */
    internal val syncStopped = AtomicBoolean(false)


    /**
     * Uses the legacy user id and runs the processors on Dispatchers.IO.
     */
    constructor(
        userRepo: UserRepo,
        callback: SyncCallback
    ) : this(userRepo, UserIdentifier.LegacyId, callback, Dispatchers.IO)


    fun addProcessor(processor: BaseServiceProcessor) {
        processors.add(processor)
    }


    /**
     * Downloads every page for the processor and merges each page before requesting the next. The
     * sync token is saved after each page, and it is cleared on any failure, so a failed run
     * restarts from the first page next time. Cancellation is rethrown without calling onError;
     * every other error is reported as DOWNLOAD and rethrown, so executeProcessor skips the
     * upload.
     */
    private suspend fun downloadEntities(processor: ServiceProcessor) {
        val userId = userPropertyAccessor().toString()
        // A stored token lets an interrupted paging run continue from that URL; null means the
        // download starts with the first request.
        var nextUrl = processor.syncStore.getSyncToken(userId)

        try {
            var response: Response<out CommunicationStructure<*, *, *, *>>

            do {
                if (isCancelled(processor)) {
                    throw EntitySyncException.SyncCancelledException()
                }

                // Only the first request goes through fetchEntities with the callback's headers;
                // follow-up pages use the server's next URL as given.
                response = if (nextUrl == null) {
                    processor.fetchEntities(userId, callback.getHeaders(processor, userId))
                } else {
                    processor.fetchEntity(nextUrl)
                }

                // A non-2xx page aborts the download, and the catch below resets the paging state.
                if (!response.isSuccessful) {
                    throw EntitySyncException.SyncCancelledOnErrorException(response.raw())
                } else {
                    val structure = response.body()!!
                    handleDownloadResponse(processor, structure)

                    // Null when the page has no next link, which ends the loop.
                    nextUrl = structure.links?.links?.get("next")?.url

                    // Saved per page, so on the last page this stores null again.
                    processor.syncStore.setSyncToken(userId, nextUrl)

                    // -1 means the page had no updatedAt values, so the last sync time is left
                    // unchanged.
                    val latestUpdatedAt = getLatestUpdatedAt(structure)
                    if (latestUpdatedAt != -1L) {
                        processor.syncStore.setLastSyncTime(latestUpdatedAt, userId)
                    }
                }
            } while (nextUrl != null)

            // Called only after the last page has been merged.
            callback.onSyncStarted(processor)
        } catch (e: Exception) {
            // reset the paging state
            processor.syncStore.setSyncToken(userId, null)

            when (e) {
                is EntitySyncException.SyncCancelledException -> {
                    // rethrow exception so that the sync coroutine gets cancelled instead of failing
                    throw e
                }

                else -> {
                    // Reported before rethrowing so that the callback sees download failures,
                    // while executeProcessor decides how they are tracked.
                    callback.onError(processor, SyncError(e), SyncCallback.ErrorOccurrence.DOWNLOAD)
                    throw e
                }
            }
        }
    }

    /**
     * Merges one downloaded page into the per-type stores. Each type runs in its own store
     * transaction, so a failure inside one type rolls back only that type's writes. Primary
     * resources come first, followed by the included resources that they reference.
     */
    private fun handleDownloadResponse(
        processor: ServiceProcessor,
        structure: CommunicationStructure<*, *, *, *>
    ) {
        val userId = userPropertyAccessor().toString()
        val processors = processor.processors

        val allResources = arrayListOf<Resource<*>>()
            .apply {
                addAll(structure.data ?: emptyList())
            }

        // The insertion-ordered set keeps a referenced resource once, by the resource's equality,
        // even when several primary resources point to it.
        val includedResources = LinkedHashSet<Resource<*>>()
            .apply {
                val relationshipTargets = structure.data!!
                    .mapNotNull { it.relationships?.relationship }
                    .flatMap { it.values }
                    .filterNotNull()
                    .flatMap { it.data }

                // Only included resources whose id and type match a relationship target and whose
                // attributes are EntityAttributes are merged; unreferenced included resources are
                // ignored.
                relationshipTargets.forEach { target ->
                    val match = structure.included?.firstOrNull {
                        it.id == target.id &&
                            it.type == target.type &&
                            it.attributes is EntityAttributes
                    }
                    if (match != null) {
                        add(match)
                    }
                }
            }

        allResources.addAll(includedResources)


        // Types without a registered EntityProcessor, or with one of another type, are skipped
        // without error.
        allResources
            .groupBy { it.type }
            .forEach { (type, resources) ->
                val entityProcessor = processors[type] as? EntityProcessor<BaseEntity> ?: return@forEach

                val store = entityProcessor.store
                store.runInTransaction {
                    try {
                        resources
                            .asSequence()
                            .map { resource -> entityProcessor.converter.convert(resource as Resource<out EntityAttributes>) }
                            .forEach { netEntity ->
                                val id = netEntity.id
                                val dbEntity = store.findEntity(userId, id, type)
                                // A localId other than -1 marks the entity as existing only
                                // locally; a null localId counts as -1.
                                val isEntityLocalOnly = (netEntity.localId ?: -1L) != -1L

                                if (dbEntity == null) {
                                    if (!isEntityLocalOnly) {
                                        store.replaceForUser(userId, netEntity)
                                    }
                                    // else: a local only entity without db counterpart is ignored
                                } else {
                                    // A local-only entity with a stored counterpart replaces it
                                    // through replaceLocal, whatever the versions are.
                                    if (isEntityLocalOnly) {
                                        store.replaceLocal(netEntity)
                                    } else {
                                        val dbVersion = dbEntity.version
                                        val netVersion = netEntity.version

                                        // skip entities without a version
                                        if (dbVersion == null) {
                                            return@forEach
                                        } else if (netVersion == null) {
                                            return@forEach
                                        }

                                        // With pending local changes, a database copy exactly one
                                        // version ahead (db 4, net 3) is the expected unsent edit.
                                        // A copy further ahead (db 6, net 3) is marked for upload
                                        // again. Otherwise (db 3, net 3 or db 2, net 3) the
                                        // versions conflict, and the conflict handler decides with
                                        // a VERSION_CONFLICT_LOCAL error.
                                        if (store.hasPendingChanges(dbEntity)) {
                                            if (dbVersion == netVersion + 1) {
                                                // db version is ahead by one: nothing to do here
                                            } else if (dbVersion > netVersion) {
                                                // db version is further ahead: update the db entity
                                                store.update(dbEntity)
                                            } else {
                                                val error = CommunicationError().apply {
                                                    status = EntityError.VERSION_CONFLICT_LOCAL.status
                                                    code = EntityError.VERSION_CONFLICT_LOCAL.code
                                                }

                                                // resolve the conflict
                                                resolveConflict(
                                                    ConflictData(netEntity, dbEntity, error, processor),
                                                    entityProcessor,
                                                    null
                                                )
                                            }
                                        } else {
                                            // Without pending changes, a newer server copy (db 2,
                                            // net 3) is written as clean data, and an older one
                                            // (db 4, net 3) leaves the database copy to be
                                            // uploaded again.
                                            if (netVersion == dbVersion) {
                                                // ignore these entities
                                            } else if (dbVersion < netVersion) {
                                                store.insertLocal(netEntity)
                                            } else if (dbVersion > netVersion) {
                                                store.update(dbEntity)
                                            }
                                        }
                                    }
                                }
                            }
                    } catch (exception: EntitySyncException.SyncCancelledException) {
                        // Cancellation, for example from a CANCEL_SYNC resolution, is rethrown
                        // unwrapped so that executeProcessor reports CANCELLED instead of an
                        // error.
                        throw exception
                    } catch (exception: Exception) {
                        // Any other failure while storing a type is wrapped, so executeProcessor reports
                        // it as a general error.
                        throw EntitySyncException.DatabaseStoreException(exception)
                    }
                }
            }
    }

    /**
     * Uploads the pending entities of each entity processor in turn. It starts with
     * deleteAllForUser and then repeats a pass over getEntities until countEntities reports zero.
     * Successful calls write the outcome in a transaction, and failed calls go to conflict
     * handling. Errors are handled as in downloadEntities, with UPLOAD as the occurrence.
     */
    private suspend fun uploadEntities(processor: ServiceProcessor) {
        val userId = userPropertyAccessor().toString()

        try {
            processor.processors.values.toList().forEach { processorEntry ->
                val entityProcessor = processorEntry as EntityProcessor<BaseEntity>
                val store = entityProcessor.store
                val uploadProvider = entityProcessor.uploadProvider
                val converter = entityProcessor.converter

                // Store failures here are wrapped in the same way as in the download merge.
                store.runInTransaction {
                    try {
                        store.deleteAllForUser(userId)
                    } catch (exception: Exception) {
                        throw EntitySyncException.DatabaseStoreException(exception)
                    }
                }

                // Together these detect passes that leave the pending count unchanged. loopCount
                // is only incremented when the count stayed the same, because && skips the
                // increment otherwise, and it is never reset for this processor.
                var previousEntitiesSize = 0
                var loopCount = 0

                var size = store.countEntities(userId)
                while (size != 0) {
                    // For counts 5, 5, 5, 5 the checks give loopCount 1, 2 and then 3, and the
                    // third unchanged pass throws; executeProcessor then reports the endless loop.
                    if ((size == previousEntitiesSize) && (++loopCount >= 3)) {
                        throw EntitySyncException.EndlessLoopException()
                    }

                    // Each pass re-reads the pending entities, so entities that were re-queued by
                    // update or by a conflict resolution are sent again.
                    val entities = store.getEntities(userId)
                    entities.forEach { syncEntity ->
                        if (isCancelled(processor)) {
                            throw EntitySyncException.SyncCancelledException()
                        }

                        val dbEntity = syncEntity.entity
                        val syncType = syncEntity.operationType

                        // One network call per pending entity, made sequentially inside this
                        // coroutine.
                        val response = uploadProvider.createUploadCall(userId, syncEntity)

                        // The outcome is written in its own transaction, so entities that were
                        // already uploaded stay recorded if a later entity fails.
                        if (response.isSuccessful) {
                            store.runInTransaction {
                                try {
                                    // After a successful DELETE the local row is set aside (replaceLocal). A
                                    // POST or PATCH stores the server's copy from the body and then marks the
                                    // db entity uploaded (delete: the stores' setUploaded).
                                    when (syncType) {
                                        NetworkOperationType.DELETE -> store.replaceLocal(dbEntity)
                                        NetworkOperationType.POST, NetworkOperationType.PATCH -> {
                                            storeDownloadedEntity(response.body(), entityProcessor)
                                            store.delete(dbEntity)
                                        }
                                        else -> {}
                                    }
                                } catch (exception: Exception) {
                                    throw EntitySyncException.DatabaseStoreException(exception)
                                }
                            }
                        } else {
                            // The parsed status and code are compared through EntityError equality
                            // to choose the conflict path.
                            val communicationError = syncErrorParser.value.parseError(response)
                            val error = EntityError(communicationError.status, communicationError.code)

                            // For version or id conflicts the current server copy is fetched, so
                            // that the handler can compare both sides.
                            if (error == EntityError.VERSION_CONFLICT || error == EntityError.ID_CONFLICT) {
                                val entityResponse = processor.fetchEntityByKey(
                                    userId,
                                    dbEntity.id,
                                    dbEntity.type
                                )

                                // The server copy is taken as the first primary resource of the
                                // response; the !! require both the body and data to be present.
                                if (entityResponse.isSuccessful) {
                                    val payload = entityResponse.body()
                                    val resource = payload!!.data!![0]
                                    val netEntity = converter.convert(resource)

                                    // A local copy more than one version ahead (db 5, net 3) is
                                    // re-queued with update. Anything closer (db 4, net 3) goes to
                                    // the conflict handler, with the original upload response.
                                    if (dbEntity.version!! > netEntity.version!! + 1) {
                                        store.update(dbEntity)
                                    } else {
                                        // resolve the conflict
                                        resolveConflict(
                                            ConflictData(netEntity, dbEntity, communicationError, processor),
                                            entityProcessor,
                                            response
                                        )
                                    }
                                } else {
                                    // Only NOT_FOUND is handled here; any other failure of the
                                    // lookup leaves the entity pending for the next pass.
                                    val resourceError = syncErrorParser.value.parseError(entityResponse)
                                    if (EntityError(resourceError.status, resourceError.code) == EntityError.NOT_FOUND) {
                                        // A version conflict on an entity the server no longer has
                                        // cancels the sync with the upload response, while an id
                                        // conflict is resolved with no server entity.
                                        if (error != EntityError.ID_CONFLICT) {
                                            throw EntitySyncException.SyncCancelledOnErrorException(response.raw())
                                        }
                                        resolveConflict(
                                            ConflictData(null, dbEntity, communicationError, processor),
                                            entityProcessor,
                                            response
                                        )
                                    }
                                }
                            } else {
                                // resolve the conflict
                                resolveConflict(
                                    ConflictData(null, dbEntity, communicationError, processor),
                                    entityProcessor,
                                    response
                                )
                            }
                        }
                    }

                    // Recorded before the recount so that the next check compares consecutive pass
                    // results.
                    previousEntitiesSize = size
                    size = store.countEntities(userId)
                }
            }

            // Reached only when every entity processor has drained its pending entities.
            callback.onUploadFinished(processor)
        } catch (exception: Exception) {
            when (exception) {
                is EntitySyncException.SyncCancelledException -> {
                    // rethrow exception so that the sync coroutine gets cancelled instead of failing
                    throw exception
                }

                else -> {
                    callback.onError(processor, SyncError(exception), SyncCallback.ErrorOccurrence.UPLOAD)
                    throw exception
                }
            }
        }
    }

    /**
     * While the processor is disabled and syncStopped is set, this reports false whatever
     * cancelled holds; otherwise it returns the cancelled flag.
     */
    private fun isCancelled(processor: ServiceProcessor) =
        if (!processor.isEnabled && syncStopped.get()) {
            false
        } else {
            cancelled.get()
        }

    /**
     * Runs all processors concurrently in coroutineContext and waits for them. onFinished is
     * called exactly once, through the shared finished flag: CANCELLED by the first cancelled
     * path, or COMPLETED if no path has claimed it. The user subscription is disposed even when
     * the coroutine is cancelled.
     */
    suspend fun sync() {
        if (!callback.isCancelled()) {
            return
        }

        syncStopped.set(false)
        cancelled.set(false)

        // skip(1) drops the value that is current when subscribing, and take(1) reacts only to the
        // first later distinct value, so a single user switch cancels this run.
        val subscription = userPropertyAccessor.asObservable()
            .distinctUntilChanged()
            .skip(1)
            .take(1)
            .subscribe {
                cancelled.set(true)
            }

        callback.onSyncProgress()

        // use this to let only one coroutine call onFinished()
        val finished = AtomicBoolean()

        try {
        withContext(coroutineContext) {
            val jobs = arrayListOf<Deferred<Unit>>()
            for (processor in processors) {
                // skip processors that are still rate limited
                var hadRateLimitException = false
                // A processor class rate-limited at time t is skipped while t plus the exception's
                // timeout is still greater than the current millisecond clock; after that its
                // entry is removed and it runs again.
                rateLimitLog[processor::class.java]?.let { rateLimitException ->
                    if (rateLimitException.first + rateLimitException.second.timeout > System.currentTimeMillis()) {
                        hadRateLimitException = true
                    } else {
                        rateLimitLog.remove(processor::class.java)
                    }
                }

                // Check if the API is still valid
                val hadApiDeprecatedException = apiDeprecatedLog[processor::class.java] != null

                // Skipped processors get an onError with SKIPPED and start no coroutine.
                if (hadRateLimitException) {
                    callback.onError(processor, SyncError(rateLimitLog[processor::class.java]!!.second), SyncCallback.ErrorOccurrence.SKIPPED)
                } else if (hadApiDeprecatedException) {
                    callback.onError(processor, SyncError(apiDeprecatedLog[processor::class.java]!!), SyncCallback.ErrorOccurrence.SKIPPED)
                } else {
                    // Each coroutine is a child of the withContext scope, so the scope also waits
                    // for jobs that are not in the list.
                    val job = async<Unit>(this.coroutineContext) {
                        val isRunning = synchronized(activeProcessorNames) {
                            activeProcessorNames.contains(processor.name)
                        }
                        // setProcessorRunning(true) returns false only when it has just added the
                        // name, so at most one coroutine per processor name, across all instances,
                        // proceeds to executeProcessor.
                        if (isRunning || setProcessorRunning(processor, true)) {
                            // processor is already running, skip it
                        } else {
                            executeProcessor(this@EntitySync, processor, finished)
                            setProcessorRunning(processor, false)
                        }
                    }
                    jobs.add(job)
                }
            }

            // executeProcessor catches Exception subclasses, so awaitAll normally ends only when
            // every job has finished.
            try {
                jobs.awaitAll()
            } catch (e: CancellationException) {
                // sync was cancelled
                if (!finished.getAndSet(true)) {
                    callback.onFinished(SyncCallback.FinishedType.CANCELLED)
                }
                throw e
            } finally {
                // Cancels the remaining jobs whether awaitAll returns normally or throws.
                jobs.forEach { it.cancel() }
            }

            // If a cancelled processor already reported CANCELLED, COMPLETED is not sent.
            if (!finished.get()) {
                callback.onFinished(SyncCallback.FinishedType.COMPLETED)
            }
        }
        } finally {
            subscription.dispose()
        }
    }

    /**
     * The state here is process-wide and shared by every EntitySync instance; it is keyed by
     * processor class or name.
     */
    companion object {
        /**
         * Holds the time of the rate limit and its exception per processor class; entries are
         * removed only when sync() finds them expired.
         */
        private val rateLimitLog = LinkedHashMap<Class<*>, Pair<Long, RateLimitException>>()
        /**
         * Entries are added on ApiDeprecatedException and are not removed anywhere in this class,
         * so that processor class is skipped by every later sync.
         */
        private val apiDeprecatedLog = LinkedHashMap<Class<*>, ApiDeprecatedException>()
        /**
         * Names of processors whose executeProcessor call is in progress; all access is
         * synchronized on this list.
         */
        private val activeProcessorNames = arrayListOf<String>()

        /**
         * Runs download and then upload for one processor and turns the outcome into callbacks,
         * log entries and APM reports instead of exceptions. A download failure means the upload
         * is not attempted.
         */
        private suspend fun executeProcessor(
            sync: EntitySync,
            processor: ServiceProcessor,
            finished: AtomicBoolean
        ) {
            var isOk = false
            var hasEndlessLoop = false

            try {
                sync.downloadEntities(processor)
                sync.uploadEntities(processor)
                isOk = true
            } catch (e: EntitySyncException.SyncCancelledException) {
                // only the first coroutine that throws the exception should call onFinished()
                if (!finished.getAndSet(true)) {
                    sync.callback.onFinished(SyncCallback.FinishedType.CANCELLED)
                }
            } catch (e: RateLimitException) {
                // The timestamp is taken when the exception is caught; sync() reads it on the next
                // run.
                synchronized(rateLimitLog) {
                    rateLimitLog[processor::class.java] = Pair(System.currentTimeMillis(), e)
                }
            } catch (e: ApiDeprecatedException) {
                synchronized(apiDeprecatedLog) {
                    apiDeprecatedLog[processor::class.java] = e
                }
            } catch (e: EntitySyncException.EndlessLoopException) {
                hasEndlessLoop = true
            } catch (e: Exception) {
                // A null exception message is tracked as an empty code location.
                val codeLocation = e.message ?: ""
                val params = mutableMapOf("rt_code_location" to codeLocation)
                params["rt_stacktrace"] = Logger.stackTraceToString(e)

                // network errors are tracked separately from unexpected failures
                if (EntitySyncApm.isTransientNetworkError(e)) {
                    EntitySyncApm.trackEvent(processor, "rt_network_error", params)
                } else {
                    EntitySyncApm.trackEvent(processor, "rt_should_never_happen", params)
                }
            }

            // Success also resets the endless-loop report to false, and any failure reports the
            // sync as unsuccessful.
            if (isOk) {
                EntitySyncApm.reportSyncSucceeded(processor, succeeded = true)
                EntitySyncApm.reportEndlessLoop(processor, catchingOffensiveEntity = false)
            } else {
                EntitySyncApm.reportSyncSucceeded(processor, succeeded = false)

                if (hasEndlessLoop) {
                    EntitySyncApm.reportEndlessLoop(processor, catchingOffensiveEntity = true)
                    EntitySyncApm.trackEvent(processor, "rt_endless_loop_detected", mutableMapOf())
                }
            }
        }

        /**
         * Applies the conflict handler's resolution to the store of the given entity processor.
         * The write goes outside any transaction unless the caller is already inside one, as the
         * download path is.
         */
        private fun resolveConflict(
            data: ConflictData<BaseEntity>,
            processor: EntityProcessor<BaseEntity>,
            response: Response<*>?
        ) {
            val resolution = processor
                .conflictHandler
                .resolve(data)

            val resource = resolution.resource
            val store = processor.store

            // As in the paths above: a clean server copy is written with insertLocal, a local copy
            // that still has to go up with update.
            when (resolution.strategy) {
                Strategy.UPDATE -> store.insertLocal(resource)
                Strategy.UPDATE_DIRTY -> store.update(resource)
                Strategy.DELETE -> store.delete(resource)
                // The entity cannot be uploaded, so it is no longer offered for upload.
                Strategy.INVALIDATE -> store.markSynced(resource)
                Strategy.CREATE_NEW_ID -> store.replaceLocal(resource)
                // In the download path there is no response, and the sync is cancelled without one.
                Strategy.CANCEL_SYNC -> throw response?.let { EntitySyncException.SyncCancelledOnErrorException(it.raw()) }
                    ?: EntitySyncException.SyncCancelledException()
                // nothing to do for the remaining strategies
                else -> {}
            }
        }

        /**
         * Writes the first primary resource of a successful POST or PATCH response as clean data.
         * It does nothing when the body, its data or the first element is missing.
         */
        private fun storeDownloadedEntity(
            structure: CommunicationStructure<*, *, *, *>?,
            processor: EntityProcessor<BaseEntity>
        ) {
            val resource = structure?.data?.getOrNull(0) ?: return
            val entity = processor.converter.convert(resource as Resource<out EntityAttributes>)
            processor.store.insertLocal(entity)
        }

        /**
         * Adds or removes the name under the list's lock and returns whether the name was present
         * before the call. For example, adding a new name returns false, and adding it again
         * returns true.
         */
        private fun setProcessorRunning(
            processor: ServiceProcessor,
            running: Boolean
        ): Boolean {
            synchronized(activeProcessorNames) {
                val contained = activeProcessorNames.contains(processor.name)
                if (running) {
                    if (!contained) activeProcessorNames.add(processor.name)
                } else {
                    activeProcessorNames.remove(processor.name)
                }
                return contained
            }
        }

        /**
         * Returns the largest updatedAt among the primary resources, or -1 when there is no data.
         * For updatedAt values 10, null and 30 it returns 30; for all-null values it returns -1.
         */
        private fun getLatestUpdatedAt(structure: CommunicationStructure<*, *, *, *>): Long {
            return if (structure.data.isNullOrEmpty()) {
                -1
            } else {
                // The cast to EntityAttributes applies to every primary resource, so mapNotNull
                // filters only null updatedAt values.
                structure.data!!
                    .mapNotNull { it.attributes as EntityAttributes }
                    .mapNotNull { it.updatedAt }
                    .maxOrNull() ?: -1
            }
        }
    }
}
