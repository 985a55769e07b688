package com.dradatro.android.results.events.chromecast;

/**
 * event to trigger a dialog
 */
public class WorkoutCreatorCastNotSupported
{

}
