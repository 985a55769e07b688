/*
 * Lazily builds one shared FacebookApp from the application's FacebookConfigurationProvider, using
 * double-checked locking on the class.
 */
package com.dradatro.android.common.sharing.provider;

import android.app.Application;
import android.content.Context;

import com.dradatro.android.common.facebook.FacebookApp;

public class Facebook {

	public static volatile FacebookApp facebookApp;
	
	/**
	 * After the first successful call, the context argument is ignored and the stored instance is
	 * returned.
	 */
	public static FacebookApp getFacebookApp(Context context) {
		if (facebookApp == null) {
			synchronized (Facebook.class) {
				if (facebookApp == null) {
					// Uses the application context, so the instance does not hold on to the
					// Activity that first asked for it.
					Application app = (Application) context.getApplicationContext();

					if (!(app instanceof FacebookConfigurationProvider)) {
						// Thrown while facebookApp is still null, so every later call checks and
						// fails again the same way.
						throw new RuntimeException("Application must implement FacebookConfigurationProvider");
					}

					FacebookConfigurationProvider configurationProvider = (FacebookConfigurationProvider) app;
					facebookApp = new FacebookApp(app, configurationProvider.getFacebookConfiguration());
				}
			}
		}
		return facebookApp;
	}
	
}
