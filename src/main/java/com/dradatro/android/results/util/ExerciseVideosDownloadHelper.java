package com.dradatro.android.results.util;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.preference.PreferenceManager;
import android.support.v7.app.AlertDialog;
import android.widget.Toast;

import com.dradatro.android.common.util.CommonUtils;
import com.dradatro.android.common.util.debug.Log;
import com.dradatro.android.gold.R;
import com.dradatro.android.results.contentProvider.exercise.ExerciseContentProviderManager;
import com.dradatro.android.results.data.ExerciseVideoDownloadRequest;
import com.dradatro.android.results.events.VideoBulkDownloadCompletedEvent;
import com.dradatro.android.results.events.VideoDownloadFinishedEvent;
import com.thin.downloadmanager.DownloadRequest;
import com.thin.downloadmanager.DownloadStatusListener;
import com.thin.downloadmanager.ThinDownloadManager;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Helper class that downloads exercise videos.
 * Uses Thin Download Manager for direct downloads (enqueueRequests), and Android's Download manager
 * for background downloads (download).
 */
public class ExerciseVideosDownloadHelper {
    HandlerThread handlerThread;
    Handler handler;
    DownloadManager systemDownloadManager;
    ThinDownloadManager thinDownloadManager;

    public ExerciseVideosDownloadHelper(Context context) {
        this.context = context;
        systemDownloadManager = (DownloadManager) this.context.getSystemService(Context.DOWNLOAD_SERVICE);
        thinDownloadManager = new ThinDownloadManager();

        handlerThread = new HandlerThread("ExerciseVideosDownloadHandlerThread");
        // The thread must be started before getLooper(). It runs all posted cancel and enqueue
        // work in posting order until release().
        handlerThread.start();
        handler = new DownloadHandler(handlerThread.getLooper());
    }

    /**
     * The methods that access pendingVideoIds and activeTaskCount from different threads are the following:
     * queueDownloads: adds to pendingVideoIds and posts a runnable to the handler, that runs in handlerThread,
     * which reads pendingVideoIds and writes activeTaskCount.
     * cancel: removes from pendingVideoIds and posts a runnable to the handler, that runs in handlerThread,
     * which writes activeTaskCount.
     * isBusy: reads activeTaskCount.
     */

    // keeps track of the exercise ids whose videos are still to be enqueued. Ids removed by cancel()
    // are skipped by the runnables that are already posted to handler.
    private volatile Set<Integer> pendingVideoIds = Collections.synchronizedSet(new HashSet<Integer>());
    // the number of runnables currently running on handler; increased when such a runnable starts
    // and decreased when it completes.
    private volatile int activeTaskCount = 0;
    // the download ids for short videos are associated to their exerciseIds
    private HashMap<Integer, Integer> shortVideoDownloadIds = new HashMap<>();
    // the download ids for full videos are associated to their exerciseIds
    private HashMap<Integer, Integer> fullVideoDownloadIds = new HashMap<>();
    // the download ids for short videos are associated to their paths
    private HashMap<Integer, String> shortVideoPaths = new HashMap<>();
    // the download ids for full videos are associated to their paths
    private HashMap<Integer, String> fullVideoPaths = new HashMap<>();
    private Context context;
    private static final String logTag = ExerciseVideosDownloadHelper.class.getSimpleName();

