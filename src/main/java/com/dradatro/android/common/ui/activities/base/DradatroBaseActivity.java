package com.dradatro.android.common.ui.activities.base;

import android.app.Activity;

import com.dradatro.android.common.focusQueue.FocusQueue;

/**
 * just a little interface allowing to get the focus queue from a context without knowing its details
 */
public interface DradatroBaseActivity
{

	public FocusQueue getFocusQueue();

	/**
	 * Gives callers the Activity behind this interface without a cast.
	 */
	public Activity getBaseActivity();

	public boolean isVisible();

}
