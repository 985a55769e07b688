/*
 * Runs one two-way sample sync as a chain of blocking requests. Each page carries a batch of
 * pending local resources, plus the already-synced resources they reference. The server reply goes
 * to a SampleResponseHandler, and its per-page Result is merged into one. handleResponse calls
 * requestSyncPage again while the server reports more data or local resources remain, so the whole
 * sync, including the final callback, finishes inside start. SharedPreferences hold the per-user
 * last-updated timestamp and sync start time, plus a backoff index that limits how soon start may
 * sync again. finishSync splits the sent sample infos by server errors, saves both lists and
 * reports to the SyncCallback.
 */
package com.dradatro.android.sample;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import at.dradatro.server.comm.resources.data.sample.base.BaseResource;
import at.dradatro.server.comm.resources.data.sample.base.Data;
import at.dradatro.server.comm.resources.data.sample.base.Relationship;
import at.dradatro.server.comm.resources.data.sample.base.RelationshipResource;
import at.dradatro.server.comm.resources.data.sample.base.Relationships;
import at.dradatro.server.comm.resources.data.sample.base.SampleAttributes;
import at.dradatro.server.comm.resources.data.sample.base.SampleType;
import at.dradatro.server.comm.resources.data.sample.communication.PageOptions;
import at.dradatro.server.comm.resources.data.sample.communication.ResourceRequest;
import at.dradatro.server.comm.resources.data.sample.communication.ResourceResponse;
import at.dradatro.server.comm.resources.data.sample.communication.SampleMetaInfo;

import com.dradatro.android.sample.interfaces.ErrorReportingInterface;
import com.dradatro.android.sample.interfaces.SampleInfo;
import com.dradatro.android.sample.interfaces.SampleSyncDbInterface;
import com.dradatro.android.sample.interfaces.SyncCallback;
import com.dradatro.android.sample.interfaces.SyncResponseData;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import retrofit.RetrofitError;

class SyncSamples {
	/**
	 * Minimum wait after the last sync start, indexed by the stored backoff index. Indexes past
	 * the end use the last entry, one day. Example: index 2 waits five minutes.
	 */
	private static final long[] backoffIntervals = new long[] { 0, // 0s - 1min
			1 * 60 * 1000L, // 1min - 5min
			5 * 60 * 1000L, // 5min - 10min
			10 * 60 * 1000L, // 10min - 30min
			30 * 60 * 1000L, // 30min - 1h
			60 * 60 * 1000L, // 1h - 3h
			3 * 60 * 60 * 1000L, // 3h - 6h
			6 * 60 * 60 * 1000L, // 6h - 12h
			12 * 60 * 60 * 1000L, // 12h - 24h
			24 * 60 * 60 * 1000L, };

	/**
	 * Merged result across all pages of this run. It stays null until a response or error body is
	 * handled, and finishSync then reports with no data.
	 */
	private DefaultResponseHandler.Result result;

	private final Context context;
	private final SharedPreferences preferences;
	private final String authKey;
	private final long userId;
	private final String deviceId;
	private final String platform;

	private String lastUpdatedAtKey;
	private String syncStartedAtKey;
	/**
	 * The backoff key has no user prefix, so every user on the device shares one backoff index.
	 * The two timestamp keys are stored as userId, a dot, then the key.
	 */
	private String backoffIndexKey;

	/**
	 * Local resources not yet sent; collectByType moves them into pages.
	 */
	private final List<BaseResource<?>> pendingResources = new LinkedList<BaseResource<?>>();
	/**
	 * Already-synced resources, sent only as included data when a pending resource relates to
	 * them, and at most once per run.
	 */
	private final List<BaseResource<?>> deferredResources = new LinkedList<BaseResource<?>>();

	/**
	 * Infos of samples sent in pages that got a response, later split into successes and failures
	 * by finishSync.
	 */
	private final List<SampleInfo> syncedInfos = new LinkedList<SampleInfo>();

	private final Map<String, String> options;

	private final SampleCommunication communication;
	private final SampleSyncDbInterface syncDb;
	private final DefaultResponseHandler responseHandler;

	private SyncCallback syncCallback;

	public SyncSamples(Context context, SampleCommunication communication, SampleSyncDbInterface dbInterface, ErrorReportingInterface errorReporting,
			String authKey, long userId, String deviceId, String platform, Map<String, String> options) {

		this.context = context.getApplicationContext();
		this.preferences = PreferenceManager.getDefaultSharedPreferences(this.context);

		this.authKey = authKey;
		this.userId = userId;
		this.deviceId = deviceId;
		this.platform = platform;
		this.options = options;
		this.communication = communication;
		this.responseHandler = new SampleResponseHandler(dbInterface, userId, errorReporting);
		this.syncDb = dbInterface;

		this.backoffIndexKey = "sampleSyncBackoffIndex";
		this.lastUpdatedAtKey = "sampleSyncLastUpdatedAt";
		this.syncStartedAtKey = "sampleSyncLastSyncStartedAtLocal";
	}

