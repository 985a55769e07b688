package com.dradatro.android.content.react;

import android.app.Activity;

/**
 * Supplies an Activity on demand, so the caller does not have to keep one.
 */
public interface ActivityProvider {
    Activity getActivity();
}
