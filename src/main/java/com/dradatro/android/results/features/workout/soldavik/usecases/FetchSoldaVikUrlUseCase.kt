/*
 * Fetches video metadata for a workout and returns it as a `SoldaVikResponse` from a suspend
 * function. It builds filter parameters from the workout id, the locale, the screen-dependent
 * resolutions and a fixed topic. It then bridges Retrofit's callback into a cancellable coroutine.
 * The first successful response is stored on the instance, and every later call returns it,
 * whatever `workoutData` is passed.
 */
package com.dradatro.android.results.features.workout.soldavik.usecases

import android.content.Context
import android.graphics.Point
import android.view.WindowManager

import com.dradatro.android.network.assets.RtNetworkAssets
import com.dradatro.android.results.features.standaloneworkouts.data.StandaloneWorkoutData
import com.dradatro.android.results.videodownload.SoldaVikResponse
import com.dradatro.android.results.videodownload.SoldaVikVideoDownloadRequest
import com.dradatro.android.results.videodownload.SoldaVikVideoFilterParameters

import java.util.ArrayList
import java.util.Locale

import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

import kotlinx.coroutines.suspendCancellableCoroutine

import retrofit2.Call
import retrofit2.Callback
import retrofit2.HttpException
import retrofit2.Response

class FetchSoldaVikUrlUseCase(
    context: Context,
    private val resolutions: List<String> = defaultResolutions(context),
    private val locale: Locale = Locale.getDefault()
) {

    /**
     * The application context is kept so that the use case does not hold on to the caller's
     * context.
     */
    private val context: Context = context.applicationContext
    /**
     * Set only after a successful fetch, because `.also` runs only when the coroutine returns. A
     * failure throws, leaving this null so that the next call retries.
     */
    private var cachedResponse: SoldaVikResponse? = null

    suspend fun fetchVideoUrl(
        workoutData: StandaloneWorkoutData
    ): SoldaVikResponse = cachedResponse ?: suspendCancellableCoroutine<SoldaVikResponse> { continuation ->
        SoldaVikVideoDownloadRequest(context)
        // The workout id is sent as the exercise id filter.
        val exerciseIds = listOf(workoutData.workoutId)
        val languages = emptyList<String>()
        // `Locale.toString()` produces values such as "en_US" for `Locale.US`.
        val preferredLanguages = listOf(locale.toString())
        val topic = listOf("body_transformation")

        val parameters = SoldaVikVideoFilterParameters()
        parameters.exerciseId = ArrayList(exerciseIds)
        parameters.language = languages
        parameters.preferredLanguage = preferredLanguages
        parameters.resolution = resolutions
        parameters.topic = topic

        val callback = object : Callback<SoldaVikResponse> {
            override fun onResponse(call: Call<SoldaVikResponse>, response: Response<SoldaVikResponse>) {
                val body = response.body()
                // A response counts as success only when it is 2xx and has a non-null body. For
                // example, a 2xx response without a body is reported as an `HttpException`.
                if (response.isSuccessful && body != null) {
                    continuation.resume(body)
                } else {
                    continuation.resumeWithException(HttpException(response))
                }
            }

            // Transport or conversion errors reach the caller as the thrown exception.
            override fun onFailure(call: Call<SoldaVikResponse>, t: Throwable) {
                continuation.resumeWithException(t)
            }
        }

        // The call runs asynchronously, and one of the two callback methods resumes the suspended
        // caller.
        RtNetworkAssets.getInstance().getResultsExerciseVideosV3(parameters.toMap()).enqueue(callback)
    }.also { cachedResponse = it }

    companion object {
        /**
         * Chooses a single resolution from the display size in pixels. "1080p" is chosen only when
         * both sides are at least 1080. For example, 1080x2340 gives "1080p", and 720x1280 gives
         * "720p".
         */
        private fun defaultResolutions(context: Context) = mutableListOf<String>().apply {
            val wm = context.applicationContext.getSystemService(
                Context.WINDOW_SERVICE
            ) as WindowManager
            val size = Point()
            wm.defaultDisplay.getSize(size)
            val w = size.x
            val h = size.y
            if (w >= 1080 && h >= 1080) {
                add("1080p")
            } else {
                add("720p")
            }
        }
    }
}
