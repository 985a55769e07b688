package com.dradatro.android.common.util;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.Pair;

import java.util.HashMap;

/**
 * mainHandler posts to the main looper. handlers maps a key to a background thread and its
 * handler.
 */
public class ThreadPipeline {
    public static volatile ThreadPipeline instance;
    public static volatile Object lock = new Object();
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public volatile HashMap<String, Pair<HandlerThread, Handler>> handlers;
}
