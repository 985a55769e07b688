/*
 * Runs a paged two-way sync of one user's samples. fetchSamples uploads a batch of up to 50
 * pending resources plus the included resources they reference. handleStructure merges the reply
 * into currentResult and calls fetchSamples again while more data or pending resources remain.
 * notifyCallback ends the run by inserting synced samples and reporting a SyncResponseData to the
 * callback. Failures go through handleResponse, which counts HTTP 500 replies in a backoff index
 * kept in shared preferences; a successful page zeroes it. currentResult and syncedSampleInfos are
 * never cleared here, so they accumulate over every page.
 */
package com.dradatro.android.network.sample.legacy;

import app.text.StringHelper;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.dradatro.android.network.base.data.Attributes;
import com.dradatro.android.network.base.data.Data;
import com.dradatro.android.network.base.data.Relationship;
import com.dradatro.android.network.base.data.Relationships;
import com.dradatro.android.network.base.data.Resource;
import com.dradatro.android.network.sample.legacy.data.base.RelationshipType;
import com.dradatro.android.network.sample.legacy.data.base.SampleAttributes;
import com.dradatro.android.network.sample.legacy.data.base.SampleType;
import com.dradatro.android.network.sample.legacy.data.communication.PageOptions;
import com.dradatro.android.network.sample.legacy.data.communication.SampleMetaInfo;
import com.dradatro.android.network.sample.legacy.data.communication.SampleStructure;
import com.dradatro.android.network.sample.legacy.data.errors.SampleError;
import com.dradatro.android.network.sample.legacy.interfaces.SampleInfo;
import com.dradatro.android.network.sample.legacy.interfaces.SampleSyncDbInterface;
import com.dradatro.android.network.sample.legacy.interfaces.SyncCallback;
import com.dradatro.android.network.sample.legacy.interfaces.SyncResponseData;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;
import retrofit2.Response;

class SyncSamples
{
	/**
	 * Steps from 0 ms through 1, 5, 10, 30 and 60 minutes to 3, 6, 12 and 24 hours. The preference
	 * under backoffIndexKey counts 500 replies and is zeroed by handleStructure.
	 */
	public static final long[] BACKOFF_DELAYS_MS = new long[] { 0L, 60L * 1000L, 300L * 1000L, 600L * 1000L, 1800L * 1000L, 3600L * 1000L, 10800L * 1000L, 21600L * 1000L, 43200L * 1000L, 24 * 3600L * 1000L };
	public final SampleCommunication communication;
	public final Map<String, String> queryParams;
	public final long userId;
	public final String include;
	public final SampleSyncDbInterface dbInterface;
	public final SampleResponseHandler responseHandler;
	public final SharedPreferences prefs;
	public final String backoffIndexKey;
	public final String lastUpdatedAtKey;
	public final String lastSyncStartedAtKey;
	/**
	 * Default for the last-updated preference. fetchSamples compares the value it reads against -1
	 * to fall back to its fixed start date.
	 */
	public long noLastUpdatedAt = -1L;
	/**
	 * Must be assigned before fetchSamples runs, because notifyCallback calls it without a null
	 * check.
	 */
	public SyncCallback callback;
	/**
	 * Merged outcome of every processed page. It stays null until a reply is processed.
	 */
	public DefaultResponseHandler.Result currentResult;
	/**
	 * Resources waiting to be uploaded. fetchSamples takes them 50 at a time, and handleStructure
	 * keeps paging until the list is empty.
	 */
	public final LinkedList pendingResources = new LinkedList();
	/**
	 * Related resources waiting to be sent. Each one leaves the queue only with a batch entry that
	 * references its id.
	 */
	public final LinkedList includedResources = new LinkedList();
	/**
	 * One SampleInfo per uploaded resource from successful requests. notifyCallback later splits
	 * them into inserted and erroneous ones.
	 */
	public final LinkedList syncedSampleInfos = new LinkedList();

	public SyncSamples(Context context, SampleCommunication sampleCommunication, SampleSyncDbInterface sampleSyncDbInterface, long userId, String include, Map queryParams)
	{
		super();
		// Default shared preferences are app-wide, so the application context reaches the same
		// file.
		prefs = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
		this.userId = userId;
		this.include = include;
		this.queryParams = queryParams;
		communication = sampleCommunication;
		responseHandler = new SampleResponseHandler(sampleSyncDbInterface, userId);
		dbInterface = sampleSyncDbInterface;
		// The last-updated key is prefixed with the user id when used. The backoff key is used as
		// is, so its counter is shared by all users.
		backoffIndexKey = "sampleSyncBackoffIndex";
		lastUpdatedAtKey = "sampleSyncLastUpdatedAt";
		lastSyncStartedAtKey = "sampleSyncLastSyncStartedAtLocal";
		return;
	}

