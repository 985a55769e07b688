/*
 * Tracks a bulk download of exercise videos for one screen as an integer state and reports each
 * change to a single state listener. Exercises are collected with addExercise, and fetchVideoSizes
 * asks the assets service for their sizes. The answer returns through EventBus as a sticky size
 * event that moves the state to ready. Completion and failure events are matched against
 * bulkDownloadId to finish or to offer a retry. registerEvents must be called for those events to
 * arrive, and unregisterEvents also drops the sticky events so a later registration doesn't replay
 * them.
 */
package com.dradatro.android.results.videodownload;

import android.app.Activity;
import android.os.ConditionVariable;

import com.dradatro.android.network.assets.AssetsCommunication;
import com.dradatro.android.network.assets.AssetsEndpoint;
import com.dradatro.android.network.assets.RtNetworkAssets$getResultsExerciseVideosV3$1;
import com.dradatro.android.network.assets.RtNetworkAssetsInternal;
import com.dradatro.android.network.assets.data.videos.SoldaVikFilter;
import com.dradatro.android.network.base.RtNetworkManager;
import com.dradatro.android.network.base.RtNetworkWrapper;
import com.dradatro.android.network.base.data.QueryMap;
import com.dradatro.android.network.base.util.WrappedCall;
import com.dradatro.android.network.base.util.WrappedCall$enqueue$1;
import com.dradatro.android.results.features.exercises.db.tables.Exercise;
import com.dradatro.android.results.purchase.sevendaytrial.SevenDayTrialRuleset;
import com.dradatro.android.results.videodownload.events.VideoBulkDownloadCompletedEvent;
import com.dradatro.android.results.videodownload.events.VideoDownloadEvent;
import com.dradatro.android.results.videodownload.events.VideoDownloadSizeCalculatedEvent;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

public class ExerciseBundleDownloadHelper {

    public long bulkDownloadId;
    /**
     * Held weakly so the helper doesn't keep a finished activity alive, and every use checks it
     * for null.
     */
    public WeakReference<Activity> activityRef;
    /**
     * Keyed by exercise id, so adding the same exercise twice keeps one entry.
     */
    public HashMap<String, Exercise.Row> exercisesToDownload = new HashMap<>();
    public OnExerciseDownloadListener refreshListener;
    public OnExerciseDownloadStateListener stateListener;

    // 0 ready, 1 downloading, 2 stopped, 3 and 4 dismissed
    public int state = 0;
    /**
     * Total bytes of the pending videos from the last size event, and zero until one arrives.
     */
    public long calculatedSize;

    public interface OnExerciseDownloadListener {
        void onRefreshExercises();
    }

    public interface OnExerciseDownloadStateListener {
        void onStateChanged(int newState);
    }

    public ExerciseBundleDownloadHelper(Activity activity) {
        this.activityRef = new WeakReference<>(activity);
        boolean alreadyDownloading = false;

        // A bulk foreground bundle already in the manager means a download is running, so the
        // helper starts in state 1 instead of offering a new download.
        for (DownloadTaskBundle bundle : ExerciseVideoDownloadManager.bundles.values()) {
            if (bundle.bulkDownload && bundle.downloadInForeground) {
                alreadyDownloading = true;
                break;
            }
        }

        if (alreadyDownloading) {
            state = 1;
            // stateListener is still null inside the constructor, so this call reaches nobody and
            // only the state field carries over.
            notifyStateChanged();
        }
    }

    public void addExercise(Exercise.Row exercise) {
        if (activityRef.get() == null) {
            return;
        }
        
        // Skips videos already on the device and the pause entry, so only missing videos are
        // counted.
        if (!exercise.isVideoDownloaded(activityRef.get()) && !exercise.id.equals("pause")) {
            exercisesToDownload.put(exercise.id, exercise);
        }
    }

