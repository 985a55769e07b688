package com.dradatro.android.activitydetails.core;

public interface ActivityDetailsTracker {
    void trackScreenOpened();

    void trackScreenClosed();

    void trackActivityOwner(String sportType, ActivityOwner activityOwner);

    void trackDismissed();

    public enum ActivityOwner {
        ME,
        OTHER
    }
}
