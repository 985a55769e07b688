/*
 * Holds the state used to detect when the app goes to the background, with a Handler whose
 * callback does the reporting.
 */
package com.dradatro.android.common.util;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

/**
 * Reports when the app enters the background.
 */
public class AppStartCloseHelper {
    public Activity activity;
    public final DradatroBaseApplication application;
    /**
     * Runs on the looper of the thread that creates the helper. Any message sets ready. If an
     * activity is recorded, the callback reports the background once and clears the activity, so
     * further messages report nothing.
     */
    public final Handler handler = new Handler(new Handler.Callback() {
        @Override
        public final boolean handleMessage(Message msg) {
            AppStartCloseHelper.this.ready = true;
            if (AppStartCloseHelper.this.activity != null) {
                AppStartCloseHelper.this.application.onAppEntersBackground();
                AppStartCloseHelper.this.activity = null;
            }
            return true;
        }
    });
    public boolean ready = true;
    public int startCount = 0;

    public AppStartCloseHelper(DradatroBaseApplication application2) {
        this.application = application2;
    }
}
