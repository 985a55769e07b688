package com.dradatro.android.network.base;

import retrofit.client.Response;

/**
 * Implement this interface if you want to intercept responses.
 */
public interface DradatroResponseInterceptor
{
	/**
	 * This method will be called when the response arrives from the server.
	 * BEWARE: This will only be called if the server responded and the connection was established! Otherwise this
	 * will be a no-op.
	 * @param response the {@link Response} which arrives from the server
	 */
	public void onResponse(Response response);
}
