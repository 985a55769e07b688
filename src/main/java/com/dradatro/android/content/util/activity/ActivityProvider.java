/*
 * Lets callers obtain an Activity from any object implementing this single-method interface.
 */
package com.dradatro.android.content.util.activity;

import android.app.Activity;

public interface ActivityProvider {
    Activity getActivity();
}
