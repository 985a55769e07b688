/*
 * Wraps one boolean show flag, which is passed to the constructor.
 */
package com.dradatro.android.results.events.chromecast;

public class ShowWorkoutPresentationEvent
{
    public boolean show;

    public ShowWorkoutPresentationEvent(boolean show)
    {
        this.show = show;
    }
}
