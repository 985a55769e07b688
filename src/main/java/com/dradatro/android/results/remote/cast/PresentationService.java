/*
 * Runs as the cast remote-display service and decides which one presentation is visible on the
 * cast display. Sticky EventBus events set three request flags, and each change calls
 * updatePresentation. That method picks by priority: the not-supported screen while its sticky
 * event exists, then video, then the workout or its finished view, otherwise the info screen.
 * currentState records what is shown, so a repeat request does little or nothing. The info and
 * finished states share one presentation that only swaps its text, and every presentation needs
 * the Display that onCreatePresentation supplies.
 */
package com.dradatro.android.results.remote.cast;

import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

import com.google.android.gms.cast.CastRemoteDisplayLocalService;
import com.dradatro.android.results.events.chromecast.MediaRouteSelectedEvent;
import com.dradatro.android.results.events.chromecast.ShowFinishedPresentationEvent;
import com.dradatro.android.results.events.chromecast.ShowVideoPresentationEvent;
import com.dradatro.android.results.events.chromecast.ShowWorkoutPresentationEvent;
import com.dradatro.android.results.events.chromecast.WorkoutCreatorCastNotSupported;
import com.dradatro.android.results.util.ResultsTrackingHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PresentationService extends CastRemoteDisplayLocalService {

    /**
     * Static so isRunning can be asked without a service instance; set in onCreate and cleared in
     * onDestroy.
     */
    private static boolean running;
    /**
     * Null before onCreatePresentation and after onDismissPresentation; while null, the show
     * methods only dismiss and leave currentState at -1.
     */
    private Display display;

    private CastWorkoutPresentation workoutPresentation;
    private CastInfoPresentation infoPresentation;
    private CastVideoPresentation videoPresentation;
    private WorkoutCreatorNotSupportedPresentation notSupportedPresentation;
    // -1 = nothing shown, 1 = info, 2 = video, 3 = workout, 4 = finished, 5 = not supported
    private int currentState = -1;

    /**
     * Request flags filled from sticky events; updatePresentation reads these, never the events
     * themselves.
     */
    private boolean workoutRequested = false;
    private boolean videoRequested = false;
    private boolean finishedRequested = false;
    public String routeName;

    /**
     * Hides every presentation built so far but keeps the objects, so a later show reuses them;
     * the caller sets currentState.
     */
    private void dismissAll() {
        if (workoutPresentation != null) {
            workoutPresentation.dismiss();
        }
        if (infoPresentation != null) {
            infoPresentation.dismiss();
        }
        if (videoPresentation != null) {
            videoPresentation.dismiss();
        }
        if (notSupportedPresentation != null) {
            notSupportedPresentation.dismiss();
        }
    }

    private void showVideoPresentation() {
        // Video already visible: only its close hint is reset, with no dismiss and re-show.
        if (currentState == 2) {
            videoPresentation.resetCloseHint();
            return;
        }
        dismissAll();
        if (display != null) {
            if (videoPresentation == null) {
                videoPresentation = new CastVideoPresentation(this, display);
            }
            try {
                videoPresentation.show();
                currentState = 2;
            } catch (WindowManager.InvalidDisplayException ex) {
                // The display vanished before show, so nothing stays visible and state returns to
                // -1, letting the next request attempt a full show again.
                Log.e("PresentationService", "Unable to show presentation, display was removed.", ex);
                dismissAll();
                currentState = -1;
            }
        }
    }

    /**
     * Unlike the other show methods it has no already-showing shortcut, so a repeat request
     * dismisses and re-shows it.
     */
    private void showNotSupportedPresentation() {
        dismissAll();
        if (display != null) {
            if (notSupportedPresentation == null) {
                notSupportedPresentation = new WorkoutCreatorNotSupportedPresentation(this, display);
            }
            try {
                notSupportedPresentation.show();
                currentState = 5;
            } catch (WindowManager.InvalidDisplayException ex) {
                Log.e("PresentationService", "Unable to show presentation, display was removed.", ex);
                dismissAll();
                currentState = -1;
            }
        }
    }

    public static boolean isRunning() {
        return running;
    }

    private void showInfoPresentation() {
        if (currentState == 1) {
            return;
        }

        if (currentState == 4) {
            // State 4 uses this same visible infoPresentation, so going back to info only restores
            // the normal text; it is non-null because state 4 is only set after it was built.
            if (infoPresentation.useAltText) {
                infoPresentation.useAltText = false;
                infoPresentation.updateText();
            }

            currentState = 1;
            return;
        }

        dismissAll();
        if (display != null) {
            if (infoPresentation == null) {
                infoPresentation = new CastInfoPresentation(this, display);
            }
            // A reused presentation may still carry the alternate text from an earlier state 4.
            if (infoPresentation.useAltText) {
                infoPresentation.useAltText = false;
                infoPresentation.updateText();
            }
            try {
                infoPresentation.show();
                currentState = 1;
            } catch (WindowManager.InvalidDisplayException ex) {
                Log.e("PresentationService", "Unable to show presentation, display was removed.", ex);
                dismissAll();
                currentState = -1;
            }
        }
    }

    private void showFinishedPresentation() {
        if (currentState == 4) {
            return;
        }

        if (currentState == 1) {
            // From state 1 the info presentation is already visible, so it only switches to its
            // alternate text and becomes state 4 without a dismiss.
            if (!(infoPresentation.useAltText)) {
                infoPresentation.useAltText = true;
                infoPresentation.updateText();
            }

            currentState = 4;
            return;
        }

        dismissAll();
        if (display != null) {
            if (infoPresentation == null) {
                infoPresentation = new CastInfoPresentation(this, display);
            }
            if (!(infoPresentation.useAltText)) {
                infoPresentation.useAltText = true;
                infoPresentation.updateText();
            }
            try {
                infoPresentation.show();
                currentState = 4;
            } catch (WindowManager.InvalidDisplayException ex) {
                Log.e("PresentationService", "Unable to show presentation, display was removed.", ex);
                dismissAll();
                currentState = -1;
            }
        }
    }

    private void showWorkoutPresentation() {
        if (currentState == 3) {
            // Workout already visible: its presenter is registered again instead of rebuilding the
            // presentation.
            workoutPresentation.registerPresenter();
            return;
        }

        dismissAll();
        if (display != null) {
            if (workoutPresentation == null) {
                workoutPresentation = new CastWorkoutPresentation(this, display);
            }
            try {
                workoutPresentation.show();
                currentState = 3;
            } catch (WindowManager.InvalidDisplayException ex) {
                Log.e("PresentationService", "Unable to show presentation, display was removed.", ex);
                dismissAll();
                currentState = -1;
            }
        }
    }

    private void updatePresentation() {
        // The sticky not-supported event overrides every flag and is checked on each call.
        // Example: with videoRequested and workoutRequested both true video wins; with only
        // workoutRequested and finishedRequested true, state 4 is shown.
        if (EventBus.getDefault().getStickyEvent(WorkoutCreatorCastNotSupported.class) != null) {
            showNotSupportedPresentation();
        } else if (videoRequested) {
            showVideoPresentation();
        } else if (workoutRequested) {
            if (finishedRequested) {
                showFinishedPresentation();
            } else {
                showWorkoutPresentation();
            }
        } else {
            showInfoPresentation();
        }
    }

    @Override
    public void onCreate() {
        // Registering delivers sticky events already posted, so the flags are set before any
        // display exists; those updates show nothing until onCreatePresentation.
        EventBus.getDefault().register(this);
        running = true;
        ResultsTrackingHelper.getInstance().updateChromecastState(this);
        super.onCreate();
    }

    @Override
    public void onCreatePresentation(Display display) {
        this.display = display;
        // Posts the service instance itself on the bus, then shows whatever the current flags ask
        // for.
        EventBus.getDefault().post(this);
        updatePresentation();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        running = false;
        ResultsTrackingHelper.getInstance().updateChromecastState(this);
        super.onDestroy();
    }

    @Override
    public void onDismissPresentation() {
        // The display is gone, so the next onCreatePresentation builds and shows new presentations.
        dismissAll();
        display = null;
        workoutPresentation = null;
        infoPresentation = null;
        videoPresentation = null;
        notSupportedPresentation = null;
        // Reset to -1 so no show method takes an already-showing shortcut on the nulled
        // presentations.
        currentState = -1;
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEventMainThread(MediaRouteSelectedEvent event) {
        routeName = event.routeName;
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEventMainThread(ShowFinishedPresentationEvent event) {
        // Acts only on a real change, so a repeated delivery with the same value shows nothing
        // new.
        if (finishedRequested != event.finished) {
            finishedRequested = event.finished;
            updatePresentation();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEventMainThread(ShowVideoPresentationEvent event) {
        // Set without a change check; while video stays visible a repeat only resets its close
        // hint.
        videoRequested = event.show;
        updatePresentation();
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEventMainThread(ShowWorkoutPresentationEvent event) {
        workoutRequested = event.show;
        // Any workout start or stop clears the finished flag, so a new workout opens on the live
        // view, not the finished text.
        finishedRequested = false;

        updatePresentation();

        // Hidden by the update above, the workout presentation is dropped so the next workout
        // builds a fresh one.
        if (!workoutRequested) {
            workoutPresentation = null;
        }
    }
}
