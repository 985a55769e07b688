/*
 * Holds an int workout ID and exercise ID strings; callers assign both directly.
 */
package com.dradatro.android.results.events;

import java.util.HashSet;

public class WorkoutCreatorDeepLinkEvent
{
    public int workoutId;
    public HashSet<String> exerciseIds;
}
