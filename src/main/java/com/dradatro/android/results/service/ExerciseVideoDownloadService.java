/*
 * Downloads exercise videos for two kinds of callers and keeps the set of pending exercise ids. A
 * start intent loads exercise rows and, once the server responds, hands matching requests to the
 * helper's enqueueRequests. A bound client calls startDownload instead, which fills the pending
 * lists and, on response, posts a size estimate and calls the helper's download. Sticky
 * VideoDownloadFinishedEvent posts shrink the pending lists, and a VideoBulkDownloadCompletedEvent
 * is posted once they are empty. A stop intent ends the service only when it is idle.
 */
package com.dradatro.android.results.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.Binder;
import android.os.IBinder;
import android.view.Display;
import android.view.WindowManager;
import android.widget.Toast;

import at.dradatro.server.comm.resources.data.sample.base.Attributes;
import at.dradatro.server.comm.resources.data.sample.base.BaseResource;
import at.dradatro.server.comm.resources.data.sample.base.RelationshipResource;
import at.dradatro.server.comm.resources.data.sample.base.SampleType;
import at.dradatro.server.comm.resources.data.sample.communication.ResourceResponse;
import at.dradatro.server.comm.resources.data.sample.video.VideoAttributes;

import com.dradatro.android.common.util.CommonUtils;
import com.dradatro.android.common.util.debug.Log;
import com.dradatro.android.gold.R;
import com.dradatro.android.results.contentProvider.exercise.ExerciseContentProviderManager;
import com.dradatro.android.results.contentProvider.exercise.tables.Exercise;
import com.dradatro.android.results.data.ExerciseVideoDownloadRequest;
import com.dradatro.android.results.events.VideoBulkDownloadCompletedEvent;
import com.dradatro.android.results.events.VideoDownloadFinishedEvent;
import com.dradatro.android.results.events.VideoDownloadSizeCalculatedEvent;
import com.dradatro.android.results.sync.video.VideoDownload;
import com.dradatro.android.results.util.ExerciseVideosDownloadHelper;
import com.dradatro.android.results.util.ResultsTrackingHelper;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class ExerciseVideoDownloadService extends Service
{
    private static final String LOG_TAG = ExerciseVideosDownloadHelper.class.getSimpleName();

    /**
     * Handed to in-process clients through onBind; getService returns this running instance.
     */
    private final IBinder binder = new LocalBinder();
    /**
     * Ids from the start intent. While this list is non-empty, the next successful response is
     * enqueued for them, and then the list is cleared.
     */
    private ArrayList<Integer> exerciseIdsToDownload;

    private ExerciseVideosDownloadHelper downloadHelper;
    /**
     * True while any client is bound; stopServiceIfIdle never stops a bound service.
     */
    private boolean bound;

    /**
     * Pending ids of repetition-based exercises; startDownload also adds these ids to
     * allExerciseIds.
     */
    private ArrayList<Integer> repetitionExerciseIds = new ArrayList<>();
    private ArrayList<Integer> allExerciseIds = new ArrayList<>();
    private HashMap<Integer, String> exerciseNames;
    /**
     * Set by a start intent. It blocks a second start intent, suppresses the retry toast and keeps
     * stopServiceIfIdle from stopping. Only a VideoBulkDownloadCompletedEvent with status 2 clears
     * it, and this class posts only status 1.
     */
    private boolean downloadStarted = false;
    /**
     * Set only by startDownload; downloadCallback needs it to be non-null to take the download
     * branch.
     */
    private Context context;
    /**
     * Rows by numeric id, filled by both start paths; downloadCallback reads isRepetitionBased
     * from it for each id it accepts.
     */
    private HashMap<Integer, Exercise.Row> exerciseRows = new HashMap<>();

    public static Intent createStartIntent(Context context, ArrayList<Integer> exerciseIdsToDownload)
    {
        Intent i = new Intent(context, ExerciseVideoDownloadService.class);
        i.putExtra("exercisesToDownloadList", exerciseIdsToDownload);
        return i;
    }

    public static Intent createStopIntent(Context context)
    {
        Intent i = new Intent(context, ExerciseVideoDownloadService.class);
        i.putExtra("tryToStopTheService", true);
        return i;
    }


    @Override
    public void onCreate()
    {
        downloadHelper = new ExerciseVideosDownloadHelper(getApplicationContext());
        Log.d(LOG_TAG, "Service created!");
        // Sticky registration delivers the most recent sticky events at once, so a result posted
        // before the service existed still reaches onEvent.
        EventBus.getDefault().registerSticky(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId)
    {
        Log.i(LOG_TAG, "Received start id " + startId + ": " + intent);

        // START_STICKY lets the system restart the service with a null intent, which this check
        // skips.
        if(intent != null && intent.getExtras() != null)
        {
            if(intent.getBooleanExtra("tryToStopTheService", false))
            {
                stopServiceIfIdle();
            }
            else if(!downloadStarted)
            {
                // Only the first start intent is used; later ones are ignored until
                // downloadStarted is cleared.
                exerciseIdsToDownload = (ArrayList<Integer>) intent.getSerializableExtra("exercisesToDownloadList");
                downloadStarted = true;
                List<Exercise.Row> rows = ExerciseContentProviderManager.getInstance(getApplicationContext()).getExercisesByNumericIds(exerciseIdsToDownload.toArray(new Integer[exerciseIdsToDownload.size()]));
                for (Exercise.Row row : rows)
                {
                    exerciseRows.put(row.numericId, row);
                }
                // The HashSet drops duplicate ids before the request is built.
                startVideoDownload(new HashSet<>(exerciseIdsToDownload));
            }
        }

        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent)
    {
        bound = true;
        Log.d(LOG_TAG, "Service onBind called!");
        return binder;
    }

    @Override
    public void onRebind(Intent intent)
    {
        Log.d(LOG_TAG, "Service onRebind called");
        bound = true;
    }

    @Override
    public boolean onUnbind(Intent intent)
    {
        Log.d(LOG_TAG, "Service onUnbind called");
        bound = false;
        return true;// Return true if you would like to have the service's onRebind(Intent) method later called when new clients bind to it.
    }


    @Override
    public void onDestroy()
    {
        Log.d(LOG_TAG, "Service destroyed!");
        EventBus.getDefault().unregister(this);
    }

    /**
     * Progress 1 removes the id from the repetition list when the event is cached, and from the
     * full list otherwise. Any other progress cancels every pending id in the helper and empties
     * both lists.
     */
    public void onEvent(VideoDownloadFinishedEvent event)
    {
        if (event.getProgress() == 1)
        {
            if(event.isCached())
            {
                repetitionExerciseIds.remove(event.getVideoId());
            }
            else
            {
                allExerciseIds.remove(event.getVideoId());
            }

            if (!hasPendingDownloads())
            {
                // Posted on any progress-1 event that leaves both lists empty.
                VideoBulkDownloadCompletedEvent completedEvent = new VideoBulkDownloadCompletedEvent(1);
                EventBus.getDefault().postSticky(completedEvent);
            }
        }
        else
        {
            downloadHelper.cancel(getAllPendingIds());
            repetitionExerciseIds.clear();
            allExerciseIds.clear();
        }
    }

    public void onEvent(VideoBulkDownloadCompletedEvent event)
    {
        if (event.getStatus() == 2)
        {
            downloadStarted = false;
        }
    }

    public class LocalBinder extends Binder
    {
        public ExerciseVideoDownloadService getService()
        {
            return ExerciseVideoDownloadService.this;
        }
    }

    /**
     * Without a network, posts a sticky event with id -10 and status 3 and leaves the pending
     * lists unchanged. Otherwise every row joins allExerciseIds, and repetition-based rows also
     * join repetitionExerciseIds. exerciseNames is replaced rather than merged, so the request
     * covers only this call's rows.
     */
    public void startDownload(Context context, Set<Exercise.Row> rows)
    {
        this.context = context;

        if (!CommonUtils.isNetworkAvailable(getApplicationContext()))
        {
            postDownloadFinishedEvent(-10, 3);
            Toast.makeText(getApplicationContext(), getApplicationContext().getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
        }
        else
        {
            HashMap<Integer, String> nameMap = new HashMap<>();
            for (Exercise.Row row : rows)
            {
                nameMap.put(row.numericId, row.name);
                allExerciseIds.add(row.numericId);

                if(row.isRepetitionBased())
                {
                    repetitionExerciseIds.add(row.numericId);
                }
                exerciseRows.put(row.numericId, row);
            }
            exerciseNames = nameMap;
            startVideoDownload(exerciseNames.keySet());
        }
    }

    /**
     * Removes the ids from both pending lists before cancelling them in the helper; tracking is
     * optional.
     */
    public void cancelExercises(Set<Integer> numericExerciseIds, boolean trackCanceled)
    {
        repetitionExerciseIds.removeAll(numericExerciseIds);
        allExerciseIds.removeAll(numericExerciseIds);
        downloadHelper.cancel(numericExerciseIds);

        if(trackCanceled)
        {
            ResultsTrackingHelper.getInstance().trackVideoDownloadsCanceled(getApplicationContext(), numericExerciseIds);
        }
    }

    public void cancelAllDownloads(boolean trackCanceled)
    {
        // The snapshot is taken before the lists are cleared, so the helper and the tracker still
        // receive every id.
        Set<Integer> allIds = getAllPendingIds();

        downloadHelper.cancel(allIds);
        repetitionExerciseIds.clear();
        allExerciseIds.clear();

        VideoDownloadFinishedEvent event = new VideoDownloadFinishedEvent(-10, 5);
        EventBus.getDefault().postSticky(event);

        if(trackCanceled)
        {
            ResultsTrackingHelper.getInstance().trackVideoDownloadsCanceled(getApplicationContext(), allIds);
        }
    }

    public boolean hasPendingDownloads()
    {
        return !allExerciseIds.isEmpty() || !repetitionExerciseIds.isEmpty();
    }

    public boolean isExercisePending(Integer exerciseNumericId)
    {
        return allExerciseIds.contains(exerciseNumericId) || repetitionExerciseIds.contains(exerciseNumericId);
    }

    /**
     * The parameter hides the field of the same name. Returns ids whose row has no downloaded
     * video and that are still pending. For example, rows 5 (downloaded), 7 and 9 (not downloaded)
     * with only 7 pending give {7}.
     */
    public Set<Integer> getPendingNotDownloadedIds(Map<String, Exercise.Row> exerciseRows)
    {
        Set<Integer> ids = new HashSet<>();

        List<Integer> notDownloadedNumericIds = new ArrayList<>();
        for (Exercise.Row exerciseRow : exerciseRows.values())
        {
            if(!exerciseRow.isVideoDownloaded())
            {
                notDownloadedNumericIds.add(exerciseRow.numericId);
            }
        }

        for (Integer notDownloadedNumericId : notDownloadedNumericIds)
        {
            if(isExercisePending(notDownloadedNumericId))
            {
                ids.add(notDownloadedNumericId);
            }
        }

        return ids;
    }

    /**
     * Only estimates size. It posts a VideoDownloadSizeCalculatedEvent with the summed sizes of
     * every video resource in the response, pending or not, along with the ids seen. An empty set
     * sends no request; errors and empty data post nothing, and a failure is only logged.
     */
    public void downloadVideos(Set<Integer> idSet)
    {
        if(!idSet.isEmpty())
        {
            ArrayList<String> relationsList = new ArrayList<>();
            relationsList.add("body_transformation");
            new VideoDownload(getApplicationContext(), idSet, emptyList(), localeList(), relationsList, getDisplayQualities(), new Callback<ResourceResponse<RelationshipResource<? extends Attributes>>>()
            {
                @SuppressWarnings("rawtypes")
                @Override
                public void success(ResourceResponse resourceResponse, Response response)
                {
                    ResourceResponse<RelationshipResource<? extends Attributes>> resourceResponse_ = resourceResponse;

                    if(resourceResponse_.getErrors() == null)
                    {
                        List resourceList = resourceResponse_.getData();
                        if (resourceList != null && !resourceList.isEmpty())
                        {
                            Set<Integer> calculatedIds = new HashSet<>();
                            long videoSize = 0;
                            for (BaseResource resource : (List<BaseResource>) resourceList)
                            {
                                if (resource.getSampleType() == SampleType.RESULTS_VIDEO)
                                {
                                    VideoAttributes videoAttributes = (VideoAttributes) resource.getAttributes();
                                    calculatedIds.add(videoAttributes.getNumericExerciseId());

                                    boolean hasShortVideoSize = videoAttributes.getShortVideoSize() != null && !videoAttributes.getShortVideoSize().isEmpty();
                                    boolean hasFullVideoSize = videoAttributes.getFullVideoSize() != null && !videoAttributes.getFullVideoSize().isEmpty();

                                    if(hasFullVideoSize && hasShortVideoSize)
                                    {
                                        // Sizes are decimal strings parsed with Long.valueOf, so
                                        // "2000000" and "8000000" add 10000000. A video missing
                                        // either size adds nothing, but its id is still reported.
                                        videoSize += Long.valueOf(videoAttributes.getShortVideoSize()) + Long.valueOf(videoAttributes.getFullVideoSize());
                                    }
                                }
                            }

                            VideoDownloadSizeCalculatedEvent event = new VideoDownloadSizeCalculatedEvent(videoSize, calculatedIds);
                            EventBus.getDefault().postSticky(event);
                        }
                    }
                }

                @Override
                public void failure(RetrofitError error)
                {
                    Log.e(LOG_TAG, "Getting video size failed!");
                }
            });
        }
    }

    private void startVideoDownload(Set<Integer> numericExerciseIds)
    {
        ArrayList<String> relationsList = new ArrayList<>();
        relationsList.add("body_transformation");
        // The response arrives in downloadCallback; the query carries the default locale and one
        // display quality.
        new VideoDownload(getApplicationContext(), numericExerciseIds, emptyList(), localeList(), relationsList, getDisplayQualities(), downloadCallback);
    }

    @SuppressWarnings("rawtypes")
    private final Callback<ResourceResponse<RelationshipResource<? extends Attributes>>> downloadCallback = new Callback<ResourceResponse<RelationshipResource<? extends Attributes>>>()
    {
        @Override
        public void success(ResourceResponse<RelationshipResource<? extends Attributes>> resourceResponse, Response response)
        {
            handleVideoResponse(resourceResponse, response);
        }

        // Builds one request per accepted video resource, keyed by exercise id, then either
        // enqueues or downloads the requests. A response that carries errors does nothing at all.
        public void handleVideoResponse(ResourceResponse<RelationshipResource<? extends Attributes>> resourceResponse, Response response)
        {
            if(resourceResponse.getErrors() == null)
            {
                List resourceList = resourceResponse.getData();
                if (resourceList != null && !resourceList.isEmpty())
                {
                    HashMap<Integer, ExerciseVideoDownloadRequest> params = new HashMap<>();
                    long videoSize = 0;
                    for (BaseResource resource : (List<BaseResource>) resourceList)
                    {
                        if (resource.getSampleType() == SampleType.RESULTS_VIDEO)
                        {
                            VideoAttributes videoAttributes = (VideoAttributes) resource.getAttributes();
                            Integer numericExerciseId = videoAttributes.getNumericExerciseId();

                            boolean hasFullVideoUrl = videoAttributes.getFullVideoUrl() != null && !videoAttributes.getFullVideoUrl().isEmpty();
                            boolean hasShortVideoUrl = videoAttributes.getShortVideoUrl() != null && !videoAttributes.getShortVideoUrl().isEmpty();


                            // One video lacking either URL aborts the whole response: a failure
                            // event with id -10 and status 6 is posted, and no request from this
                            // response is enqueued or downloaded.
                            if(!hasFullVideoUrl || !hasShortVideoUrl)
                            {
                                postDownloadFinishedEvent(-10, 6);

                                if(!downloadStarted)
                                {
                                    Toast.makeText(getApplicationContext(), getApplicationContext().getString(R.string.please_try_again), Toast.LENGTH_SHORT).show();
                                }
                                return;
                            }

                            // && binds tighter than ||, so the id must either be pending or be in
                            // a non-null start-intent list.
                            if (isExercisePending(numericExerciseId) || exerciseIdsToDownload != null && exerciseIdsToDownload.contains(numericExerciseId))
                            {
                                // The name stays null when startDownload has never set
                                // exerciseNames.
                                String exerciseName = null;
                                if(exerciseNames != null)
                                {
                                    exerciseName = exerciseNames.get(numericExerciseId);
                                }

                                String shortVideoUrl = null;
                                // Only repetition-based exercises get a short video URL; others
                                // request the full video alone.
                                boolean exerciseShouldBeCached = exerciseRows.get(numericExerciseId).isRepetitionBased();
                                if(exerciseShouldBeCached)
                                {
                                    shortVideoUrl = videoAttributes.getShortVideoUrl();
                                }

                                params.put(numericExerciseId, new ExerciseVideoDownloadRequest(shortVideoUrl, videoAttributes.getFullVideoUrl(), exerciseName));
                                // Both sizes are counted even when the short video is not
                                // requested, provided both sizes are present.
                                boolean hasShortVideoSize = videoAttributes.getShortVideoSize() != null && !videoAttributes.getShortVideoSize().isEmpty();
                                boolean hasFullVideoSize = videoAttributes.getFullVideoSize() != null && !videoAttributes.getFullVideoSize().isEmpty();
                                if(hasFullVideoSize && hasShortVideoSize)
                                {
                                    videoSize += Long.valueOf(videoAttributes.getShortVideoSize()) + Long.valueOf(videoAttributes.getFullVideoSize());
                                }
                            }
                        }
                    }

                    // The start-intent list takes precedence, and clearing it sends later
                    // responses to the bound-client branch. That branch needs a context from
                    // startDownload and at least one request, and it posts the size before the
                    // download starts.
                    if (exerciseIdsToDownload != null && !exerciseIdsToDownload.isEmpty())
                    {
                        downloadHelper.enqueueRequests(params);
                        exerciseIdsToDownload.clear();
                    }
                    else if (!params.isEmpty() && context != null)
                    {
                        VideoDownloadSizeCalculatedEvent event = new VideoDownloadSizeCalculatedEvent(videoSize, params.keySet());
                        EventBus.getDefault().postSticky(event);
                        downloadHelper.download(context, params, videoSize);
                    }
                }
                else
                {
                    // Data that is null or empty is handled like a missing URL or a network
                    // failure.
                    postDownloadFinishedEvent(-10, 6);

                    if(!downloadStarted)
                    {
                        Toast.makeText(getApplicationContext(), getApplicationContext().getString(R.string.please_try_again), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }

        @Override
        public void failure(RetrofitError error)
        {
            postDownloadFinishedEvent(-10, 6);

            if(!downloadStarted)
            {
                Toast.makeText(getApplicationContext(), getApplicationContext().getString(R.string.please_try_again), Toast.LENGTH_SHORT).show();
            }
        }
    };

    /**
     * A set, so an id held in both lists appears once.
     */
    private Set<Integer> getAllPendingIds()
    {
        Set<Integer> ids = new HashSet<>();
        ids.addAll(repetitionExerciseIds);
        ids.addAll(allExerciseIds);
        return ids;
    }

    private void stopServiceIfIdle()
    {
        // All four conditions must hold, and the helper is released before stopSelf.
        if(!bound && !hasPendingDownloads() && !downloadHelper.isBusy() && !downloadStarted)
        {
            downloadHelper.release();
            Log.d(LOG_TAG, "Stopping the service as downloading is not in progress!!");
            stopSelf();
        }
    }

    private void postDownloadFinishedEvent(Integer exerciseId, int status)
    {
        VideoDownloadFinishedEvent event = new VideoDownloadFinishedEvent(exerciseId, status);
        EventBus.getDefault().postSticky(event);
    }

    private ArrayList<String> emptyList()
    {
        return new ArrayList<>();
    }

    private ArrayList<Locale> localeList()
    {
        ArrayList<Locale> localeList = new ArrayList<>();
        localeList.add(Locale.getDefault());
        return localeList;
    }

    /**
     * Both dimensions must reach a threshold, so the smaller side decides. 1080x1920 gives 1080p,
     * 720x1280 gives 720p, and 800x480 gives 480p because 480 is below 720.
     */
    private ArrayList<String> getDisplayQualities()
    {
        WindowManager wm = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);

        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int width = size.x;
        int height = size.y;

        ArrayList<String> displayQualities = new ArrayList<>();
        if (width >= 1080 && height >= 1080)
        {
            displayQualities.add("1080p");
        }
        else if (width >= 720 && height >= 720)
        {
            displayQualities.add("720p");
        }
        else
        {
            displayQualities.add("480p");
        }

        return displayQualities;
    }
}
