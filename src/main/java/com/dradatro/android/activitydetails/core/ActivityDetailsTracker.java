package com.dradatro.android.activitydetails.core;

/**
 * Tracking of the activity details screens (the methods its implementation DefaultActivityDetailsTracker
 * carries: screen views of the details and map screens, the extend and profile clicks, and the details
 * view event with the activity's owner).
 */
public interface ActivityDetailsTracker {
    void trackMapScreen();

    void trackExtendClick();

    void trackUserProfileClick();

    void trackActivityDetailsView(String uiSource, ActivityOwner owner);

    void trackActivityDetailsScreen();

    public enum ActivityOwner {
        ME,
        OTHER
    }
}
