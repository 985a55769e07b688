/*
 * Base for a screen section that builds its own view and publishes a display state and one-off
 * events as flows for observers.
 */
package com.dradatro.android.activitydetails.core

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow

abstract class ActivityDetailsModule<T : View>(
    val key: ActivityDetailsModuleKey?,
    initialState: State = State.Ready,
) {

    val state = MutableStateFlow(initialState)
    /**
     * The one-slot extra buffer lets tryEmit succeed for a single event while no collector is
     * waiting.
     */
    val events = MutableSharedFlow<Any>(extraBufferCapacity = 1)

    /**
     * Must be assigned before use, since reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var tracker: ActivityDetailsTracker

    enum class State {
        Ready,
        Loading,
        Hidden,
        Error;
    }

    fun setState(state: State) {
        this.state.value = state
    }

    abstract fun createView(context: Context, parent: ViewGroup): T

    @Suppress("UNCHECKED_CAST")
    fun inflateView(context: Context, parent: ViewGroup, layoutRes: Int): T =
        LayoutInflater.from(context).inflate(layoutRes, parent, false) as T
}
