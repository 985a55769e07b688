/*
 * Uploads locally pending samples and downloads server changes in pages until neither side has
 * more, then reports the outcome once. The caller sets the callback and calls requestPage.
 * requestPage blocks on each request, then passes the reply to handleSuccessResponse or
 * handleErrorResponse. The success path calls requestPage again while data remains, so a long sync
 * nests calls on one thread. State shared across pages (the merged result, the queues of samples
 * and included resources, the sent-sample records and the preference values) ends in finishSync,
 * which updates the database and calls the callback.
 */
package com.dradatro.android.network.sample;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import androidx.mediarouter.app.MediaRouterThemeHelper;

import com.dradatro.android.network.base.data.Attributes;
import com.dradatro.android.network.base.data.Data;
import com.dradatro.android.network.base.data.Relationship;
import com.dradatro.android.network.base.data.Relationships;
import com.dradatro.android.network.base.data.Resource;
import com.dradatro.android.network.sample.data.base.RelationshipType;
import com.dradatro.android.network.sample.legacy.data.base.SampleAttributes;
import com.dradatro.android.network.sample.legacy.data.base.SampleType;
import com.dradatro.android.network.sample.data.communication.PageOptions;
import com.dradatro.android.network.sample.legacy.data.communication.SampleMetaInfo;
import com.dradatro.android.network.sample.data.communication.SampleStructure;
import com.dradatro.android.network.sample.legacy.data.errors.SampleError;
import com.dradatro.android.network.sample.interfaces.ErrorReportingInterface;
import com.dradatro.android.network.sample.interfaces.SampleInfo;
import com.dradatro.android.network.sample.interfaces.SampleSyncDbInterface;
import com.dradatro.android.network.sample.interfaces.SyncCallback;
import com.dradatro.android.network.sample.interfaces.SyncResponseData;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import retrofit2.Response;

/**
 * Request pages from the sample API as long as there is more data to exchange or until an error occurs. Then report
 * the sync state to the callback.
 */
public class SyncSamples {
    /**
     * Supplies the endpoint that requestPage calls for every page.
     */
    public final SampleCommunication communication;

    /**
     * Save backoffIndex, samples sync timestamps, etc. here.
     */
    public final SharedPreferences preferences;

    /**
     * Callback that provides info to the sync manager.
     */
    public SyncCallback callback;

    /**
     * Accumulated result of all handled responses.
     */
    public DefaultResponseHandler.Result result;

    /**
     * Allows database access for SampleResponseHandler and marking samples as done / not-done.
     */
    public final SampleSyncDbInterface dbInterface;

    /**
     * Id of the current user.
     */
    public final long userId;

    /**
     * Application client identifier.
     */
    public final String clientId;

    /**
     * Request headers.
     */
    public final Map<String, String> headers;

    /**
     * @see DefaultResponseHandler
     */
    public final DefaultResponseHandler responseHandler;

    /**
     * Samples waiting to be uploaded.
     */
    public final List<Resource<SampleAttributes>> pendingSamples;

    /**
     * Included resources waiting to be uploaded.
     */
    public final List<Resource<Attributes>> includedResources;

    /**
     * Used to update sample states in our database.
     *
     * @see #finishSync
     */
    public final List<SampleInfo> sampleInfos;

    /**
     * Keys for {@link #preferences}.
     */
    public String backoffIndexKey;
    /**
     * Stored per user under userId + "." + this key; handleSuccessResponse writes it and
     * requestPage reads it as the starting point of the next request.
     */
    public String lastUpdatedAtKey;
    public String lastSyncStartedAtKey;

    /**
     * Default value for {@link #lastUpdatedAtKey}.
     */
    public long lastUpdatedAtDefault = -1;

    /**
     * Backoff delays in milliseconds.
     */
    public static final long[] SYNC_BACKOFF_DELAYS_MS = {
            0L, 60000L, 300000L, 600000L, 1800000L, 3600000L, 10800000L, 21600000L, 43200000L, 86400000L
    };

