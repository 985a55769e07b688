package com.dradatro.android.results.contentProvider;

import android.content.Context;

import com.dradatro.android.network.sample.legacy.interfaces.SampleSyncDbInterface;
import com.dradatro.android.results.features.workout.db.WorkoutSessionContentProviderManager;
import com.dradatro.android.user2.UserServiceLocator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

/**
 * The app's side of the sample sync (RtNetworkSample): the workouts are run session samples, stored
 * with their applications and photos in the local database through WorkoutSessionContentProviderManager.
 * A workout waits for upload while its local change time is set; an uploaded one is marked so
 * (setSuccessfullUploaded), so the workout table itself is the sync state and there is no separate
 * list of pending or synced samples to keep.
 */
public class ResultsDbInterface implements SampleSyncDbInterface {

    private final Context context;

    public ResultsDbInterface(Context context) {
        this.context = context.getApplicationContext();
    }

    private WorkoutSessionContentProviderManager manager() {
        return WorkoutSessionContentProviderManager.getInstance(context);
    }

    /** The local sample infos (workouts, applications, photos) of the given sample ids, by id. */
    @Override
    public HashMap getSampleInfoMap(LinkedList sampleIds) {
        List<String> ids = new ArrayList<>(sampleIds);
        HashMap sampleInfos = new HashMap();
        sampleInfos.putAll(manager().getWorkoutSampleInfos(ids));
        sampleInfos.putAll(manager().getApplicationSampleInfos(ids));
        sampleInfos.putAll(manager().getPhotoSampleInfos(ids));
        return sampleInfos;
    }

    /** Stores the server's new, changed and deleted samples of the user; false asks for a retry. */
    @Override
    public boolean updateSamples(LinkedList newSamples, LinkedList updatedSamples, LinkedList deletedSamples, long newSyncVersion) {
        try {
            manager().store(UserServiceLocator.getUserRepo().userId.invoke(), newSamples, updatedSamples, deletedSamples);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public void clearSamples() {
        manager().deleteAllWorkouts();
    }

    /** The samples (SampleInfos) that the server took: their workouts no longer wait for upload. */
    @Override
    public void insertSamples(LinkedList samples) {
        manager().setSuccessfullUploaded(samples);
    }

    @Override
    public void clearPendingSamples() {
        // No list of pending samples: a workout waits for upload until insertSamples marks it.
    }

    @Override
    public void deleteSyncedSamples() {
        // Synced workouts stay in the local history.
    }

    @Override
    public void markSamplesSynced() {
        // insertSamples marks each uploaded workout.
    }

    @Override
    public void resetSyncState() {
        // The sync keeps no state of its own here: the next sync uploads what still waits.
    }

    /** Told for each sample the server refused; the workout stays as it is. */
    public void onSampleInfoHandled() {
    }
}