	private void requestSyncPage() {
		CommunicationInterface comm = communication.getApi();

		ResourceRequest request = new ResourceRequest();
		request.setData(new LinkedList<BaseResource<?>>());
		request.setIncluded(new LinkedList<BaseResource<?>>());

		SampleMetaInfo metaInfo = new SampleMetaInfo();
		// -1 marks a user who has never stored a server timestamp.
		long lastUpdatedAt = loadLong(userId + "." + lastUpdatedAtKey, -1);
		if (lastUpdatedAt == -1) {
			// default to 1 July 2014, midnight
			Calendar cal = GregorianCalendar.getInstance();
			cal.set(Calendar.HOUR_OF_DAY, 0);
			cal.set(Calendar.MINUTE, 0);
			cal.set(Calendar.SECOND, 0);
			cal.set(Calendar.MILLISECOND, 0);

			cal.set(Calendar.DAY_OF_MONTH, 1);
			cal.set(Calendar.MONTH, 6);
			cal.set(Calendar.YEAR, 2014);
			lastUpdatedAt = cal.getTimeInMillis();
		}

		metaInfo.setLastUpdatedAt(lastUpdatedAt);
		request.setMeta(metaInfo);

		// Replaces the empty data and included lists set above with the collected ones.
		fillSyncRequest(request, Constants.getPageSize());

		PageOptions pageOptions = new PageOptions();
		// The page size asked of the server is the batch size, separate from how many resources
		// are sent.
		pageOptions.setSize(Constants.getBatchSize());

		try {
			ResourceResponse response = comm.syncSamples(authKey, userId, deviceId, platform, pageOptions.toMap(),
					options, request);
			
			if (response != null && SampleServiceInterface.getInstance().isDebugEnabled()) {
				Log.i("SyncSamples", "received page, moreDataAvailable: " + response.getMeta().getMoreDataAvailable() + ", lastUpdatedAt: " + metaInfo.getLastUpdatedAt());
			}

			// Reached only when the call returned without a RetrofitError, so resources from a
			// failed request are not among syncedInfos. Only resources with SampleAttributes are
			// tracked.
			for (BaseResource<?> baseRes : request.getData()) {
				if (baseRes.getAttributes() instanceof SampleAttributes) {
					SampleInfo sampleInfo = new SampleInfo(baseRes);
					syncedInfos.add(sampleInfo);
				}
			}

			handleResponse(response);
		} catch (RetrofitError e) {
			handleError(e);
		}
	}

	/**
	 * Removes the sync start time of every user, since all those keys contain the same suffix.
	 * isSyncDue then reads 0, which makes the next start due at once for any delay up to one day.
	 */
	static final void clearSyncStartTimes(Context context) {
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		Map<String, ?> values = preferences.getAll();

		List<String> keys = new LinkedList<String>();

		for (String key : values.keySet()) {
			if (key.contains("sampleSyncLastSyncStartedAtLocal")) {
				keys.add(key);
			}
		}

		SharedPreferences.Editor editor = preferences.edit();
		for (String key : keys) {
			editor.remove(key);
		}
		// commit writes synchronously, so the removal is persisted when this returns.
		editor.commit();
	}

	private void fillSyncRequest(ResourceRequest request, int pageSize) {
		if (request != null) {
			// Only the initial list capacity is capped at 100; pageSize alone limits how many
			// resources are collected.
			int collectSize = pageSize > 100 ? 100 : pageSize;
			List<BaseResource<?>> data = new ArrayList<BaseResource<?>>(collectSize);
			request.setData(data);

			List<BaseResource<?>> included = new LinkedList<BaseResource<?>>();
			request.setIncluded(included);

			// Types are drained in this fixed order, so earlier types fill the page first, and the
			// final null pass takes any type. Example with pageSize 50, 30 pending moods and 40
			// pending runs: the page gets 30 moods and 20 runs, and 20 runs wait for the next
			// page.
			collectByType(data, SampleType.MOOD_SAMPLE, pageSize);
			collectByType(data, SampleType.TIMEZONE_SAMPLE, pageSize);
			collectByType(data, SampleType.PHOTO, pageSize);
			collectByType(data, SampleType.DAILY_STEP_SESSION, pageSize);
			collectByType(data, SampleType.SLEEP_SESSION, pageSize);
			collectByType(data, SampleType.RUN_SESSION, pageSize);
			collectByType(data, SampleType.DAILY_SESSION, pageSize);
			collectByType(data, null, pageSize);

			// Runs after data is final, so included matches exactly the resources being sent.
			collectRelatedResources(data, included);
		}
	}