    /**
     * The callback is not set here, so it must be assigned before requestPage runs, because every
     * path ends in finishSync, which calls it.
     */
    public SyncSamples(Context context, SampleCommunication communication, SampleSyncDbInterface dbInterface, ErrorReportingInterface errorReporter, long currentUserId, String appId, Map<String, String> headers) {
        this.pendingSamples = new LinkedList<>();
        this.includedResources = new LinkedList<>();
        this.sampleInfos = new LinkedList<>();
        preferences = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
        this.userId = currentUserId;
        this.clientId = appId;
        this.headers = headers;
        this.communication = communication;
        // The handler shares the same database interface and user id, so pages it stores and
        // samples finishSync marks refer to the same data.
        responseHandler = new SampleResponseHandler(dbInterface, currentUserId, errorReporter);
        this.dbInterface = dbInterface;

        // The backoff index key is used without a user prefix, so all users share one counter,
        // while the last-updated timestamp is kept per user.
        backoffIndexKey = "sampleSyncBackoffIndex";
        lastUpdatedAtKey = "sampleSyncLastUpdatedAt";
        lastSyncStartedAtKey = "sampleSyncLastSyncStartedAtLocal";
    }

    //region successful

    /**
     * Handle a successful page and request the next one if there is more data.
     */
    public final void handleSuccessResponse(SampleStructure response) {
        // Any successful page resets the backoff counter, so after three 500 replies the index
        // goes from 3 back to 0.
        preferences.edit().putInt(backoffIndexKey, 0).apply();

        // The flag passed is false until finishSync first completes successfully for this user,
        // and true after that.
        DefaultResponseHandler.Result otherResult = responseHandler.handleResponse(userId, response, preferences.getBoolean(userId + ".isVeryFirstSampleSync", false));
        if (result == null) {
            result = otherResult;
        } else {
            // Results of earlier pages are merged, so an error seen on any page still reaches
            // finishSync.
            result.merge(otherResult);
        }

        // Abort on critical errors or when the response was not stored.
        if (result.hasCriticalError || result.notStored) {
            // A failed store ends the sync before the timestamp is saved, so the next sync asks
            // again from the previous point.
            finishSync(false);
            return;
        }

        // No timestamp to continue from, finish the sync.
        if (response.getMeta().getLastUpdatedAt() == null) {
            finishSync(true);
            return;
        }

        long lastUpdatedAt = response.getMeta().getLastUpdatedAt();
        // Saved only after the page was handled without a critical error or store failure.
        preferences.edit().putLong(userId + "." + lastUpdatedAtKey, lastUpdatedAt).apply();

        Boolean moreDataAvailable = response.getMeta().getMoreDataAvailable();
        if (moreDataAvailable == null) {
            moreDataAvailable = false;
        }

        // Paging continues while the server reports more data or local samples are still queued,
        // so uploads go on even when the server has nothing new.
        if (moreDataAvailable || !pendingSamples.isEmpty()) {
            requestPage();
        } else {
            finishSync(true);
        }

    }
    //endregion

    //region error

    /**
     * Save error states and abort sync.
     * A {@code null} response means the request failed without a response.
     */
    public final void handleErrorResponse(Response<SampleStructure> response) {
        if (response != null) {
            try {
                // Only status 500 advances the backoff index; other failure codes leave it as it
                // is. The index is not bounded here.
                if (response.code() == 500) {
                    int index = preferences.getInt(backoffIndexKey, 0);
                    preferences.edit().putInt(backoffIndexKey, index + 1).apply();
                }
                SampleStructure sampleStructure = response.body();
                if (sampleStructure != null) {
                    // A body, if present, is handled and merged in the same way as a success page.
                    DefaultResponseHandler.Result otherResult = responseHandler.handleResponse(userId, sampleStructure, preferences.getBoolean(userId + ".isVeryFirstSampleSync", false));
                    if (result == null) {
                        result = otherResult;
                    } else {
                        result.merge(otherResult);
                    }
                }
            } catch (Exception e) {
                MediaRouterThemeHelper.S("SyncSamples", "onRetrofitError", e);
            }
        }

        // With no handled page and no usable body (for example an IOException on the first
        // request), a result is created whose warning becomes networkError in finishSync.
        if (result == null) {
            result = new DefaultResponseHandler.Result();
            result.warning = true;
        }

        finishSync(false);
    }
    //endregion