	// moves pending resources of the given type (any type if null) into the batch, up to 50 entries
	public final void addPendingResources(ArrayList batch, SampleType sampleType)
	{
		// A full batch makes later calls do nothing, so the type order in fetchSamples decides
		// which kinds are sent first.
		if (batch.size() >= 50) {
			return;
		}

		LinkedList list = pendingResources;
		Iterator iterator = list.iterator();
		boolean hasNext = iterator.hasNext();
		while (true) {
			if (!hasNext) {
				break;
			}
			Resource resource = (Resource) iterator.next();
			// Resources of another type stay in the list for a later call or a later page.
			if (sampleType == null || SampleType.parse(resource) == sampleType) {
				batch.add(resource);
				if (batch.size() >= 50) {
					break;
				}
				hasNext = iterator.hasNext();
			}
			else {
				hasNext = iterator.hasNext();
			}
		}

		// Removal happens after the walk, because calling list.remove inside it would make the
		// iterator throw. For example, 60 pending mood samples leave 10 behind for the next page.
		list.removeAll(batch);
		return;
	}

	/**
	 * Failure path for unsuccessful HTTP replies and for I/O errors, which pass null. It always
	 * ends the run through notifyCallback(false).
	 */
	public final void handleResponse(Response<SampleStructure> response)
	{
		if (response != null) {
			try {
				// Each HTTP 500 raises the stored backoff index by one, for example from 2 to 3.
				// Other error codes leave it unchanged.
				if (response.code() == 500) {
					SharedPreferences preferences = prefs;
					int k = preferences.getInt(this.backoffIndexKey, 0) + 1;
					preferences.edit().putInt(backoffIndexKey, k).apply();
				}
				// Retrofit leaves body() null for unsuccessful replies, so for calls from
				// fetchSamples usually only the fallback below applies.
				SampleStructure structure = response.body();
				if (structure != null) {
					DefaultResponseHandler.Result result = responseHandler.processResponse(userId, structure, prefs.getBoolean(userId + ".isVeryFirstSampleSync", false));
					DefaultResponseHandler.Result result2 = currentResult;
					if (result2 == null) {
						currentResult = result;
					}
					else {
						result2.merge(result);
					}
				}
			}
			catch (Exception e) {
				// errors while evaluating the response are ignored
			}
		}

		// If no page was processed, a flagged result is created so the callback reports a network
		// error instead of getting null.
		if (currentResult == null) {
			currentResult = new DefaultResponseHandler.Result();
			currentResult.flagged = true;
		}

		notifyCallback(false);
		return;
	}

	/**
	 * Success path for one page. It resets the backoff, merges the page into currentResult, and
	 * then fails, finishes or fetches the next page.
	 */
	public final void handleStructure(SampleStructure sampleStructure)
	{
		SharedPreferences prefs;
		boolean fetchAgain;
		DefaultResponseHandler.Result result;
		prefs = this.prefs;
		// Any successful reply zeroes the 500 counter, even if the page then reports errors.
		prefs.edit().putInt(this.backoffIndexKey, 0).apply();
		DefaultResponseHandler sampleResponseHandler = this.responseHandler;
		StringBuilder sb = new StringBuilder();
		long mUserId = this.userId;
		boolean isVeryFirstSampleSync = prefs.getBoolean(StringHelper.appendLongString(sb, mUserId, ".isVeryFirstSampleSync"), false);
		result = sampleResponseHandler.processResponse(mUserId, sampleStructure, isVeryFirstSampleSync);
		DefaultResponseHandler.Result previousResult = currentResult;
		if (previousResult == null) {
			currentResult = result;
		}
		else {
			previousResult.merge(result);
		}
		// Fatal errors or a requested retry stop paging and report failure. The checks run on the
		// merged result of all pages so far.
		if (currentResult.hasFatalErrors) {
			notifyCallback(false);
			return;
		}
		if (currentResult.needsRetry) {
			notifyCallback(false);
			return;
		}
		// Without a server timestamp the run finishes at once and the stored last-updated value
		// stays as it was, even if pending resources remain.
		if (sampleStructure.getMeta().getLastUpdatedAt() == null) {
			notifyCallback(true);
			return;
		}
		long lastUpdatedAt = sampleStructure.getMeta().getLastUpdatedAt();
		String lastUpdatedAtKey = this.userId + "." + this.lastUpdatedAtKey;
		// Stored before the next page is decided, so the next request in this run, and any later
		// run, starts from this timestamp.
		this.prefs.edit().putLong(lastUpdatedAtKey, lastUpdatedAt).apply();
		Boolean moreDataAvailable = sampleStructure.getMeta().getMoreDataAvailable();
		// A missing flag counts as no more data.
		boolean moreData = moreDataAvailable == null ? false : moreDataAvailable.booleanValue();
		if (moreData) {
			fetchAgain = true;
		}
		else {
			if (!pendingResources.isEmpty()) {
				fetchAgain = true;
			}
			else {
				fetchAgain = false;
			}
		}

		if (fetchAgain) {
			// Recurses through fetchSamples back into handleStructure, so each extra page adds
			// stack depth until paging ends.
			fetchSamples();
		}
		else {
			notifyCallback(true);
		}
	}

