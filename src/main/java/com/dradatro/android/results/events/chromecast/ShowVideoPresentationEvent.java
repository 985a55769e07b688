/*
 * Holds a single boolean show flag that the constructor sets.
 */
package com.dradatro.android.results.events.chromecast;

public class ShowVideoPresentationEvent
{
    public boolean show;

    public ShowVideoPresentationEvent(boolean show)
    {
        this.show = show;
    }
}
