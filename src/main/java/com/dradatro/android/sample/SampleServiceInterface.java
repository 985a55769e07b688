/*
 * Process-wide entry point for sample server calls: init builds the single instance and its
 * SampleCommunication, and getInstance hands that instance out. Resource calls forward to the
 * Retrofit API from communication.getApi() and report through the given Callback. syncSamples
 * builds a fresh SyncSamples per call from the syncDb and error reporting held here at that
 * moment.
 */
package com.dradatro.android.sample;

import android.content.Context;

import at.dradatro.server.comm.resources.data.sample.base.Attributes;
import at.dradatro.server.comm.resources.data.sample.base.BaseResource;
import at.dradatro.server.comm.resources.data.sample.base.RelationshipResource;
import at.dradatro.server.comm.resources.data.sample.base.ResourcePathParams;
import at.dradatro.server.comm.resources.data.sample.base.SampleAttributes;
import at.dradatro.server.comm.resources.data.sample.base.SampleResource;
import at.dradatro.server.comm.resources.data.sample.communication.ResourceRequest;
import at.dradatro.server.comm.resources.data.sample.communication.ResourceResponse;

import com.dradatro.android.sample.interfaces.ErrorReportingInterface;
import com.dradatro.android.sample.interfaces.SampleSyncDbInterface;
import com.dradatro.android.sample.interfaces.SyncCallback;

import java.util.List;
import java.util.Map;

import retrofit.Callback;

public class SampleServiceInterface {

	/**
	 * The application context of whatever context init received, which lives as long as the
	 * process.
	 */
	private final Context context;
	private final SampleCommunication communication;
	private final boolean debugEnabled;

	private SampleSyncDbInterface syncDb;
	private ErrorReportingInterface errorReporting;

	/**
	 * Replaced on every init, so a second init drops the earlier communication object and its
	 * token.
	 */
	private static SampleServiceInterface instance;

	private SampleServiceInterface(Context context, String authToken, boolean authEnabled, boolean isDebugEnabled) {
		this.context = context.getApplicationContext();
		this.debugEnabled = isDebugEnabled;
		this.communication = new SampleCommunication(this.context, authToken, authEnabled, isDebugEnabled);
	}

	public static SampleServiceInterface getInstance() {
		if (instance == null) {
			// Fails fast when init has not run; SyncSamples also comes through here when it checks
			// the debug flag.
			throw new NullPointerException("you have to call SampleServiceInterface.init before!");
		}

		return instance;
	}

	public static void init(Context context, String apiKey, String authToken, boolean authEnabled, boolean isDebugEnabled) {
		instance = new SampleServiceInterface(context, authToken, authEnabled, isDebugEnabled);
	}

	/**
	 * Shared by listResources2 and listAssets, which differ only in the first path segment,
	 * resources or assets. pathParams must be non-null, since its path is read here.
	 */
	private void fetchResources(String type, ResourcePathParams pathParams, String id,
			Map<String, String> options, String include, Callback<ResourceResponse<RelationshipResource<? extends Attributes>>> callback) {

		CommunicationInterface comm = communication.getApi();
		comm.listResources(type, pathParams.getPath(), id, options, include, callback);
	}

	/**
	 * Create a new resource.
	 */
	public void postResource2(ResourcePathParams pathParams, String id, ResourceRequest resourceRequest,
			Callback<ResourceResponse<RelationshipResource<? extends Attributes>>> callback) {

		CommunicationInterface comm = communication.getApi();
		comm.postResource("resources", pathParams.getPath(), id, resourceRequest, callback);
	}

	/**
	 * Get a list of resources.
	 */
	public void listResources2(ResourcePathParams pathParams, String id, Map<String, String> options, String include,
			Callback<ResourceResponse<RelationshipResource<? extends Attributes>>> callback) {

		fetchResources("resources", pathParams, id, options, include, callback);
	}

	/**
	 * @param syncDb the syncDb to set
	 */
	public void setSyncDb(SampleSyncDbInterface syncDb) {
		this.syncDb = syncDb;
	}

	public void setAuthToken(String authToken) {
		// Token changes go to the one shared communication object rather than to a new instance.
		communication.setAuthToken(authToken);
	}

	public void syncSamples(String apiKey, long userId, String deviceId, String platform, Map<String, String> options,
			List<BaseResource<?>> unsynced, List<BaseResource<?>> synced, SyncCallback callback) {

		// Each call makes a new SyncSamples. Unsynced resources are pushed in pages, and synced
		// ones are sent only when a pushed resource relates to them. The callback may get an
		// immediate error when the backoff window has not yet passed.
		SyncSamples syncSamples = new SyncSamples(context, communication, syncDb, errorReporting, apiKey, userId, deviceId, platform, options);
		syncSamples.start(unsynced, synced, callback);
	}

	public void getSamples2(String apikey, long userId, String deviceId, String platform, Map<String, String> options,
			Callback<ResourceResponse<SampleResource<SampleAttributes>>> callback) {

		CommunicationInterface comm = communication.getApi();
		comm.getSamples(apikey, userId, deviceId, platform, options, callback);
	}

	/**
	 * Update a resource.
	 */
	public void patchResource2(ResourcePathParams pathParams, String id, ResourceRequest resourceRequest,
			Callback<ResourceResponse<RelationshipResource<? extends Attributes>>> callback) {

		CommunicationInterface comm = communication.getApi();
		comm.patchResource("resources", pathParams.getPath(), id, resourceRequest, callback);
	}

	public void listAssets(ResourcePathParams pathParams, String id, Map<String, String> options, String include,
			Callback<ResourceResponse<RelationshipResource<? extends Attributes>>> callback) {

		fetchResources("assets", pathParams, id, options, include, callback);
	}

	/**
	 * Package-private flag that SyncSamples reads to decide whether to log each received page.
	 */
	boolean isDebugEnabled() {
		return debugEnabled;
	}
}
