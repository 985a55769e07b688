/*
 * Runs one background sync pass on the service's worker thread. It reads a sync type from the
 * intent and marks the shared ResultsSyncModule singleton as syncing. Depending on the type, it
 * starts PhotoUploadService and/or runs the training plan status and sample syncs in that order.
 * After the pass starts, the finally block always posts a SyncFinishedEvent on the default
 * EventBus and clears the flag.
 */
package com.dradatro.android.results.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.dradatro.android.logging.Logger;
import com.dradatro.android.results.events.SyncFinishedEvent;
import com.dradatro.android.results.sync.ResultsSyncModule;
import com.dradatro.android.results.sync.resources.TrainingPlanStatusSync;
import com.dradatro.android.results.sync.sample.SampleSync;

import org.greenrobot.eventbus.EventBus;

public class BackgroundSyncIntentService extends IntentService {

    public BackgroundSyncIntentService() {
        super("BackgroundSyncIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // This return comes before the try, so the finally block does not run: no
        // SyncFinishedEvent is posted and the running pass keeps its flag.
        if (ResultsSyncModule.getInstance().isSyncing) {
            return;
        }

        try {
            // A missing extra falls back to 10, which matches no case, so the pass syncs nothing
            // but still posts the event.
            int syncType = intent.getIntExtra("intent_extra_sync_type", 10);
            ResultsSyncModule module = ResultsSyncModule.getInstance();
            Context context = getApplicationContext();
            // The flag is a plain field, read and written here without locking; setting it is what
            // later intents see in the early return above.
            if (!module.isSyncing) {
                module.isSyncing = true;
                // The sync type decides which parts (photos, training plan status, samples) are synced
                switch (syncType) {
                    case 0:
                    case 2:
                    case 4:
                        // PhotoUploadService is only started here, so it runs on its own worker
                        // thread and the syncs below do not wait for it.
                        context.startService(new Intent(context, PhotoUploadService.class));
                        new TrainingPlanStatusSync(context, syncType).sync();
                        new SampleSync(context).sync();
                        break;
                    case 3:
                        context.startService(new Intent(context, PhotoUploadService.class));
                        new SampleSync(context).sync();
                        break;
                    case 1:
                    case 5:
                    case 6:
                    case 7:
                    case 8:
                    case 9:
                        new TrainingPlanStatusSync(context, syncType).sync();
                        break;
                    default:
                        break;
                }
            }
        } catch (Exception e) {
            // Any exception from a sync is logged and swallowed, and the finally block still posts
            // the event and resets the flag.
            Logger.e("BackgroundSyncIntentService", "onHandleIntent", e);
        } finally {
            ResultsSyncModule module = ResultsSyncModule.getInstance();
            // The event is posted before the flag is cleared, so a subscriber reacting to it still
            // sees isSyncing as true.
            EventBus.getDefault().post(new SyncFinishedEvent());
            module.isSyncing = false;
        }
    }
}
