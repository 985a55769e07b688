/*
 * Callback contract for observing a web-service layer: named events with name/value details,
 * OkHttpClient creation and release, errors, log lines, and a flush hook.
 */
package com.dradatro.android.webservice;

import com.squareup.okhttp.OkHttpClient;

public interface WebserviceInterceptor {
	public void onEvent(String name, EventDescription... events);

	public void onClientCreated(OkHttpClient client);

	public void onClientReleased(OkHttpClient client);

	public void onError(String tag, Throwable e);

	public void onLog(String message);

	public void flush();

	/**
	 * Immutable name/value pair passed with events; toString renders it as "name: value".
	 */
	public static final class EventDescription {
		private final String name;
		private final Object value;

		public EventDescription(String name, Object value) {
			this.name = name;
			this.value = value;
		}

		public String getName() {
			return name;
		}

		public Object getValue() {
			return value;
		}

		@Override
		public String toString() {
			return name + ": " + value;
		}
	}
}