    private DownloadStatusListener downloadStatusListener = new DownloadStatusListener() {
        @Override
        public void a(int id) {
            // The short map is checked first. For a known id the stored path is written to the
            // content provider, then both entries for the id are dropped.
            if (shortVideoDownloadIds.containsKey(id)) {
                Integer exerciseId = shortVideoDownloadIds.get(id);
                String path = shortVideoPaths.get(id);
                ExerciseContentProviderManager.getInstance(context).updateShortVideoPath(exerciseId, path);
                shortVideoDownloadIds.remove(id);
                shortVideoPaths.remove(id);
            } else if (fullVideoDownloadIds.containsKey(id)) {
                Integer exerciseId = fullVideoDownloadIds.get(id);
                String path = fullVideoPaths.get(id);
                ExerciseContentProviderManager.getInstance(context).updateFullVideoPath(exerciseId, path);
                fullVideoDownloadIds.remove(id);
                fullVideoPaths.remove(id);

                ResultsTrackingHelper.getInstance().trackVideoDownloadCompleted(context, exerciseId);
            }
            // Once both maps are empty, a sticky bulk-completed event is posted. This check also
            // runs for ids found in neither map.
            if (fullVideoDownloadIds.isEmpty() && shortVideoDownloadIds.isEmpty()) {
                VideoBulkDownloadCompletedEvent event = new VideoBulkDownloadCompletedEvent(2);
                EventBus.getDefault().postSticky(event);
            }
        }

        @Override
        public void a(int id, long totalBytes, long downloadedBytes, int progress) {
        }

        @Override
        public void a(int id, int errorCode, String errorMessage) {
            // Stays null when the id is in neither map, and is passed to tracking as null.
            Integer exerciseId = null;
            if (shortVideoDownloadIds.containsKey(id)) {
                exerciseId = shortVideoDownloadIds.get(id);
                shortVideoDownloadIds.remove(id);
                shortVideoPaths.remove(id);
            } else if (fullVideoDownloadIds.containsKey(id)) {
                exerciseId = fullVideoDownloadIds.get(id);
                fullVideoDownloadIds.remove(id);
                fullVideoPaths.remove(id);
            }
            // A failed download also empties its entries, so the bulk event follows the last
            // outcome whether it succeeded or failed.
            if (fullVideoDownloadIds.isEmpty() && shortVideoDownloadIds.isEmpty()) {
                VideoBulkDownloadCompletedEvent event = new VideoBulkDownloadCompletedEvent(2);
                EventBus.getDefault().postSticky(event);
            }
            ResultsTrackingHelper.getInstance().trackVideoDownloadFailed(context,
                    DradatroResultsTracker.getDownloadErrorLabel(errorCode), exerciseId);
            Log.warn(logTag, "Background exercise video download failed: " + errorMessage);
        }
    };

    /**
     * True only while a posted runnable is executing. Queued runnables and in-progress downloads
     * do not count.
     */
    public boolean isBusy() {
        return activeTaskCount > 0;
    }

    public void release() {
        // Runnables posted after quit are not delivered.
        handlerThread.quit();
    }

    /**
     * Start downloading the videos.
     * @param context the context for which to show the confirmation dialog.
     * @param exerciseVideoRequests the list of exercise video download requests
     * @param spaceRequired the space required for the download in bytes
     */
    public void download(Context context, HashMap<Integer, ExerciseVideoDownloadRequest> exerciseVideoRequests,
            long spaceRequired) {
        Integer exerciseId = null;

        // Network state and the toast use the constructor context. The dialogs use the parameter,
        // which must be null or an Activity because of the cast in the dialog helpers.
        if (!CommonUtils.isNetworkAvailable(this.context)) {
            // Any count other than one, including an empty map, is reported as exercise id -10.
            if (exerciseVideoRequests.size() == 1) {
                exerciseId = new ArrayList<>(exerciseVideoRequests.keySet()).get(0);
            } else {
                exerciseId = -10;
            }
            // Status 3 is used here for no network, 4 for too little space, 5 when the user
            // declines and 2 when no dialog can be shown.
            postDownloadFinished(exerciseId, 3);
            Toast.makeText(this.context, this.context.getString(R.string.no_internet_connection), Toast.LENGTH_SHORT)
                    .show();
        } else if (spaceRequired >= getAvailableSpace()) {
            if (exerciseVideoRequests.size() == 1) {
                exerciseId = new ArrayList<>(exerciseVideoRequests.keySet()).get(0);
            } else {
                exerciseId = -10;
            }

            showFailureDialog(context, exerciseId);
        } else {
            // When the system manager still has pending, paused or running downloads, or
            // canDownloadWithoutConfirmation allows it, downloads are queued without asking.
            if (hasUnfinishedDownloads() || ResultsUtils.canDownloadWithoutConfirmation(this.context)) {
                queueDownloads(exerciseVideoRequests);
            } else {
                askToDownload(context, exerciseVideoRequests);
            }
        }
    }