	/**
	 * Ends a run. isSyncFinished chooses onSyncCompleted or onSyncFailed, and only completion sets
	 * the user's first-sync preference to true.
	 */
	public final void notifyCallback(boolean isSyncFinished)
	{
		LinkedList samplesToInsert;
		SyncResponseData syncResponseData;
		SharedPreferences prefs;
		LinkedList remoteSamplesNeedingUpdate;
		DefaultResponseHandler.Result result;
		Iterator iterator;
		SampleInfo sampleInfo;
		HashMap samplesNeedingUpdate;
		boolean hasNext;

		result = currentResult;
		prefs = this.prefs;
		long userId = this.userId;
		// Nothing was processed, so nothing is inserted and the callback receives null data.
		if (result == null) {
			if (isSyncFinished) {
				this.callback.onSyncCompleted(null);

				String key = userId + ".isVeryFirstSampleSync";
				prefs.edit().putBoolean(key, true).apply();
			}
			else {
				this.callback.onSyncFailed(null);
			}

			return;
		}
		samplesNeedingUpdate = result.errorsById;

		samplesToInsert = new LinkedList();

		remoteSamplesNeedingUpdate = new LinkedList();

		iterator = syncedSampleInfos.iterator();
		hasNext = iterator.hasNext();
		while (hasNext) {
			sampleInfo = (SampleInfo) iterator.next();
			// Samples whose id has an entry in errorsById are held back from the insert. For
			// example, uploads A and B with an error for B insert only A.
			if (!samplesNeedingUpdate.containsKey(sampleInfo.sampleId)) {
				samplesToInsert.add(sampleInfo);
				hasNext = iterator.hasNext();
			}
			else {
				remoteSamplesNeedingUpdate.add(sampleInfo);
				hasNext = iterator.hasNext();
			}
		}

		// Runs on both completion and failure, so samples accepted on earlier pages are stored
		// even when a later page fails.
		this.dbInterface.insertSamples(samplesToInsert);

		syncResponseData = new SyncResponseData();

		syncResponseData.hasSyncErrors = currentResult.hasErrors;

		// flagged is set only by handleResponse's fallback, so networkError is true only when no
		// page was processed.
		syncResponseData.networkError = currentResult.flagged;

		syncResponseData.newDataAvailable = currentResult.changed;

		syncResponseData.doCancelSync = currentResult.hasFatalErrors;

		syncResponseData.oldestSampleStartTimestamp = currentResult.earliestStartTime;

		syncResponseData.isApiDeprecated = currentResult.apiDeprecated;

		syncResponseData.retryAfter = currentResult.retryAfterMs;

		if (isSyncFinished) {
			this.callback.onSyncCompleted(syncResponseData);

			String key2 = userId + ".isVeryFirstSampleSync";
			prefs.edit().putBoolean(key2, true).apply();
		}
		else {
			this.callback.onSyncFailed(syncResponseData);
		}

		return;
	}

