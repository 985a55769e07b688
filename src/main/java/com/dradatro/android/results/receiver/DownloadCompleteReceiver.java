/*
 * Handles DownloadManager broadcasts for exercise videos. A notification click opens the
 * pending-downloads activity. Other broadcasts look the download up and map its URI to an exercise
 * id through default shared preferences. On completion the receiver stores the local file path in
 * the exercise content provider, posts a sticky VideoDownloadFinishedEvent and tracks the result.
 * Downloads with no readable status, and downloads that complete while paused, are removed from
 * DownloadManager.
 */
package com.dradatro.android.results.receiver;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.preference.PreferenceManager;

import com.dradatro.android.common.util.debug.Log;
import com.dradatro.android.results.activities.VideoDownloadCancelAllActivity;
import com.dradatro.android.results.contentProvider.exercise.ExerciseContentProviderManager;
import com.dradatro.android.results.events.VideoDownloadFinishedEvent;
import com.dradatro.android.results.util.ResultsTrackingHelper;
import com.dradatro.android.results.util.DradatroResultsTracker;

import de.greenrobot.event.EventBus;

public class DownloadCompleteReceiver extends BroadcastReceiver
{
    private static final String LOG_TAG = DownloadCompleteReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent)
    {
        if (intent.getAction().equals(DownloadManager.ACTION_NOTIFICATION_CLICKED))
        {
            Intent startPendingDownloadsActivity = new Intent(context, VideoDownloadCancelAllActivity.class);
            // Needed because the activity is started from a receiver context rather than from an
            // activity.
            startPendingDownloadsActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(startPendingDownloadsActivity);
        }
        else
        {
            DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            DownloadManager.Query query = new DownloadManager.Query().setFilterById(downloadId);

            Cursor cursor = downloadManager.query(query);
            // Stays -1 when the cursor is null or has no row, which triggers the removal at the
            // end.
            int status = -1;
            if (cursor != null && cursor.moveToFirst())
            {
                status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
                String urlKey = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_URI));
                SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(context);
                // Preferences map each download URI to an exercise id; an unmapped URI yields -1.
                Integer exerciseId = sharedPrefs.getInt(urlKey, -1);

                if(intent.getAction().equals(DownloadManager.ACTION_DOWNLOAD_COMPLETE))
                {
                    String filePath = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_FILENAME));
                    // URIs containing /onerep/ are taken as the short video. The path goes to the
                    // matching column and the exercise's URL-base key is dropped; for example,
                    // exercise 42 loses exerciseShortVideoDownloadUrlBase42.
                    boolean isShortVideo = urlKey.contains("/onerep/");
                    if(isShortVideo)
                    {
                        ExerciseContentProviderManager.getInstance(context).updateShortVideoPath(exerciseId, filePath);
                        PreferenceManager.getDefaultSharedPreferences(context).edit().remove("exerciseShortVideoDownloadUrlBase" + exerciseId).commit();
                    }
                    else
                    {
                        ExerciseContentProviderManager.getInstance(context).updateFullVideoPath(exerciseId, filePath);
                        PreferenceManager.getDefaultSharedPreferences(context).edit().remove("exerciseFullVideoDownloadUrlBase" + exerciseId).commit();

                    }
                    VideoDownloadFinishedEvent event;


                    // Success carries the path and the short-video flag with progress 1. Any other
                    // status sends progress 2 without a path, and a paused download is also
                    // removed from DownloadManager.
                    if (status == DownloadManager.STATUS_SUCCESSFUL)
                    {
                        event = new VideoDownloadFinishedEvent(exerciseId, filePath, isShortVideo, 1);
                    }
                    else
                    {
                        event = new VideoDownloadFinishedEvent(exerciseId, 2);
                        if (status == DownloadManager.STATUS_PAUSED)
                        {
                            Log.d(LOG_TAG, exerciseId + " download is PAUSED and because of that canceled!");
                            downloadManager.remove(downloadId);
                        }
                    }

                    // Drops the URI mapping, so a later broadcast for the same URI finds no
                    // exercise id.
                    sharedPrefs.edit().remove(urlKey).apply();
                    // Sticky, so subscribers that register afterwards still get the latest result.
                    EventBus.getDefault().postSticky(event);

                    // Only full-video downloads are tracked as finished.
                    if (!isShortVideo)
                    {
                        Log.d("CommonsTracker", "Receiver");
                        ResultsTrackingHelper.getInstance().trackVideoDownloadFinished(context, exerciseId);
                    }
                }


                // Checked for any non-click action, so a failed download that completes here is
                // both posted with progress 2 above and tracked with its reason.
                if (status == DownloadManager.STATUS_FAILED)
                {
                    int columnReason = cursor.getColumnIndex(DownloadManager.COLUMN_REASON);
                    ResultsTrackingHelper.getInstance().trackVideoDownloadFailed(context, DradatroResultsTracker.getDownloadFailureReason(cursor.getInt(columnReason)), exerciseId);
                }
            }

            if (cursor != null)
            {
                cursor.close();
            }

            // Status is still -1 when no row was found, so the id is removed from DownloadManager.
            if (status == -1)
            {
                Log.d(LOG_TAG, "removing " + downloadId + " again as status is unknown!");
                downloadManager.remove(downloadId);
            }

            Log.d(LOG_TAG, "onDownloadCompleteReceived for id: " + downloadId + " STATUS: " + status);
        }
    }
}