    /**
     * Enqueues the video download requests.
     * @param exerciseVideoRequests the requests to enqueue
     */
    public void enqueueRequests(HashMap<Integer, ExerciseVideoDownloadRequest> exerciseVideoRequests) {
        // Runs on the caller's thread, not handlerThread. The id maps it fills are read and
        // emptied in downloadStatusListener. The short video is optional; the full video is always
        // requested.
        for (Map.Entry entry : exerciseVideoRequests.entrySet()) {
            if (((ExerciseVideoDownloadRequest)entry.getValue()).getShortVideoUrl() != null) {
                // Each file gets a fresh random name. getVideoFile is called twice with the same
                // name, so the stored path matches the download destination.
                String filename = UUID.randomUUID().toString();
                Uri downloadLocation = Uri.fromFile(getVideoFile(filename));

                int id = enqueueThinDownload(((ExerciseVideoDownloadRequest)entry.getValue()).getShortVideoUrl(),
                        downloadLocation);
                // The int returned for each request keys both the exercise id map and the path
                // map, so the listener can resolve an id to an exercise and a file.
                shortVideoDownloadIds.put(id, (Integer) entry.getKey());
                shortVideoPaths.put(id, getVideoFile(filename).getPath());
            }

            String filename = UUID.randomUUID().toString();
            Uri downloadLocation = Uri.fromFile(getVideoFile(filename));

            int id = enqueueThinDownload(((ExerciseVideoDownloadRequest)entry.getValue()).getFullVideoUrl(),
                    downloadLocation);
            fullVideoDownloadIds.put(id, (Integer) entry.getKey());
            fullVideoPaths.put(id, getVideoFile(filename).getPath());

            ResultsTrackingHelper.getInstance().trackVideoDownloadStarted(context, (Integer) entry.getKey());
        }
    }

    /**
     * Cancel all the video downloads enqueued for the given exercises.
     * @param exerciseIds The exercises for which to remove download requests
     */
    public synchronized void cancel(final Set<Integer> exerciseIds) {
        // Ids are dropped first so enqueue runnables still waiting in the queue skip these
        // exercises.
        pendingVideoIds.removeAll(exerciseIds);

        // Removal is posted to the same single-thread handler as queueDownloads, so it runs only
        // after every enqueue runnable posted before it and sees the system downloads those
        // created.
        handler.post(new Runnable() {
            @Override
            public void run() {
                activeTaskCount++;
                try {
                    removeDownloads(exerciseIds);
                } catch (Exception e) {
                    Log.error(logTag, "Exception happened in cancel! Error: " + e.getMessage());
                    e.printStackTrace();
                }
                activeTaskCount--;
            }
        });
    }

    /**
     * Removes all the video download requests for the given exercises ids.
     * This method runs in handlerThread.
     * @param exerciseIds the set that contains the exercise ids for which to remove the download requests
     * @return the number of download requests that have been removed
     */
    private synchronized int removeDownloads(Set<Integer> exerciseIds) {
        // Iterates a copy, so later changes to the caller's set don't affect this pass.
        Set<Integer> set = Collections.synchronizedSet(new HashSet<Integer>());
        set.addAll(exerciseIds);
        // Two slots per exercise, short then full. A slot holds -1 when no short URL was stored or
        // no matching download row exists. For example, 3 exercises give 6 ids.
        long[] array = new long[set.size() * 2];
        int i = 0;

        for (Integer exerciseId : set) {
            long shortVideoDownloadId = -1;

            // Reads the URL saved by enqueueVideo. The download row is found by matching this
            // exact string against COLUMN_URI.
            String url = PreferenceManager.getDefaultSharedPreferences(context)
                    .getString("exerciseShortVideoDownloadUrlBase" + exerciseId, "");

            if (!url.isEmpty()) {
                shortVideoDownloadId = findDownloadId(Uri.parse(url));
                // enqueueVideo also stored the URL itself as a key mapping to the exercise id, so
                // both entries are dropped here.
                PreferenceManager.getDefaultSharedPreferences(context).edit().remove(url).apply();
                PreferenceManager.getDefaultSharedPreferences(context).edit()
                        .remove("exerciseShortVideoDownloadUrlBase" + exerciseId).apply();
            }

            url = PreferenceManager.getDefaultSharedPreferences(context)
                    .getString("exerciseFullVideoDownloadUrlBase" + exerciseId, "");
            long fullVideoDownloadId = findDownloadId(Uri.parse(url));
            array[i++] = shortVideoDownloadId;
            array[i++] = fullVideoDownloadId;

            PreferenceManager.getDefaultSharedPreferences(context).edit().remove(url).apply();
            PreferenceManager.getDefaultSharedPreferences(context).edit()
                    .remove("exerciseFullVideoDownloadUrlBase" + exerciseId).apply();
        }

        // An empty id set skips the system call and returns -1.
        int count = array.length != 0 ? systemDownloadManager.remove(array) : -1;

        return count;
    }

