package com.dradatro.android.network.base;

/**
 * What the app hands the network layer: the base urls of its servers, the headers and the token of
 * its requests, and what to do when the server deprecates the app's api version.
 */
public interface RtNetworkConfiguration {

	/**
	 * The base url of the Retrofit services (hubs).
	 */
	String getUrl();

	/**
	 * The base url of the older webservice api.
	 */
	String getApiBaseUrl();

	/**
	 * Debug builds log the requests and pin no certificates.
	 */
	boolean isDebug();

	/**
	 * Called each time a communication is built from this configuration.
	 */
	void onChanged();

	TokenHandler getTokenHandler();

	HttpHeaderValues getHeaderValues();

	ApiDeprecationHandler getApiDeprecationHandler();

	/**
	 * The app's branch name, as the web views send it.
	 */
	String getAppName();
}
