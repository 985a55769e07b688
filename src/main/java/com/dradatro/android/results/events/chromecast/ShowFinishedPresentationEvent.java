/*
 * Holds one boolean show flag, set through the only constructor.
 */
package com.dradatro.android.results.events.chromecast;

public class ShowFinishedPresentationEvent
{
    public boolean show;

    public ShowFinishedPresentationEvent(boolean show)
    {
        this.show = show;
    }
}