    /**
     * Check if there are any unfinished video downloads.
     * @return true if there are unfinished video downloads, false otherwise
     */
    private boolean hasUnfinishedDownloads() {
        Cursor cursor = systemDownloadManager.query(new DownloadManager.Query()
                .setFilterByStatus(DownloadManager.STATUS_PENDING
                        | DownloadManager.STATUS_PAUSED
                        | DownloadManager.STATUS_RUNNING));
        // A null cursor counts as no unfinished downloads.
        int count = cursor != null ? cursor.getCount() : 0;
        if (cursor != null) {
            cursor.close();
        }

        return count > 0;
    }

    /** Enqueue video downloads.
     * The enqueueing is posted to handler, so it runs in handlerThread.
     * @param exerciseVideoRequests the map that contains pairs of exerciseIds and downloadRequests.
     */
    private synchronized void queueDownloads(final HashMap<Integer, ExerciseVideoDownloadRequest>
            exerciseVideoRequests) {
        // The map is captured by reference and read later on handlerThread.
        pendingVideoIds.addAll(exerciseVideoRequests.keySet());

        handler.post(new Runnable() {
            @Override
            public void run() {
                // Counted only while this runnable runs on handlerThread. Runnables still waiting
                // in the queue are not counted.
                activeTaskCount++;
                for (Map.Entry entry : exerciseVideoRequests.entrySet()) {
                    // Ids removed by cancel() after this runnable was posted are skipped here.
                    if (pendingVideoIds.contains(entry.getKey())) {
                        enqueueVideo((Integer) entry.getKey(), (ExerciseVideoDownloadRequest) entry.getValue());
                    }
                }
                activeTaskCount--;
            }
        });
    }


    /**
     * Enqueue video downloads.
     * This methods runs in handlerThread.
     * @param exerciseId the id of the exercise the video of which is enqueued for download
     * @param requestItem the object that contains video URLs and other relevant notification information
     */
    private void enqueueVideo(Integer exerciseId, ExerciseVideoDownloadRequest requestItem) {
        if (requestItem.getShortVideoUrl() != null) {
            // Each URL gets two entries: the URL itself maps to the exercise id, and a
            // per-exercise key maps to the URL so removeDownloads can find it.
            PreferenceManager.getDefaultSharedPreferences(context).edit()
                    .putInt(requestItem.getShortVideoUrl(), exerciseId).apply();
            PreferenceManager.getDefaultSharedPreferences(context).edit()
                    .putString("exerciseShortVideoDownloadUrlBase" + exerciseId, requestItem.getShortVideoUrl())
                    .apply();
            enqueueSystemDownload(Uri.parse(requestItem.getShortVideoUrl()),
                    requestItem.getNotificationTitle() + " short");
        }

        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putInt(requestItem.getFullVideoUrl(), exerciseId).apply();
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString("exerciseFullVideoDownloadUrlBase" + exerciseId, requestItem.getFullVideoUrl())
                .apply();
        enqueueSystemDownload(Uri.parse(requestItem.getFullVideoUrl()), requestItem.getNotificationTitle());

        ResultsTrackingHelper.getInstance().trackVideoDownloadStarted(context, exerciseId);
    }

    private int enqueueThinDownload(String url, Uri downloadLocation) {
        Uri downloadUri = Uri.parse(url);
        DownloadRequest downloadRequest = new DownloadRequest(downloadUri)
                .a(downloadLocation)
                .a(DownloadRequest.Priority.HIGH)
                .a(downloadStatusListener);
        return thinDownloadManager.a(downloadRequest);
    }