	private void handleResponse(ResourceResponse response) {
		// Any response, even one whose result turns out fatal, resets the backoff index to zero.
		storeInt(backoffIndexKey, 0);

		if (response == null) {
			finishSync(true);
		} else {
			// The first-sync flag stays false until a complete finishSync stores true for this
			// user.
			DefaultResponseHandler.Result pageResult = responseHandler.handleResponse(userId, response, loadBoolean(userId + ".isVeryFirstSampleSync", false));
			if (result == null) {
				result = pageResult;
			} else {
				result.merge(pageResult);
			}

			// Checked on the merged result, not only on this page's result.
			if (result.fatalError) {
				// fatal error, stop sync
				finishSync(false);
			} else if (result.shouldRetry) {
				finishSync(false);
			} else {
				if (response.getMeta().getLastUpdatedAt() == null) {
					// no last updated at timestamp returned, stop sync flow
					finishSync(true);
				} else {
					// update local last updated at timestamp
					storeLong(userId + "." + lastUpdatedAtKey, response
							.getMeta().getLastUpdatedAt());

					Boolean moreDataAvailable = response.getMeta().getMoreDataAvailable();
					// A null flag counts as no more data. Pending local resources alone keep the
					// loop going until they run out, even when the server has nothing new.
					boolean requestNextPage = (moreDataAvailable == null ? false : moreDataAvailable) || !isPendingEmpty();

					// continue while the server has more data or local resources are pending
					if (requestNextPage) {
						// Recursive: each further page adds stack depth until the server and the
						// pending list are both done.
						requestSyncPage();
					} else {
						finishSync(true);
					}
				}
			}
		}
	}

	private void storeInt(String key, int value) {
		preferences.edit().putInt(key, value).commit();
	}

	private void storeLong(String key, long value) {
		preferences.edit().putLong(key, value).commit();
	}

	private void storeBoolean(String key, boolean value) {
		preferences.edit().putBoolean(key, value).commit();
	}

	private void collectByType(List<BaseResource<?>> data, SampleType type, int batchSize) {
		// A full page skips the scan entirely.
		if (data.size() < batchSize) {
			for (BaseResource<?> res : pendingResources) {
				if (type == null || res.getSampleType() == type) {
					data.add(res);
					if (data.size() >= batchSize) {
						break;
					}
				}
			}

			// Picking and removing are two separate steps, because removing from the LinkedList
			// during the for-each would throw ConcurrentModificationException.
			pendingResources.removeAll(data);
		}
	}

	private void collectRelatedResources(List<BaseResource<?>> data, List<BaseResource<?>> included) {
		List<String> sampleIds = new ArrayList<String>(data.size());
		for (BaseResource<?> baseRes : data) {
			if (baseRes instanceof RelationshipResource) {
				RelationshipResource<?> relationshipRes = (RelationshipResource<?>) baseRes;
				Relationships relationships = relationshipRes.getRelationships();

				if (relationships != null && relationships.getRelationship() != null
						&& !relationships.getRelationship().isEmpty()) {

					for (Map.Entry<Relationship.RelationshipType, Relationship> relationshipEntry : relationships
							.getRelationship().entrySet()) {
						// SAMPLES relationships are skipped; only other relationship kinds name
						// deferred resources to include.
						if (relationshipEntry.getKey() != Relationship.RelationshipType.SAMPLES) {
							Relationship relationship = relationshipEntry.getValue();

							if (relationship != null) {
								List<Data> foundData = relationship.getData();

								if (foundData != null && !foundData.isEmpty()) {
									for (Data d : foundData) {
										sampleIds.add(d.getSampleId());
									}
								}
							}
						}
					}
				}
			}
		}

		for (BaseResource<?> res : deferredResources) {
			if (sampleIds.contains(res.getSampleId())) {
				included.add(res);
			}
		}
		// Removing them keeps a deferred resource from being included again in a later page.
		deferredResources.removeAll(included);
	}

