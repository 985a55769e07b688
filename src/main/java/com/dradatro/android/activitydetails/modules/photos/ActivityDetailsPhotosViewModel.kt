/*
 * Loads the photos of one sample over the network and publishes the outcome as a ViewState through
 * a StateFlow that starts at Loading. Each load sets Loading, fetches the photo URLs, and records
 * their count in ActivityDetailsSharedCache. It then ends in Success or Empty. Any exception
 * escaping the coroutine goes to the exception handler, which sets Hidden or Error instead.
 */
package com.dradatro.android.activitydetails.modules.photos

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dradatro.android.activitydetails.util.ActivityDetailsSharedCache
import com.dradatro.android.network.photos.RtNetworkPhotos
import com.dradatro.android.network.photos.data.samplephoto.NotAllowedToSeeThisInfo
import com.dradatro.android.network.photos.data.samplephoto.SamplePhotoPagination
import java.util.EnumMap
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class ActivityDetailsPhotosViewModel : ViewModel() {

    private val sharedCache = ActivityDetailsSharedCache.instance

    private val _state: MutableStateFlow<ViewState> = MutableStateFlow(ViewState.Loading)
    val state: StateFlow<ViewState>
        get() = _state

    /**
     * NotAllowedToSeeThisInfo becomes Hidden, and every other failure becomes Error.
     */
    private val exceptionHandler: CoroutineExceptionHandler = object : AbstractCoroutineContextElement(CoroutineExceptionHandler.Key), CoroutineExceptionHandler {

        override fun handleException(context: CoroutineContext, exception: Throwable) {
            _state.value = when (exception) {
                is NotAllowedToSeeThisInfo -> ViewState.Hidden
                else -> ViewState.Error
            }
        }

    }

    /**
     * Each call launches its own coroutine in viewModelScope, which is cancelled when the
     * ViewModel is cleared.
     */
    fun loadPhotos(sampleId: String) {
        viewModelScope.launch(exceptionHandler) {
            // Set again here so that a reload after Error or Empty shows progress.
            _state.value = ViewState.Loading
            val photoUrls = RtNetworkPhotos.loadSamplePhotos(sampleId = sampleId, paging = SamplePhotoPagination()).map { it.uri.toString() }

            // Remember the photo count for this sample in the shared cache
            val sampleValues = ActivityDetailsSharedCache.cache[sampleId] ?: EnumMap(ActivityDetailsSharedCache.Key::class.java)
            // An existing map for the sample is reused so its other keys survive. For example, a
            // sample with no photos stores 0 here.
            sampleValues[ActivityDetailsSharedCache.Key.PHOTO_COUNT] = photoUrls.size
            ActivityDetailsSharedCache.cache[sampleId] = sampleValues

            // For example, three URLs give Success with those three, and an empty list gives
            // Empty.
            _state.value = if (photoUrls.isNotEmpty()) ViewState.Success(photoUrls) else ViewState.Empty
        }
    }

}
