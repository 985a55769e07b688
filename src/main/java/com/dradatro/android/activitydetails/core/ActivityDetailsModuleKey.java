/*
 * Keys naming the modules of the activity details screen, from HEADER through SEE_FULL_ACTIVITY.
 */
package com.dradatro.android.activitydetails.core;

public enum ActivityDetailsModuleKey {
    HEADER,
    PRIMARY_VALUES,
    SECONDARY_VALUES,
    MAP,
    TAGS,
    SOCIAL_INTERACTIONS,
    NOTES,
    WORKOUT_SUMMARY,
    PHOTOS,
    SEE_FULL_ACTIVITY
}