	private void handleError(RetrofitError e) {
		e.printStackTrace();

		try {
			// Only HTTP 500 raises the backoff index, one step per failure. Other failures keep
			// the current index, and a failure with no response at all has no status to check.
			if (e.getResponse() != null && e.getResponse().getStatus() == 500) {
				int retry = loadInt(backoffIndexKey, 0);
				storeInt(backoffIndexKey, retry + 1);
			}

			// The error body may still carry per-sample errors, which are merged like a normal
			// page.
			Object errorBody = e.getBody();
			if (errorBody != null && errorBody instanceof ResourceResponse) {
				ResourceResponse response = (ResourceResponse) errorBody;
				DefaultResponseHandler.Result pageResult = responseHandler.handleResponse(userId, response, loadBoolean(userId + ".isVeryFirstSampleSync", false));
				if (result == null) {
					result = pageResult;
				} else {
					result.merge(pageResult);
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			// Ensures there is a result, so finishSync takes its result branch and passes
			// SyncResponseData instead of null, even when nothing was parsed.
			if (result == null) {
				result = new DefaultResponseHandler.Result();
				result.hasWarnings = true;
			}

			// Every error path ends unsuccessfully, including after an exception while reading the
			// body.
			finishSync(false);
		}
	}

	private void finishSync(boolean complete) {
		if (result == null) {
			// No page was handled, so nothing is saved and the callback gets null.
			if (complete) {
				syncCallback.onSyncComplete(null);
				storeBoolean(userId + ".isVeryFirstSampleSync", true);
			} else {
				syncCallback.onSyncError(null);
			}
		} else {
			Map<String, List<DefaultResponseHandler.SyncError>> errorsBySampleId = result.errorsBySampleId;
			List<SampleInfo> successfulInfos = new LinkedList<SampleInfo>();
			List<SampleInfo> errorInfos = new LinkedList<SampleInfo>();

			for (SampleInfo info : syncedInfos) {
				// A sample counts as successful only when the merged result lists no errors for
				// its id, whatever the error codes were.
				if (!errorsBySampleId.containsKey(info.getSampleId())) {
					successfulInfos.add(info);
				} else {
					errorInfos.add(info);
				}
			}

			syncDb.saveSyncResults(successfulInfos, errorInfos);

			SyncResponseData responseData = new SyncResponseData();
			responseData.setHasChanges(result.hasErrors);
			responseData.setFullSync(result.hasWarnings);
			responseData.setHasDeletions(result.hasChanges);
			responseData.setHasErrors(result.fatalError);
			responseData.setMinVersion(result.earliestStart);
			responseData.setComplete(result.versionDeprecated);
			responseData.setMaxVersion(result.retryDelay);

			if (complete) {
				syncCallback.onSyncComplete(responseData);
				// Set only after a complete run, so later runs pass true as the first-sync flag to
				// the response handler.
				storeBoolean(userId + ".isVeryFirstSampleSync", true);
			} else {
				syncCallback.onSyncError(responseData);
			}
		}
	}

	private boolean isSyncDue(long now) {
		// A missing start time reads as 0, so a user's first run is always due.
		long syncStartedAt = loadLong(userId + "." + syncStartedAtKey, 0);
		int backoffDelayIndex = loadInt(backoffIndexKey, 0);
		// Example: started at time T with index 12, which is past the end of the table, so the
		// delay is one day and the sync is due at T plus 86400000 ms.
		long retryDelay = backoffDelayIndex >= backoffIntervals.length ? backoffIntervals[backoffIntervals.length - 1]
                                                                       : backoffIntervals[backoffDelayIndex];
		long threshold = syncStartedAt + retryDelay;

		return now >= threshold;
	}

	private int loadInt(String key, int defaultValue) {
		return preferences.getInt(key, defaultValue);
	}

	private long loadLong(String key, long defaultValue) {
		return preferences.getLong(key, defaultValue);
	}

	private boolean isPendingEmpty() {
		return pendingResources.isEmpty();
	}

	private boolean loadBoolean(String key, boolean defaultValue) {
		return preferences.getBoolean(key, defaultValue);
	}

	public void start(List<BaseResource<?>> unsynced, List<BaseResource<?>> synced, SyncCallback callback) {
		syncCallback = callback;

		// Reset so no state from an earlier start on this object carries over.
		pendingResources.clear();
		pendingResources.addAll(unsynced);
		deferredResources.clear();
		deferredResources.addAll(synced);
		syncedInfos.clear();
		result = null;

		// now is stored as the start time only after requestSyncPage returns, which is after the
		// whole run and its callback. A sync that is not due calls onSyncError with null and sends
		// nothing.
		long now = System.currentTimeMillis();
		if (isSyncDue(now)) {
			requestSyncPage();
			storeLong(userId + "." + syncStartedAtKey, now);
		} else {
			callback.onSyncError(null);
		}
	}
}
