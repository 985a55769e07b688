/*
 * Builds, on first use, the sync engine for sport activities and reports its progress as flows. An
 * entity processor registered under "sport_activity" combines the local store, an upload provider,
 * a converter and a conflict handler. A service processor backed by a shared-preferences sync
 * store holds that entity processor, and the engine gets the service processor. The engine's
 * callback turns sync start and finish into emissions on syncingState and syncResults.
 */
package com.dradatro.android.sport.activities.sync

import com.dradatro.android.entitysync.service.ServiceProcessor
import android.content.Context
import com.dradatro.android.entitysync.EntitySync
import com.dradatro.android.entitysync.entity.EntityProcessor
import com.dradatro.android.entitysync.service.BaseServiceProcessor
import com.dradatro.android.entitysync.service.DefaultSyncStore
import com.dradatro.android.sport.activities.network.mapper.DomainToResourceMapper
import com.dradatro.android.sport.activities.persistence.database.SportActivitiesSyncLocalDataSource
import com.dradatro.android.sport.activities.persistence.database.SportActivitiesSyncLocalDataSourceImpl
import com.dradatro.android.sport.activities.persistence.trace.TraceStorageFactory
import com.dradatro.android.user2.UserRepo
import com.dradatro.android.util.connectivity.ConnectivityReceiver
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus

class SportActivitySyncableImpl(
    private val context: Context,
    private val userRepo: UserRepo,
    localDataSource: SportActivitiesSyncLocalDataSourceImpl,
    private val traceStorageFactory: TraceStorageFactory,
) {
    /**
     * Stored under its interface type, so the rest of the class sees only the
     * SportActivitiesSyncLocalDataSource contract, not the concrete implementation.
     */
    private val localDataSource: SportActivitiesSyncLocalDataSource = localDataSource

    private val syncStoreHelper = SportActivitySyncStoreHelper

    /**
     * MainScope supplies a SupervisorJob with the Main dispatcher, and adding Dispatchers.IO
     * replaces that dispatcher, so callback emissions run on IO threads while a failed child does
     * not cancel the scope.
     */
    private val scope = MainScope() + Dispatchers.IO

    /**
     * Starts false, goes true when a sync starts, and returns to false when it finishes.
     */
    internal val syncingState = MutableStateFlow(false)
    /**
     * Has no replay or buffer, so a result emitted while nothing is collecting is dropped rather
     * than kept for later collectors.
     */
    internal val syncResults = MutableSharedFlow<SyncResult>()

    private val sportActivityEntitySync by lazy {
        val callback = object : SportActivitySyncCallback() {

            override fun onSyncStarted(service: ServiceProcessor) {
                scope.launch {
                    syncingState.emit(true)
                }
            }

            override fun onSyncFinished(syncResult: SyncResult) {
                scope.launch {
                    // Inside one coroutine the state is cleared before the result is published, so
                    // a collector that receives a result already sees syncingState as false.
                    syncingState.emit(false)
                    syncResults.emit(syncResult)
                }
            }

            // true while a user is logged in and the device is online
            override fun isCancelled(): Boolean {
                return userRepo.loggedIn() && ConnectivityReceiver.getInstance(context).isConnected()
            }
        }

        val entitySync =
            EntitySync(userRepo, EntitySync.UserIdentifier.Guid, callback, Dispatchers.IO)

        val store = SportActivityEntityStore(localDataSource)
        val uploadProvider = SportActivitiesUploadProvider(DomainToResourceMapper(traceStorageFactory))
        val conflictHandler = SportActivityEntityConflictHandler();

        // This key must match the one used in registerProcessor below.
        val entityProcessor = EntityProcessor(
            "sport_activity",
            SportActivityEntityConverter,
            store,
            uploadProvider,
            conflictHandler
        )

        val prefs = context.getSharedPreferences(
            "sport_activity_sync_store",
            Context.MODE_PRIVATE
        );

        // The sync store keeps its progress values under these three keys in the private prefs
        // file, so they survive restarts.
        val syncStore = DefaultSyncStore(
            prefs,
            "sport_activity_lastUpdatedAtKey",
            "sport_activity_lastUpdatedAtLocalKey",
            "sport_activity_nextPageKey"
        )
        val serviceProcessor: BaseServiceProcessor = SportActivitiesServiceProcessor(syncStore)
        serviceProcessor.registerProcessor(
            "sport_activity",
            entityProcessor
        )
        entitySync.addProcessor(serviceProcessor)

        // The lazy block returns the engine, with its processors already added.
        entitySync
    }
}
