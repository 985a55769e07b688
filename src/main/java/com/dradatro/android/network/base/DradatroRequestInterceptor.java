package com.dradatro.android.network.base;

import retrofit.client.Request;

/**
 * Implement this interface if you want to intercept requests.
 */
public interface DradatroRequestInterceptor
{
	/**
	 * This method will be called right before the request will be send.
	 * @param request the {@link Request} which will be send
	 */
	public void onRequest(Request request);
}
