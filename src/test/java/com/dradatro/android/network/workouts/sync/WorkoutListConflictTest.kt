package com.dradatro.android.network.workouts.sync

import com.dradatro.android.entitysync.entity.conflict.ConflictData
import com.dradatro.android.entitysync.entity.conflict.ConflictResolution
import com.dradatro.android.entitysync.entity.conflict.Strategy
import com.dradatro.android.entitysync.service.ServiceProcessor
import com.dradatro.android.network.base.data.CommunicationError
import com.dradatro.android.network.workouts.domain.NetworkWorkoutLink
import com.dradatro.android.network.workouts.domain.NetworkWorkoutList
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * A bookmarked-workouts list whose upload the server rejected, as the entity sync resolves it: the strategy per
 * server error (BaseEntityConflictHandler), and on a version conflict the server's list, or both sides' bookmarks
 * merged under the next version (WorkoutListConflictHandler).
 */
@RunWith(RobolectricTestRunner::class)
class WorkoutListConflictTest {

    private val service = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ServiceProcessor::class.java)) { _, method, _ ->
        if (method.name == "getName") "workout_lists" else null
    } as ServiceProcessor
    private val pushUps = NetworkWorkoutLink("w1", "standalone")
    private val squats = NetworkWorkoutLink("w2", "standalone")
    private val plank = NetworkWorkoutLink("w3", "standalone")

    private fun list(items: List<NetworkWorkoutLink>, version: Long, updatedAt: Long) =
        NetworkWorkoutList("u1", items, "list-1", "workout_list", version, 0L, null, updatedAt)

    private fun resolve(status: String, code: String, netEntity: NetworkWorkoutList?, dbEntity: NetworkWorkoutList) =
        WorkoutListConflictHandler().resolve(
            ConflictData(netEntity, dbEntity, CommunicationError().apply { this.status = status; this.code = code }, service)
        )

    @Test
    fun eachServerErrorHasItsStrategy() {
        val local = list(listOf(pushUps), 1, 10)

        assertEquals(ConflictResolution(Strategy.DELETE, local), resolve("404", "NOT_FOUND", null, local))
        assertEquals(Strategy.INVALIDATE, resolve("400", "BODY_VALIDATION_ERROR", null, local).strategy)
        assertEquals(Strategy.CANCEL_SYNC, resolve("401", "UNAUTHORIZED", null, local).strategy)
        assertEquals(Strategy.CANCEL_SYNC, resolve("409", "LOCKED", null, local).strategy)
        assertEquals(ConflictResolution(Strategy.CREATE_NEW_ID, local), resolve("409", "ID_CONFLICT", null, local))
    }

    @Test
    fun aVersionConflictKeepsTheBookmarksOfBothSides() {
        val server = list(listOf(pushUps, squats), 3, 100)

        val sameBookmarks = list(listOf(squats, pushUps), 3, 50)
        assertEquals(ConflictResolution(Strategy.UPDATE, server), resolve("409", "VERSION_CONFLICT", server, sameBookmarks))

        val newerLocal = list(listOf(pushUps, plank), 3, 200)
        assertEquals(
            ConflictResolution(Strategy.UPDATE_DIRTY, list(listOf(pushUps, plank, squats), 4, 200)),
            resolve("409", "VERSION_CONFLICT", server, newerLocal)
        )
        val olderLocal = list(listOf(plank), 3, 50)
        assertEquals(
            ConflictResolution(Strategy.UPDATE_DIRTY, list(listOf(pushUps, squats, plank), 4, 100)),
            resolve("409", "VERSION_CONFLICT", server, olderLocal)
        )
    }
}
