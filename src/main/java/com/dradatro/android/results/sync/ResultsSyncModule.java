/*
 * Runs at most one sync at a time, choosing from an integer target which of photo upload, training
 * plan status sync and sample sync to start. startSync raises the shared isSyncing flag and pushes
 * TRUE to syncState. Only onSyncFinished lowers them again and posts SyncFinishedEvent, so a
 * caller must call it after each run before another run can start.
 */
package com.dradatro.android.results.sync;

import android.content.Context;
import android.content.Intent;

import androidx.core.app.JobIntentService;

import com.dradatro.android.results.features.trainingplan.sync.TrainingPlanStatusSync;
import com.dradatro.android.results.features.workout.afterworkout.PhotoUploadJobIntentService;
import com.dradatro.android.results.sync.events.SyncFinishedEvent;
import com.dradatro.android.results.sync.sample.SampleSync;

import io.reactivex.subjects.BehaviorSubject;

import org.greenrobot.eventbus.EventBus;

public class ResultsSyncModule {
    public static ResultsSyncModule instance;
    public volatile boolean isSyncing;
    /**
     * A BehaviorSubject replays its latest value to new subscribers; it holds no value until the
     * first startSync or onSyncFinished.
     */
    public final BehaviorSubject<Boolean> syncState = BehaviorSubject.create();

    public static ResultsSyncModule getInstance() {
        if (instance == null) {
            synchronized (ResultsSyncModule.class) {
                if (instance == null) {
                    instance = new ResultsSyncModule();
                }
            }
        }
        return instance;
    }

    public final void onSyncFinished() {
        // The event is posted before the flag is cleared, so a subscriber delivered on the posting
        // thread still sees isSyncing as true.
        EventBus.getDefault().post(new SyncFinishedEvent());
        isSyncing = false;
        syncState.onNext(Boolean.FALSE);
    }

    public final void startSync(int targetSync, Context context) throws Exception {
        // A call made while isSyncing is true is dropped, not queued. The flag stays set if a step
        // throws, and the exception goes to the caller.
        if (!isSyncing) {
            isSyncing = true;
            syncState.onNext(Boolean.TRUE);
            // Targets 0, 2 and 4 run all three steps, 3 skips the training plan status, and 1 and
            // 5 to 9 run only that step. Any other value runs nothing but still marks the module
            // as syncing.
            switch (targetSync) {
                case 0:
                case 2:
                    {
                        boolean uploadInProgress = PhotoUploadJobIntentService.uploadInProgress;
                        // This only enqueues the photo upload work, always with the same job id,
                        // so this method does not wait for the upload.
                        JobIntentService.enqueueWork(context, PhotoUploadJobIntentService.class, 2124, new Intent());
                    }
                    new TrainingPlanStatusSync(context, targetSync).performSync();
                    new SampleSync(context).syncSamples();
                    break;
                case 1:
                case 6:
                case 7:
                case 8:
                case 9:
                    new TrainingPlanStatusSync(context, targetSync).performSync();
                    break;
                case 3:
                    {
                        boolean uploadInProgress = PhotoUploadJobIntentService.uploadInProgress;
                        JobIntentService.enqueueWork(context, PhotoUploadJobIntentService.class, 2124, new Intent());
                    }
                    new SampleSync(context).syncSamples();
                    break;
                case 4:
                    {
                        boolean uploadInProgress = PhotoUploadJobIntentService.uploadInProgress;
                        JobIntentService.enqueueWork(context, PhotoUploadJobIntentService.class, 2124, new Intent());
                    }
                    new TrainingPlanStatusSync(context, targetSync).performSync();
                    new SampleSync(context).syncSamples();
                    break;
                case 5:
                    new TrainingPlanStatusSync(context, targetSync).performSync();
                    break;
                default:
                    break;
            }
        }
    }
}
