/*
 * Fetches the promotions attached to one workout from the hubs web service, for coroutine callers
 * or wrapped as an RxJava Maybe.
 */
package com.dradatro.android.results.features.workoutv2.domain

import com.dradatro.android.common.util.WebserviceUtils
import com.dradatro.android.network.workouts.RtNetworkWorkouts
import com.dradatro.android.results.co.RtDispatchers
import com.dradatro.android.results.features.standaloneworkouts.data.Promotion
import com.dradatro.android.results.features.standaloneworkouts.data.Promotions
import kotlinx.coroutines.withContext
import kotlinx.coroutines.rx2.rxMaybe
import java.util.Locale

class WorkoutPromotionRepo {
    /**
     * Runs on the IO dispatcher, and any Throwable from building, requesting or mapping is caught
     * and returned as null, so callers cannot tell a failure apart from a missing result.
     */
    suspend fun getPromotions(id: String): Promotions? = withContext(RtDispatchers.io) {
        return@withContext try {
            val url = WebserviceUtils.getHubsUrl() + "/workouts/v2/workouts/" + id + "?include=promotions"
            val result = RtNetworkWorkouts.getStandaloneWorkout(url, Locale.getDefault().language)
            val promotions = result.promotions.map {
                Promotion(it.title, it.description, it.url, it.bannerImageUrl)
            }
            Promotions(promotions)
        } catch (ex: Throwable) {
            null
        }
    }

    /**
     * rxMaybe completes empty when getPromotions returns null and emits the Promotions otherwise.
     */
    fun getPromotionsRx(workoutId: String) = rxMaybe {
        getPromotions(workoutId)
    }
}