    /**
     * Enqueues the video download for the given URI
     * @return the download id
     */
    private long enqueueSystemDownload(Uri uri, String notificationTitle) {
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setTitle(notificationTitle);
        request.setVisibleInDownloadsUi(false);
        request.setNotificationVisibility(
                DownloadManager.Request.VISIBILITY_VISIBLE);
        // Each system download gets its own random file name in the video folder.
        request.setDestinationUri(Uri.fromFile(getVideoFile(UUID.randomUUID().toString())));
        return systemDownloadManager.enqueue(request);
    }

    /**
     * Returns a file object for the given file name.
     * @param fileName the name of the file
     * @return the file object at the path where the given file name should be stored.
     */
    private File getVideoFile(String fileName) {
        File file = null;

        if (fileName != null) {
            String path = AssetUtil.getVideoFolderPath(context);
            // The folder path is joined without a separator, so it has to end with one. A null
            // name yields null.
            file = new File(path + fileName);
        }

        return file;
    }

    /**
     * Get available space in the video folder.
     * @return the number of free bytes
     */
    private long getAvailableSpace()
    {
        File baseDir = new File(AssetUtil.getVideoFolderPath(context));
        return baseDir.getFreeSpace();
    }

    /**
     * Find the download id for the given uri
     * @param uri the given uri for which we search the download id
     * @return the download id, -1 if not found
     */
    private long findDownloadId(Uri uri)
    {
        long downloadId = -1;

        // Scans all system downloads and takes the first row whose URI matches. A position of -1
        // means no row matched.
        Cursor cursor = systemDownloadManager.query(new DownloadManager.Query());

        int logTitleIdx = cursor.getColumnIndex(DownloadManager.COLUMN_URI);
        int idToRemove = CursorUtils.findRowPosition(cursor, logTitleIdx, uri.toString());

        if (idToRemove != -1) {
            cursor.moveToPosition(idToRemove);
            downloadId = cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_ID));
        }
        cursor.close();

        return downloadId;
    }

    private void postDownloadFinished(Integer exerciseId, int statusCode) {
        VideoDownloadFinishedEvent event = new VideoDownloadFinishedEvent(exerciseId, statusCode);
        EventBus.getDefault().postSticky(event);
    }

    /**
     * Asks user confirmation for the download
     * @param context the context to start the dialog
     * @param exerciseVideoRequests the requests for which to ask confirmation
     */
    private void askToDownload(Context context, final HashMap<Integer, ExerciseVideoDownloadRequest> exerciseVideoRequests) {
        // The context is cast to Activity. A null or finishing context skips the dialog and
        // reports status 2.
        if (context != null && !((Activity) context).isFinishing()) {
            new AlertDialog.Builder(context)
                    .setMessage(this.context.getString(R.string.videos_not_downloaded))
                    .setPositiveButton(this.context.getString(R.string.yes),
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    queueDownloads(exerciseVideoRequests);
                                }
                            })
                    .setNegativeButton(this.context.getString(R.string.no),
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    Integer exerciseId;

                                    if (exerciseVideoRequests.size() == 1) {
                                        exerciseId = new ArrayList<>(exerciseVideoRequests.keySet()).get(0);
                                    } else {
                                        exerciseId = -10;
                                    }
                                    postDownloadFinished(exerciseId, 5);
                                }
                            })
                    .setCancelable(false)
                    .show();
        } else {
            Integer exerciseId;

            if (exerciseVideoRequests.size() == 1) {
                exerciseId = new ArrayList<>(exerciseVideoRequests.keySet()).get(0);
            } else {
                exerciseId = -10;
            }
            postDownloadFinished(exerciseId, 2);
        }
    }

    private void showFailureDialog(Context context, final Integer exerciseId) {
        if (context != null && !((Activity) context).isFinishing()) {
            new AlertDialog.Builder(context)
                    .setMessage(this.context.getString(R.string.memory_insufficient_dialog))
                    .setPositiveButton(this.context.getString(R.string.ok),
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    postDownloadFinished(exerciseId, 4);
                                }
                            })
                    .setCancelable(false)
                    .show();
        } else {
            postDownloadFinished(exerciseId, 4);
        }
    }

    private final class DownloadHandler extends Handler {
        public DownloadHandler(Looper looper) {
            super(looper);
        }

        /**
         * Only posted Runnables are used, and they bypass handleMessage.
         */
        public void handleMessage(Message message) {
        }
    }
}
