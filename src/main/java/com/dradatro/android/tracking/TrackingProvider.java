package com.dradatro.android.tracking;

public class TrackingProvider {
    public static TrackingProvider instance;
    public CommonTracker tracker = new DummyTracker();

    /**
     * Created lazily on first use. tracker is a DummyTracker until something replaces it.
     */
    public static TrackingProvider getInstance() {
        if (instance == null) {
            instance = new TrackingProvider();
        }
        return instance;
    }

    /** The tracker, under the name most callers read it. */
    public CommonTracker getCommonTracker() {
        return tracker;
    }
}