    /**
     * Inform the sync manager and mark samples as done / not done.
     *
     * @param success done with all the samples requested
     */
    public final void finishSync(boolean success) {
        // Reached only when finishSync is called before any page was handled, because both
        // response handlers set result first. The callback then gets null.
        if (result == null) {
            if (success) {
                callback.success(null);
                preferences.edit().putBoolean(userId + ".isVeryFirstSampleSync", true).apply();
            } else {
                callback.failure(null);
            }
            return;
        }

        Map<String, List<DefaultResponseHandler.SyncError>> syncErrors = result.syncErrorsById;

        List<SampleInfo> syncedSuccessfully = new LinkedList<>();
        List<SampleInfo> syncedNotSuccessful = new LinkedList<>();
        for (SampleInfo info : sampleInfos) {
            // A sample counts as failed only when its id appears in the error map; every other
            // sent sample counts as synced, even when the sync as a whole failed.
            if (syncErrors.containsKey(info.sampleId)) {
                syncedNotSuccessful.add(info);
            } else {
                syncedSuccessfully.add(info);
            }
        }

        // Only samples recorded after a successful response are in these lists, so samples of a
        // failed request are not reported here.
        dbInterface.uploadFinished(syncedSuccessfully, syncedNotSuccessful);

        SyncResponseData responseData = new SyncResponseData();
        responseData.hasSyncErrors = result.hasErrors;
        responseData.networkError = result.warning;
        responseData.newDataAvailable = result.changed;
        // A critical error tells the sync manager to cancel further syncing, not only this run.
        responseData.doCancelSync = result.hasCriticalError;
        responseData.oldestSampleStartTimestamp = result.minStartTime;
        responseData.isApiDeprecated = result.apiDeprecated;
        responseData.retryAfter = result.retryAfterMillis;

        if (success) {
            callback.success(responseData);
            preferences.edit().putBoolean(userId + ".isVeryFirstSampleSync", true).apply();
        } else {
            callback.failure(responseData);
        }
    }

