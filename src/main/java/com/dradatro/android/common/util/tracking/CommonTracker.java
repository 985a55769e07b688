package com.dradatro.android.common.util.tracking;

import android.app.Activity;
import android.content.Context;

/**
 * Tracking calls shared by the apps. Screens are tracked by name, events by int resource ids.
 */
public interface CommonTracker {
	
	public void trackActivityScreen(Activity activity, String screenName);
	
	public void trackEvent(Context context, int eventStringRes);
	
	public void trackEventWithLabel(Context context, int eventStringRes, String label);
	
	/**
	 * The final on a parameter does not bind implementations.
	 */
	public void trackEventWithOptions(final Context context, int eventStringRes, boolean addValue, String label, boolean addTimestamp);

	/**
	* Sends a custom event.
	* @param context 
	* @param category 
	* @param action 
	* @param label 
	* @param value 
	*/
	public void trackCustomEvent(Context context, String category, String action, String label, Long value);
	
}
