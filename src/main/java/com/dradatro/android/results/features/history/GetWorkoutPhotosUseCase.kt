/*
 * Fetches the photo URIs of a workout session as strings by asking the network photos service for
 * one sample page on the io dispatcher.
 */
package com.dradatro.android.results.features.history

import com.dradatro.android.network.photos.RtNetworkPhotos
import com.dradatro.android.network.photos.data.samplephoto.SamplePhotoPagination
import com.dradatro.android.results.co.RtDispatchers
import io.reactivex.Single
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.rx2.rxSingle
import kotlinx.coroutines.withContext

class GetWorkoutPhotosUseCase {

    private val dispatcher: CoroutineDispatcher = RtDispatchers.io

    /**
     * Same result as invoke, as a Single that runs it on the same dispatcher.
     */
    fun invokeSingle(sessionId : String) : Single<List<String>> {
        return rxSingle(dispatcher) {
            // rxSingle starts the suspend call on the dispatcher, and invoke's withContext keeps
            // it there.
            invoke(sessionId)
        }
    }

    suspend operator fun invoke(sessionId: String) : List<String> {
        return withContext(dispatcher) {
            // will load only one photo
            val pagination = SamplePhotoPagination(0,1)
            // Each photo's uri becomes its string form, so the list is empty when the service
            // returns no photos.
            RtNetworkPhotos.getSamplePhotos(sessionId, pagination).map {
                it.uri.toString()
            }
        }
    }
}
