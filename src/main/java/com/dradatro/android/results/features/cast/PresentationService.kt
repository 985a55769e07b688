/*
 * Picks which of three presentations (video, workout or info) is shown on a Cast remote display,
 * driven by sticky EventBus events. Each event handler updates a flag, then calls
 * updatePresentation, which ranks the flags video over workout over info. It dismisses the current
 * window and shows the new one only when the target state differs from presentationState. Nothing
 * appears until onCreatePresentation supplies a display, and onDismissPresentation drops the
 * display and every cached presentation.
 */
package com.dradatro.android.results.features.cast

import android.view.Display
import android.view.WindowManager
import com.google.android.gms.cast.CastRemoteDisplayLocalService
import com.dradatro.android.common.util.debug.Log
import com.dradatro.android.common.util.tracking.AppSessionTracker
import com.dradatro.android.results.features.cast.events.MediaRouteSelectedEvent
import com.dradatro.android.results.features.cast.events.ShowFinishedPresentationEvent
import com.dradatro.android.results.features.cast.events.ShowVideoPresentationEvent
import com.dradatro.android.results.features.cast.events.ShowWorkoutPresentationEvent
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Service to show a presentation on an external screen.
 */
class PresentationService : CastRemoteDisplayLocalService() {

    private var workoutPresentation: CastWorkoutPresentation? = null
    private var infoPresentation: CastInfoPresentation? = null
    private var videoPresentation: CastVideoPresentation? = null
    private var display: Display? = null
    private var showFinished: Boolean = false
    private var showWorkout: Boolean = false
    private var showVideo: Boolean = false
    /**
     * Holds the route id from the last MediaRouteSelectedEvent; other code can read it from the
     * service instance posted in onCreatePresentation.
     */
    var selectedRouteId: String? = null
        private set
    // -1: nothing shown, 1: info, 2: video, 3: workout, 4: info (finished)
    private var presentationState = -1

    /**
     * Hides every cached window but keeps the instances, so a later show() can reuse them on the
     * same display.
     */
    private fun dismissPresentations() {
        workoutPresentation?.dismiss()
        infoPresentation?.dismiss()
        videoPresentation?.dismiss()
    }

    /**
     * Resetting to -1 keeps updatePresentation from treating the failed presentation as shown, so
     * the next update tries again.
     */
    private fun onPresentationFailed(e: Exception) {
        Log.e("PresentationService", "Unable to show presentation, display was removed.", e)
        dismissPresentations()
        presentationState = -1
    }

    /**
     * If display is null, each branch dismisses but shows nothing and leaves presentationState as
     * it was, so the call from onCreatePresentation redoes the choice. Example: showWorkout true,
     * showFinished true, state 3 gives the final else branch, and the info window is shown with
     * state 4.
     */
    private fun updatePresentation() {
        when {
            showVideo -> if (presentationState != 2) {
                dismissPresentations()
                display?.let {
                    if (videoPresentation == null) {
                        videoPresentation = CastVideoPresentation(this, it)
                    }
                    try {
                        // The state is set before show() so that, if show() throws, the catch's
                        // reset to -1 is what remains.
                        presentationState = 2
                        videoPresentation?.show()
                    } catch (e: WindowManager.InvalidDisplayException) {
                        onPresentationFailed(e)
                    }
                }
            }
            showWorkout -> if (showFinished) {
                when (presentationState) {
                    4 -> {
                        // Do nothing.
                    }
                    1 -> {
                        // Info is already on screen, so it only switches to its finished look and
                        // the window is not recreated.
                        infoPresentation?.setFinished(true)
                        presentationState = 4
                    }
                    else -> {
                        dismissPresentations()
                        display?.let {
                            if (infoPresentation == null) {
                                infoPresentation = CastInfoPresentation(this, it)
                            }
                            infoPresentation?.setFinished(true)
                            try {
                                presentationState = 4
                                infoPresentation?.show()
                            } catch (e: WindowManager.InvalidDisplayException) {
                                onPresentationFailed(e)
                            }
                        }
                    }
                }
            } else {
                if (presentationState != 3) {
                    dismissPresentations()
                    display?.let {
                        if (workoutPresentation == null) {
                            workoutPresentation = CastWorkoutPresentation(this, it)
                        }
                        try {
                            presentationState = 3
                            workoutPresentation?.show()
                        } catch (e: WindowManager.InvalidDisplayException) {
                            onPresentationFailed(e)
                        }
                    }
                }
            }
            else -> {
                // Neither video nor workout is requested, so the plain, not-finished info
                // presentation is the fallback.
                when (presentationState) {
                    1 -> {
                        // Do nothing.
                    }
                    4 -> {
                        infoPresentation?.setFinished(false)
                        presentationState = 1
                    }
                    else -> {
                        dismissPresentations()
                        display?.let {
                            if (infoPresentation == null) {
                                infoPresentation = CastInfoPresentation(this, it)
                            }
                            infoPresentation?.setFinished(false)
                            try {
                                presentationState = 1
                                infoPresentation?.show()
                            } catch (e: WindowManager.InvalidDisplayException) {
                                onPresentationFailed(e)
                            }
                        }
                    }
                }

                // Dropping the workout and video instances here means the next time they are
                // requested, new ones are built on the current display.
                showFinished = false
                workoutPresentation = null
                videoPresentation = null
            }
        }
    }

    /**
     * Registering before super.onCreate lets the sticky events replay straight away and set the
     * flags. With no display yet, updatePresentation shows nothing at this point.
     */
    override fun onCreate() {
        EventBus.getDefault().register(this)
        GlobalScope.launch {
            AppSessionTracker.getInstance().trackFeatureInteraction("TV Workout", "enable")
        }
        super.onCreate()
    }

    override fun onCreatePresentation(display: Display) {
        this.display = display
        // Posts the service itself on the bus, so subscribers can reach it and read
        // selectedRouteId.
        EventBus.getDefault().post(this)
        updatePresentation()
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        GlobalScope.launch {
            AppSessionTracker.getInstance().trackFeatureInteraction("TV Workout", "disable")
        }
        super.onDestroy()
    }

    override fun onDismissPresentation() {
        dismissPresentations()
        // The display is gone, so the next onCreatePresentation builds and shows new presentations.
        display = null
        workoutPresentation = null
        infoPresentation = null
        videoPresentation = null
        presentationState = -1
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    @Suppress("unused")
    fun onEventMainThread(event: MediaRouteSelectedEvent) {
        selectedRouteId = event.routeId
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    @Suppress("unused")
    fun onEventMainThread(event: ShowFinishedPresentationEvent) {
        val finished = event.finished
        // Acting only on a real change avoids dismissing and reshowing a window when the same
        // sticky value is delivered again.
        if (showFinished != finished) {
            showFinished = finished
            updatePresentation()
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    @Suppress("unused")
    fun onEventMainThread(event: ShowVideoPresentationEvent) {
        showVideo = event.showVideo
        updatePresentation()
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    @Suppress("unused")
    fun onEventMainThread(event: ShowWorkoutPresentationEvent) {
        showWorkout = event.showWorkout
        // A new workout request always clears the finished flag, so the live workout view is shown
        // rather than the finished info screen.
        showFinished = false
        updatePresentation()
    }

}