    /**
     * Create a new request packet and send it, paging over all pages.
     */
    public final void requestPage() {
        SampleEndpoint endpoint = communication.endpoint;
        SampleStructure sampleStructure = new SampleStructure();
        sampleStructure.setData(new LinkedList<Resource<SampleAttributes>>());
        sampleStructure.setIncluded(new LinkedList<Resource<Attributes>>());

        {
            SampleMetaInfo metaInfo = new SampleMetaInfo();
            // The value -1 means no timestamp has been stored for this user yet.
            long lastSyncStarted = preferences.getLong(userId + "." + lastUpdatedAtKey, lastUpdatedAtDefault);
            if (lastSyncStarted == -1) {
                // no stored timestamp yet, start at 2014-07-01
                Calendar calendar = GregorianCalendar.getInstance();
                calendar.set(Calendar.HOUR_OF_DAY, 0);
                calendar.set(Calendar.MINUTE, 0);
                calendar.set(Calendar.SECOND, 0);
                calendar.set(Calendar.MILLISECOND, 0);
                calendar.set(Calendar.DATE, 1);
                calendar.set(Calendar.MONTH, Calendar.JULY);
                calendar.set(Calendar.YEAR, 2014);
                // The instant is computed in the device's default time zone, so the first
                // request's start point depends on that zone.
                lastSyncStarted = calendar.getTimeInMillis();
            }
            metaInfo.setLastUpdatedAt(lastSyncStarted);
            sampleStructure.setMeta(metaInfo);

            // Caps how many pending samples one request uploads; the page size option set below is
            // a separate value sent with the query.
            final int PAGE_SIZE = 50;

            List<Resource<SampleAttributes>> resources = new ArrayList<>(PAGE_SIZE);
            sampleStructure.setData(resources);

            List<Resource<Attributes>> included = new LinkedList<>();
            sampleStructure.setIncluded(included);

            // The calls run in priority order. Each one adds only until the page holds 50, so
            // later types wait for the next page. The null call then takes any remaining type.
            collectPendingSamples(resources, SampleType.MOOD_SAMPLE, PAGE_SIZE);
            collectPendingSamples(resources, SampleType.TIMEZONE_SAMPLE, PAGE_SIZE);
            collectPendingSamples(resources, SampleType.PHOTO, PAGE_SIZE);
            collectPendingSamples(resources, SampleType.DAILY_STEP_SESSION, PAGE_SIZE);
            collectPendingSamples(resources, SampleType.SLEEP_SESSION, PAGE_SIZE);
            collectPendingSamples(resources, SampleType.RUN_SESSION, PAGE_SIZE);
            collectPendingSamples(resources, SampleType.DAILY_SESSION, PAGE_SIZE);
            collectPendingSamples(resources, null, PAGE_SIZE);

            // Collects the ids of resources that the samples on this page refer to, so their
            // included resources travel in the same request.
            List<String> requiredResources = new ArrayList<>(resources.size());

            for (Resource<SampleAttributes> resource : resources) {
                Relationships relationships = resource.getRelationships();
                if (relationships == null || relationships.getRelationship() == null || relationships.getRelationship().isEmpty()) {
                    continue;
                }

                for (Map.Entry<String, Relationship> entry : relationships.getRelationship().entrySet()) {
                    // Relationships to other samples are skipped. Unknown keys parse to null and
                    // are not skipped, so their ids are collected too.
                    if (RelationshipType.parse(entry.getKey()) == RelationshipType.SAMPLES) {
                        continue;
                    }

                    Relationship relationship = entry.getValue();
                    if (relationship == null) {
                        continue;
                    }

                    List<Data> datas = relationship.getData();
                    if (datas == null || datas.isEmpty()) {
                        continue;
                    }
                    for (Data data : datas) {
                        requiredResources.add(data.getId());
                    }
                }
            }

            List<Resource<Attributes>> resourcesToRemove = new LinkedList<>();
            for (Resource<Attributes> includedResource : includedResources) {
                // Included resources that no sample on this page refers to stay queued for a later
                // page.
                if (requiredResources.contains(includedResource.getId())) {
                    included.add(includedResource);
                    resourcesToRemove.add(includedResource);
                }
            }

            // Removal happens after the loop because removing from a list while a for-each loop
            // runs over it throws ConcurrentModificationException.
            includedResources.removeAll(resourcesToRemove);
        }

        PageOptions pageOptions = new PageOptions();
        pageOptions.setSize(500);

        try {
            // execute() blocks the calling thread until the reply arrives, so the whole paging
            // loop runs synchronously on the caller's thread.
            final Response<SampleStructure> response = endpoint.syncSamplesV2(userId, clientId, pageOptions.toMap(), headers, sampleStructure).execute();

            if (!response.isSuccessful()) {
                handleErrorResponse(response);
                try {
                    MediaRouterThemeHelper.R("SyncSamples", "onRetrofitError: " + response.errorBody().string());
                } catch (IOException ignored) {
                    // the failed response has already been reported through handleErrorResponse
                }
                return;
            }

            SampleStructure responseBody = response.body();
            // The logged lastUpdatedAt is the value sent in this request, not the one the server
            // returned.
            MediaRouterThemeHelper.d1("SyncSamples", "received page, moreDataAvailable: " + responseBody.getMeta().getMoreDataAvailable() + ", lastUpdatedAt: " + sampleStructure.getMeta().getLastUpdatedAt());

            // Sent samples are recorded only once the server accepted the request, for marking in
            // finishSync.
            for (Resource<SampleAttributes> resource : sampleStructure.getData()) {
                SampleInfo info = new SampleInfo(resource);
                sampleInfos.add(info);
            }

            // Per-sample errors are only logged here; the response handler turns them into the
            // result.
            if (response.body().getErrors() != null) {
                for (SampleError sampleError : response.body().getErrors()) {
                    MediaRouterThemeHelper.R("SyncSamples", "onRetrofitSuccess: " + "SampleError: " + sampleError.toString());
                }
            }

            handleSuccessResponse(responseBody);
        } catch (IOException e) {
            MediaRouterThemeHelper.S("SyncSamples", "onRetrofitError: ", e);
            // A null response tells handleErrorResponse that no reply was received, so only the
            // warning path applies.
            handleErrorResponse(null);
        }
    }

    /**
     * Move pending samples of the given type into the request until the page is full.
     *
     * @param resources   samples of the current request
     * @param checkType   type to collect, or null for any type
     * @param maxPageSize maximum number of samples per request
     */
    public final void collectPendingSamples(List<Resource<SampleAttributes>> resources, SampleType checkType, int maxPageSize) {
        // Returns at once when an earlier call already filled the page, so the later,
        // lower-priority calls add nothing.
        if (resources.size() >= maxPageSize) {
            return;
        }

        // Samples are taken in queue order. For example, with 30 mood and 40 run samples queued,
        // the mood call adds 30 and the run call adds 20, leaving 20 run samples for the next
        // page.
        for (Resource<SampleAttributes> sample : pendingSamples) {
            if (checkType != null) {
                SampleType type = SampleType.parse(sample);
                if (type == checkType) {
                    resources.add(sample);
                    if (resources.size() >= maxPageSize) {
                        break;
                    }
                }
            } else {
                resources.add(sample);
                if (resources.size() >= maxPageSize) {
                    break;
                }
            }
        }
        // Removes everything now on the page from the queue, including samples added by earlier
        // calls. This runs after the loop so the queue is not changed while it is being iterated.
        pendingSamples.removeAll(resources);
    }
}
