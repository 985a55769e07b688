package com.dradatro.android.records.usecases

import com.dradatro.android.network.gamification.domain.Achievement
import com.dradatro.android.network.gamification.domain.Record
import com.dradatro.android.network.gamification.domain.RecordSession
import com.dradatro.android.network.gamification.domain.SportType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class ClusterRecordsUseCaseTest {

    private fun record(sportType: SportType, type: Achievement, earned: Boolean) =
        Record("$sportType-$type", "guid", sportType, type, 1L, 0L, earned, if (earned) RecordSession("s") else null)

    @Test
    fun overallComesFirstThenTheSportsWithMostAchievedRecordsAndAchievedRecordsLead() = runBlocking {
        val clusters = ClusterRecordsUseCase(Dispatchers.Unconfined)(
            listOf(
                record(SportType.RUNNING, Achievement.DISTANCE, earned = false),
                record(SportType.RUNNING, Achievement.FASTEST_5K, earned = true),
                record(SportType.CYCLING, Achievement.DISTANCE, earned = true),
                record(SportType.CYCLING, Achievement.DURATION, earned = true),
                record(SportType.OVERALL, Achievement.CALORIES, earned = false),
                record(SportType.UNDEFINED, Achievement.DISTANCE, earned = true),
            )
        )

        assertEquals(
            listOf(SportType.OVERALL, SportType.CYCLING, SportType.RUNNING),
            clusters.take(3).map { it.sportType }
        )
        // every known sport gets a cluster, records of an unknown sport are dropped
        assertFalse(clusters.any { it.sportType == SportType.UNDEFINED })
        assertEquals(SportType.values().size - 1, clusters.size)

        val running = clusters[2]
        assertEquals(1, running.achievementCount)
        assertEquals(2, running.count)
        assertTrue(running.records.first().earned)
    }
}
