/*
 * Requests a static map image and publishes the outcome as a state flow that starts at Unset.
 * loadImage first adjusts the request so that, below Android Q, attribution comes with the
 * requested image. From Q on, MapImageTarget blends the logo locally instead. It then resolves the
 * image URI and hands it to Glide. Both the target's callback and the coroutine error handler push
 * their results into the same mutable state, as Loaded or Error.
 */
package com.dradatro.android.maps.staticmap.presentation

import android.os.Build

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.dradatro.android.maps.staticmap.usecases.GetMapImageUriUseCase
import com.dradatro.android.maps.staticmap.usecases.ShouldAddAttributionOverlayUseCase
import com.dradatro.android.maps.staticmap.usecases.ShouldRequestImageWithDefaultAttributionUseCase
import com.dradatro.android.maps.util.MapBox

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class StaticMapViewModel(
    private val mapImageLoader: MapImageLoader,
    private val getMapImageUriUseCase: GetMapImageUriUseCase,
    private val shouldAddAttributionOverlayUseCase: ShouldAddAttributionOverlayUseCase,
    private val shouldRequestImageWithDefaultAttributionUseCase: ShouldRequestImageWithDefaultAttributionUseCase,
    ) : ViewModel() {

    /**
     * Non-Exception throwables are rethrown through error(), which also lets the compiler treat
     * the rest as Exception for StaticMapState.Error. The handler reads mutableState only when
     * invoked, so its later declaration does no harm.
     */
    private val coroutineErrorHandler = CoroutineExceptionHandler { _, throwable ->
        if (throwable !is java.lang.Exception) {
            error("Unexpected error in ${StaticMapViewModel::class.simpleName}")
        }
        viewModelScope.launch {
            mutableState.emit(StaticMapState.Error(throwable))
        }
    }

    private val mutableState = MutableStateFlow<StaticMapState>(StaticMapState.Unset)
    val state: StateFlow<StaticMapState> = mutableState

    /**
     * Click hook that does nothing until assigned, and this class never calls it itself.
     */
    var onStaticMapClicked: () -> Unit = {}

    fun loadImage(staticMapRequest: MapBox.StaticMapRequest) {
        viewModelScope.launch(coroutineErrorHandler) {
            // Below Android Q the image is requested with the default attribution,
            // from Q on the attribution is blended onto the image locally
            val updatedRequest = MapBox.StaticMapRequest(
                style = staticMapRequest.style,
                simplifiedTrace = staticMapRequest.simplifiedTrace,
                dimensions = staticMapRequest.dimensions,
                traceThickness = staticMapRequest.traceThickness,
                useBlendingMode = staticMapRequest.useBlendingMode && Build.VERSION.SDK_INT < Build.VERSION_CODES.Q
            )
            val imageUri = getMapImageUriUseCase.getMapImageUri(updatedRequest)

            val addAttributionOverlay = staticMapRequest.useBlendingMode && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q

            // Glide is bound to the application context, so the load follows the application
            // lifecycle rather than that of a screen.
            Glide.with(mapImageLoader.applicationContext)
                .asBitmap()
                .load(imageUri)
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .into(MapImageTarget(addAttributionOverlay, mapImageLoader) { result ->
                    viewModelScope.launch(coroutineErrorHandler) {
                        mutableState.emit(StaticMapState.Loaded(bitmap = result))
                    }
                })
        }
    }
}