	/**
	 * Sends one sync request and passes the reply to handleStructure or handleResponse. execute()
	 * is synchronous, so the calling thread blocks for each page.
	 */
	public final void fetchSamples()
	{
		final SampleEndpoint communicationInterface = communication.getCommunicationInterface();

		final SampleStructure sampleStructure = new SampleStructure();

		sampleStructure.setData(new LinkedList());

		sampleStructure.setIncluded(new LinkedList());

		SampleMetaInfo sampleMetaInfo = new SampleMetaInfo();

		String lastUpdatedAtPrefKey = userId + "." + lastUpdatedAtKey;

		// The key is user-scoped; for example, user 42 reads "42.sampleSyncLastUpdatedAt".
		long storedLastUpdatedAt = prefs.getLong(lastUpdatedAtPrefKey, noLastUpdatedAt);
		if (storedLastUpdatedAt == -1L) {
			// A fixed local midnight, 1 July 2014, is used as the start point.
			Calendar calendar = Calendar.getInstance();
			calendar.set(Calendar.HOUR_OF_DAY, 0);
			calendar.set(Calendar.MINUTE, 0);
			calendar.set(Calendar.SECOND, 0);
			calendar.set(Calendar.MILLISECOND, 0);
			calendar.set(Calendar.DAY_OF_MONTH, 1);
			calendar.set(Calendar.MONTH, Calendar.JULY);
			calendar.set(Calendar.YEAR, 2014);
			storedLastUpdatedAt = calendar.getTimeInMillis();
		}

		sampleMetaInfo.setLastUpdatedAt(Long.valueOf(storedLastUpdatedAt));
		sampleStructure.setMeta(sampleMetaInfo);

		ArrayList<Resource<SampleAttributes>> dataResources = new ArrayList<Resource<SampleAttributes>>(50);
		sampleStructure.setData(dataResources);

		LinkedList<Resource<Attributes>> localIncludedResources = new LinkedList<>();
		sampleStructure.setIncluded(localIncludedResources);

		// Fills the 50-slot batch in this type order, then tops it up with any type. For example,
		// 30 mood and 40 photo samples give 30 mood plus 20 photo, and 20 photos wait for the next
		// page.
		addPendingResources(dataResources, SampleType.MOOD_SAMPLE);
		addPendingResources(dataResources, SampleType.TIMEZONE_SAMPLE);
		addPendingResources(dataResources, SampleType.PHOTO);
		addPendingResources(dataResources, SampleType.DAILY_STEP_SESSION);
		addPendingResources(dataResources, SampleType.SLEEP_SESSION);
		addPendingResources(dataResources, SampleType.RUN_SESSION);
		addPendingResources(dataResources, SampleType.DAILY_SESSION);

		addPendingResources(dataResources, null);

		// ids of all resources referenced by the batch, except references to other samples
		ArrayList localResourceIds = new ArrayList(dataResources.size());

		for (Resource<SampleAttributes> localResource : dataResources) {
			Relationships relationships = localResource.getRelationships();
			if (relationships != null && relationships.getRelationship() != null && !relationships.getRelationship().isEmpty()) {
				for (Map.Entry<String, Relationship> entry : relationships.getRelationship().entrySet()) {
					RelationshipType relType = RelationshipType.parse(entry.getKey());
					// Links to other samples are skipped, so linked samples are not pulled in as
					// included resources.
					if (relType == RelationshipType.SAMPLES) {
						continue;
					}
					Relationship relationship = entry.getValue();
					if (relationship == null) {
						continue;
					}
					List<Data> dataList = relationship.getData();
					if (dataList != null && !dataList.isEmpty()) {
						for (Data data : dataList) {
							localResourceIds.add(data.getId());
						}
					}
				}
			}
		}

		LinkedList resources = includedResources;
		for (Resource localResource : (List<Resource>) resources) {
			// Only included resources referenced by this batch are sent. The rest stay queued for
			// later batches.
			if (localResourceIds.contains(localResource.getId())) {
				localIncludedResources.add(localResource);
			}
		}
		// Sent included resources leave the queue so they are not sent again.
		resources.removeAll(localIncludedResources);

		PageOptions pageOptions;

		pageOptions = new PageOptions();
		// Asks the server for pages of up to 500 resources through the page options query map,
		// unlike the 50-resource upload batch.
		pageOptions.setSize(500);
		try {
			Response<SampleStructure> response = communicationInterface.syncSamplesV2(userId, include, pageOptions.toMap(), queryParams, sampleStructure).execute();
			if (!response.isSuccessful()) {
				// Reports the failure first. The error body is then read and discarded.
				handleResponse(response);

				try {
					ResponseBody resultBody = response.errorBody();
					String errorBody = resultBody.string();
				}
				catch (IOException ignored) {
					// the failed response has already been reported through handleResponse
				}
				return;
			}

			SampleStructure sampleStructureResponse = response.body();

			Boolean moreDataAvailable = sampleStructureResponse.getMeta().getMoreDataAvailable();

			Long lastUpdatedAt;
			lastUpdatedAt = sampleMetaInfo.getLastUpdatedAt();

			// Records the uploaded batch, not the server's data, as synced. notifyCallback later
			// filters it by the errors in the result.
			for (Resource<SampleAttributes> sampleAttributesResource : sampleStructure.getData()) {

				SampleInfo sampleInfo = new SampleInfo(sampleAttributesResource);
				syncedSampleInfos.add(sampleInfo);
			}

			if (response.body().getErrors() != null) {
				for (SampleError structureError : response.body().getErrors()) {
					structureError.toString();
				}
			}

			handleStructure(sampleStructureResponse);
		}
		catch (IOException e) {
			// On an I/O failure, handleResponse(null) reports a flagged failure if no earlier page
			// was processed.
			handleResponse(null);
		}

		return;
	}
}
