/*
 * Turns a Retrofit VideoStructure callback into the result of a suspended coroutine. Success gives
 * a Fetched built from the first data item's attributes. A network failure cancels the
 * continuation with its error. Errors in the body, a missing or empty URL, or an exception while
 * reading the attributes resume it with an exception.
 */
package com.dradatro.android.results.videodownload

import com.dradatro.android.network.assets.data.videos.VideoAttributes
import com.dradatro.android.network.assets.data.videos.VideoStructure
import kotlinx.coroutines.CancellableContinuation
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class SoldaVikVideoDownloadRequestVideoUrlCallback(
    private val continuation: CancellableContinuation<SoldaVikResponse>
) : Callback<VideoStructure> {

    override fun onFailure(call: Call<VideoStructure>, e: Throwable) {
        continuation.cancel(e)
    }

    override fun onResponse(call: Call<VideoStructure>, response: Response<VideoStructure>) {
        val videoResponse = response.body()
        // A null body skips this branch and ends as "Empty Url" below.
        if (videoResponse?.errors?.isNotEmpty() == true) {
            continuation.resumeWithException(Exception("Url not fetched"))
        } else {
            try {
                val singleData = videoResponse?.data?.firstOrNull()
                val attributes = singleData?.attributes as VideoAttributes?
                if (attributes != null && !attributes.fullVideoUrl.isNullOrEmpty()) {
                    // A null fullVideoSize makes !! throw, which the catch below reports as "Url
                    // not fetched".
                    continuation.resume(
                        SoldaVikResponse.Fetched(
                            attributes.fullVideoSize!!,
                            attributes.fullVideoUrl
                        )
                    )
                } else {
                    continuation.resumeWithException(Exception("Empty Url"))
                }
            } catch (e: Exception) {
                continuation.resumeWithException(Exception("Url not fetched"))
            }
        }
    }
}
