/*
 * Implements SampleEndpoint by forwarding every call, with its arguments unchanged, to the
 * endpoint of the SampleCommunication that fetch() returns. Suspend methods stay suspend and the
 * others return whatever the endpoint returns, so this class adds no behavior. The companion's
 * getInstance is how RtNetworkSample obtains it.
 */
package com.dradatro.android.network.sample

import com.dradatro.android.network.base.RtNetworkConfiguration
import com.dradatro.android.network.base.RtNetworkWrapper
import com.dradatro.android.network.sample.data.communication.SampleStructure

import okhttp3.MultipartBody

import retrofit2.http.Url

/**
 * SampleNetwork communication class, which implements the endpoint interface.
 *
 */
class RtNetworkSampleInternal(configuration: RtNetworkConfiguration)
	: RtNetworkWrapper<SampleCommunication>(SampleCommunication::class.java, configuration),
		SampleEndpoint {

	/**
	 * Whether each override is suspend must match SampleEndpoint, because the return type is
	 * inferred from the forwarded call.
	 */
	override suspend fun getSampleV3( userId: String,  sampleId: String) = fetch().endpoint.getSampleV3(userId, sampleId)
	override fun deleteV3(userId: String, sampleId: String) = fetch().endpoint.deleteV3(userId, sampleId)
	override suspend fun getHeartRateTrace( userId: String,  sampleId: String) = fetch().endpoint.getHeartRateTrace(userId, sampleId)
	override fun getIndexV3(userId: String, filter: Map<String, String>) = fetch().endpoint.getIndexV3(userId, filter)
	override suspend fun getGpsTrace( userId: String,  sampleId: String) = fetch().endpoint.getGpsTrace(userId, sampleId)
	override fun getTrace(traceId: String) = fetch().endpoint.getTrace(traceId)

	/**
	 * The url is passed through unchanged, so it must already be the full address the endpoint
	 * expects.
	 */
	override fun getTraceObservable(@Url url: String)= fetch().endpoint.getTraceObservable(url)
	/**
	 * The parts list is forwarded unchanged, in the order given.
	 */
	override fun patchMultipartV3(userId: String, sampleId: String, partList: List<MultipartBody.Part>)
			= fetch().endpoint.patchMultipartV3(userId, sampleId, partList)

	override fun patchV3(userId: String, sampleId: String, structure: SampleStructure)
			= fetch().endpoint.patchV3(userId, sampleId, structure)

	override fun postMultipartV3(userId: String, partList: List<MultipartBody.Part>)
			= fetch().endpoint.postMultipartV3(userId, partList)

	override fun postV3(userId: String, structure: SampleStructure)
			= fetch().endpoint.postV3(userId, structure)

	override fun getUrl(url: String) = fetch().endpoint.getUrl(url)

	companion object {
		// Passes this class to RtNetworkWrapper.getInstance, so callers need no configuration of
		// their own.
		fun getInstance(): RtNetworkSampleInternal = RtNetworkWrapper.getInstance(RtNetworkSampleInternal::class.java)
	}
}