    public void fetchVideoSizes() {
        // With nothing to download the helper finishes at state 3, which hides the card.
        if (exercisesToDownload.isEmpty()) {
            setFinished(false);
            return;
        }

        // While a download runs no size request is sent, and the size event would leave state 1
        // unchanged anyway.
        if (state == 1) {
            return;
        }

        ExerciseVideoDownloadManager manager = ExerciseVideoDownloadManager.INSTANCE;
        HashSet<Exercise.Row> exercises = new HashSet<>(exercisesToDownload.values());
        if (exercises.isEmpty()) {
            return;
        }

        // A set, so exercises that share a numeric id are requested once.
        HashSet exerciseIds = new HashSet<>(exercises.size());
        for (Exercise.Row exercise : exercises) {
            exerciseIds.add(exercise.numericId);
        }
        List apps = Collections.singletonList("body_transformation");
        List<String> videoFormats = ExerciseVideoDownloadManager.videoFormats;
        List languages = Collections.singletonList(manager.getVideoLanguage());
        List<String> videoFields = ExerciseVideoDownloadManager.videoFields;
        VideoSizeWebserviceCallback callback = new VideoSizeWebserviceCallback();
        new ConditionVariable(false);
        SevenDayTrialRuleset.ensureNetworkInitialized();
        QueryMap filter = new SoldaVikFilter(apps, videoFormats, languages, null, new ArrayList(exerciseIds), videoFields);
        RtNetworkWrapper wrapper = (RtNetworkAssetsInternal) RtNetworkManager.getWrapper(RtNetworkAssetsInternal.class);
        Map<String, String> queryMap = filter.toMap();
        Call videosCall = ((AssetsEndpoint) ((AssetsCommunication) wrapper.getCommunication()).endpoint)
                .getResultsExerciseVideosV3(queryMap);
        RtNetworkAssets$getResultsExerciseVideosV3$1 mapper = RtNetworkAssets$getResultsExerciseVideosV3$1.INSTANCE;
        WrappedCall wrappedCall = new WrappedCall<>(videosCall, mapper);
        // The call runs asynchronously, and VideoSizeWebserviceCallback posts the sticky size
        // event that onEvent below handles.
        wrappedCall.call.enqueue(new WrappedCall$enqueue$1(wrappedCall, callback));
    }

    public final void refreshDownload(boolean refreshUI) {
        // Cancels by bulkDownloadId, the id stored when the download started.
        ExerciseVideoDownloadManager.INSTANCE.cancelBundle(bulkDownloadId);

        if (refreshUI && refreshListener != null) {
            refreshListener.onRefreshExercises();
        }
    }

    public final void notifyStateChanged() {
        if (stateListener != null) {
            stateListener.onStateChanged(state);
        }
    }

    public void registerEvents() {
        EventBus.getDefault().register(this);
    }

    public void unregisterEvents() {
        EventBus.getDefault().unregister(this);
        EventBus.getDefault().removeStickyEvent(VideoDownloadSizeCalculatedEvent.class);
        EventBus.getDefault().removeStickyEvent(VideoDownloadEvent.class);
        EventBus.getDefault().removeStickyEvent(VideoBulkDownloadCompletedEvent.class);
    }

    /**
     * Unlike setFinished, this also cancels the running bundle, without asking for a list refresh.
     */
    public void stopDownload(boolean completeCancel) {
        state = completeCancel ? 4 : 3;
        notifyStateChanged();
        refreshDownload(false);
    }

    public final void setFinished(boolean completeCancel) {
        state = completeCancel ? 4 : 3;
        notifyStateChanged();
    }

    @Subscribe(threadMode = ThreadMode.POSTING, sticky = true)
    public void onEvent(VideoBulkDownloadCompletedEvent event) {
        // Ignores completions of other downloads, events whose downloadCount is not exactly 1, and
        // any event that arrives while this helper isn't downloading.
        if (event.enqueueId != bulkDownloadId || event.downloadCount != 1 || state != 1) {
            return;
        }

        if (refreshListener != null) {
            refreshListener.onRefreshExercises();
        }

        setFinished(false);
    }

    @Subscribe(threadMode = ThreadMode.POSTING, sticky = true)
    public void onEvent(VideoDownloadSizeCalculatedEvent event) {
        // Only an event with freeBytes of zero or below updates the size and the state.
        if (event.freeBytes > 0L) {
            return;
        }

        calculatedSize = event.totalBytes;

        // A size event never interrupts a running download, and in any other state, including 3 or
        // 4, it resets the card to ready.
        if (state != 1) {
            state = 0;
            notifyStateChanged();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEventMainThread(VideoDownloadEvent event) {
        // Id -1 is what VideoDownloadCancelService posts after cancelling all downloads, so it
        // reaches every helper, and any status other than 1 moves the helper to state 2 and
        // refreshes the list.
        if ((event.downloadId == bulkDownloadId || event.downloadId == -1L) && event.status != 1) {
            if (exercisesToDownload != null) {
                state = 2;
                refreshDownload(true);
                notifyStateChanged();
            }
        }
    }
}
