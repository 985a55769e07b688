/*
 * Creates, on first use, one sport-activities repository and one syncable that share a single
 * database wrapper and trace storage factory, both built lazily from the application context.
 * Reading syncable.value also starts two flow collectors in a scope that runs on the IO
 * dispatcher. One collector stamps the sync start time whenever syncing turns true. The other
 * reports each sync result to SportActivitySyncApm, and on success it reads the repository, which
 * creates the repository if nothing had read it yet.
 */
package com.dradatro.android.sport.activities

import com.dradatro.android.appcontextprovider.RtApplication
import com.dradatro.android.logging.Logger
import com.dradatro.android.sport.activities.domain.SportActivitiesRepository
import com.dradatro.android.sport.activities.domain.SportActivitiesRepositoryImpl
import com.dradatro.android.sport.activities.persistence.database.DatabaseWrapper
import com.dradatro.android.sport.activities.persistence.database.SportActivitiesSyncLocalDataSourceImpl
import com.dradatro.android.sport.activities.persistence.database.SportActivitiesUserLocalDataSourceImpl
import com.dradatro.android.sport.activities.persistence.file.SportActivityBinaryFileStorage
import com.dradatro.android.sport.activities.persistence.trace.TraceStorageFactory
import com.dradatro.android.sport.activities.sync.SportActivitySyncApm
import com.dradatro.android.sport.activities.sync.SportActivitySyncableImpl
import com.dradatro.android.sport.activities.sync.SyncResult
import com.dradatro.android.user2.UserServiceLocator
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.plus

object RtSportActivities {
    /**
     * MainScope brings a SupervisorJob, so one failing collector does not cancel its sibling;
     * adding Dispatchers.IO moves the collectors off the main thread.
     */
    private val scope = MainScope() + Dispatchers.IO
    /**
     * The repository and the syncable both use this one lazily created wrapper, so the database is
     * opened only when one of them is first read.
     */
    private val databaseWrapper = lazy {
        DatabaseWrapper(RtApplication.getInstance().applicationContext)
    }
    private val traceStorageFactory = lazy {
        TraceStorageFactory(
            userRepo = UserServiceLocator.getUserRepo3(),
            binaryFileStorage = SportActivityBinaryFileStorage(RtApplication.getInstance().applicationContext)
        )
    }

    /**
     * The declared interface type means callers only see SportActivitiesRepository, not the
     * implementation.
     */
    val repository = lazy<SportActivitiesRepository> {
        SportActivitiesRepositoryImpl(
            localDataSource = SportActivitiesUserLocalDataSourceImpl(
                dbWrapper = databaseWrapper.value
            ),
            userRepo = UserServiceLocator.getUserRepo3(),
            traceStorageFactory = traceStorageFactory.value
        )
    }

    /**
     * A Kotlin lazy initializer runs once, so the collectors below are launched a single time
     * however often value is read.
     */
    val syncable = lazy {
        val sportActivitySyncableImpl = SportActivitySyncableImpl(
            context = RtApplication.getInstance().applicationContext,
            userRepo = UserServiceLocator.getUserRepo3(),
            localDataSource = SportActivitiesSyncLocalDataSourceImpl(
                dbWrapper = databaseWrapper.value,
            ),
            traceStorageFactory = traceStorageFactory.value
        )

        val userRepo = UserServiceLocator.getUserRepo3()

        // False emissions are dropped, so only the switch into syncing records a start time.
        sportActivitySyncableImpl.syncingState
            .filter { it }
            .onEach { SportActivitySyncApm.startTimeMillis = System.currentTimeMillis() }.launchIn(scope)

        sportActivitySyncableImpl.syncResults
            .onEach { syncResult ->
                when(syncResult){
                    SyncResult.Success -> {
                        // A failure while loading the user's activities gives -1 instead, so the
                        // success report is still sent.
                        val numberOfItems = try { repository.value.getAllSportActivities(userRepo.guid()).size } catch (t : Throwable){ -1 }
                        SportActivitySyncApm.report(
                            SportActivitySyncApm.Event.SyncSuccessful,
                            mapOf(
                                "numberOfItems" to numberOfItems,
                                "durationMs" to SportActivitySyncApm.consumeElapsedDuration().toMillis()
                            )
                        )
                    }
                    SyncResult.Canceled -> {
                        // sync canceled, nothing to do
                    }
                    is SyncResult.Error -> {
                        // The stack trace goes into the report as a string, together with the
                        // elapsed duration.
                        SportActivitySyncApm.report(
                            SportActivitySyncApm.Event.SyncFailed,
                            mapOf(
                                "exception" to Logger.stackTraceToString(syncResult.exception),
                                "durationMs" to SportActivitySyncApm.consumeElapsedDuration().toMillis()
                            )
                        )
                    }
                }
            }.launchIn(scope)

        // The labeled return hands back the instance only after both collectors are launched.
        return@lazy sportActivitySyncableImpl
    }
}
