/*
 * Sets up syncing of custom workouts at construction. A CustomWorkoutServiceProcessor, given the
 * user's guid and a new CustomWorkoutEntityStore, is registered on an EntitySync that uses the
 * user repository and reports to the given callbacks.
 */
package com.dradatro.android.results.features.entitysync

import android.app.Application
import com.dradatro.android.entitysync.EntitySync
import com.dradatro.android.entitysync.SyncCallback
import com.dradatro.android.network.workouts.sync.CustomWorkoutServiceProcessor
import com.dradatro.android.results.features.workoutv2.sync.CustomWorkoutEntityStore
import com.dradatro.android.user2.UserServiceLocator

internal class CustomWorkoutSync(application: Application, syncCallbacks: SyncCallback) {
    val entitySync: EntitySync

    init {
        // retrieve dependencies
        val userRepo = UserServiceLocator.getUserRepo()

        // guid() is evaluated once, when this object is constructed.
        val serviceProcessor = CustomWorkoutServiceProcessor(
            userRepo.guid(),
            application,
            CustomWorkoutEntityStore()
        )

        entitySync = EntitySync(userRepo, syncCallbacks)
        entitySync.addProcessor(serviceProcessor)
    }
}
