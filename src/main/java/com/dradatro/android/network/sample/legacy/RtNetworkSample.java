/*
 * Sample sync entry point over a SampleCommunication: four endpoint methods forward to its
 * Retrofit interface, and syncSamples builds a SyncSamples job for each call. The job gets
 * syncDbInterface, the pending resources and the callback, then starts fetching only if the
 * backoff delay for the stored retry count has passed since the last recorded start time.
 * syncDbInterface must be assigned before syncSamples, because each job takes it at construction.
 */
package com.dradatro.android.network.sample.legacy;

import android.content.Context;
import android.content.SharedPreferences;

import com.dradatro.android.network.base.RtNetworkConfiguration;
import com.dradatro.android.network.base.RtNetworkWrapper;
import com.dradatro.android.network.sample.legacy.data.communication.SampleStructure;
import com.dradatro.android.network.sample.legacy.interfaces.SampleSyncDbInterface;
import com.dradatro.android.network.sample.legacy.interfaces.SyncCallback;

import java.util.LinkedList;
import java.util.Map;

import retrofit2.Call;

public class RtNetworkSample extends RtNetworkWrapper<SampleCommunication> implements SampleEndpoint {

	public SampleSyncDbInterface syncDbInterface;
	public final long noLastUpdatedAt;

	public RtNetworkSample(RtNetworkConfiguration networkConfiguration) {
		super(SampleCommunication.class, networkConfiguration);
		// A fixed -1 that is copied into every SyncSamples job.
		noLastUpdatedAt = -1L;
	}

	public final void syncSamples(Context context, long userId, String sportSessionsSymbol, Map fields, LinkedList pendingResources, LinkedList pendingIncluded, SyncCallback syncCallback) {
		SyncSamples syncSamples = new SyncSamples(context, getCommunication(), syncDbInterface, userId, sportSessionsSymbol, fields);
		syncSamples.noLastUpdatedAt = this.noLastUpdatedAt;
		syncSamples.callback = syncCallback;
		// The job's lists are cleared and refilled, so it starts with exactly the caller's pending
		// resources.
		LinkedList resources = syncSamples.pendingResources;
		resources.clear();
		resources.addAll(pendingResources);
		LinkedList included = syncSamples.includedResources;
		included.clear();
		included.addAll(pendingIncluded);
		syncSamples.currentResult = null;
		long now = System.currentTimeMillis();
		// Prefixed with the user id, so each user's last start time is stored separately.
		String lastSyncKey = syncSamples.userId + "." + syncSamples.lastSyncStartedAtKey;
		SharedPreferences preferences = syncSamples.prefs;
		// The default 0 means a user with no recorded start passes the check once now is at least
		// the first delay.
		long lastSyncAt = preferences.getLong(lastSyncKey, 0L);
		int retryCount = preferences.getInt(syncSamples.backoffIndexKey, 0);
		// Example: retry count 2 and last start 1000 allow fetching once now is at least 1000 plus
		// BACKOFF_DELAYS_MS[2]; counts of 10 and above use index 9.
		long[] retryDelays = SyncSamples.BACKOFF_DELAYS_MS;
		// only sync once the delay for the current retry count (capped at the last entry) has passed
		if (now >= lastSyncAt + (retryCount >= 10 ? retryDelays[9] : retryDelays[retryCount])) {
			syncSamples.fetchSamples();
			// The start time is recorded after fetchSamples is called; apply writes the preference
			// asynchronously.
			preferences.edit().putLong(lastSyncKey, now).apply();
		} else {
			// Too early: the callback fails immediately with null and no request is made.
			syncCallback.onSyncFailed(null);
		}
	}

	/**
	 * Each endpoint method returns an unexecuted Retrofit Call; the caller decides whether to
	 * execute or enqueue it.
	 */
	@Override
	public final Call<SampleStructure> getIndexV2(long userId, Map<String, String> filters, String relationships) {
		return getCommunication().getCommunicationInterface().getIndexV2(userId, filters, relationships);
	}

	@Override
	public final Call<SampleStructure> getIndexV3(long userId, Map<String, String> filters, Map<String, String> embeddedFields) {
		return getCommunication().getCommunicationInterface().getIndexV3(userId, filters, embeddedFields);
	}

	@Override
	public final Call<SampleStructure> getSamplesV2(long userId, String sampleIds, Map<String, String> queryParams) {
		return getCommunication().getCommunicationInterface().getSamplesV2(userId, sampleIds, queryParams);
	}

	@Override
	public final Call<SampleStructure> syncSamplesV2(long userId, String includedResources, Map<String, String> headers, Map<String, String> queryParams, SampleStructure request) {
		return getCommunication().getCommunicationInterface().syncSamplesV2(userId, includedResources, headers, queryParams, request);
	}
}
