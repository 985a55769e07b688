/*
 * Holds the player's volume as a StateFlow and toggles it between zero and the last non-zero
 * value. A mutex makes concurrent taps take turns.
 */
package com.dradatro.android.creatorsclub.ui.video

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dradatro.android.creatorsclub.base.CoroutineDispatchers
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainCoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

private const val DEFAULT_VOLUME = 1.0f

class VideoViewModel() : ViewModel() {

    val dispatchers = object : CoroutineDispatchers {
        override val mainDispatcher: MainCoroutineDispatcher
            get() = Dispatchers.Main

        override val ioDispatcher: CoroutineDispatcher
            get() = Dispatchers.IO
    }

    private val volumeFlow = MutableStateFlow(DEFAULT_VOLUME)
    /**
     * The volume held just before the last change; null until the first change, when unmuting
     * falls back to DEFAULT_VOLUME.
     */
    private var latestVolume: Float? = null
    private val soundClickMutex = Mutex()
    val volume: StateFlow<Float> = volumeFlow

    internal fun setVolume(volume: Float) {
        viewModelScope.launch(dispatchers.ioDispatcher) {
            latestVolume = volumeFlow.value
            volumeFlow.emit(volume)
        }
    }

    internal fun onSoundClicked() {
        viewModelScope.launch(dispatchers.ioDispatcher) {
            soundClickMutex.withLock {
                // Despite its name, isMuted is true when sound is on. For example, at 0.8 a click
                // stores 0.8 and emits 0; the next click finds 0, restores 0.8 and stores 0.
                val isMuted = volumeFlow.value > 0
                val newVolume = if (isMuted) 0.0f else latestVolume ?: DEFAULT_VOLUME
                latestVolume = volumeFlow.value
                volumeFlow.emit(newVolume)
            }
        }
    }
}
