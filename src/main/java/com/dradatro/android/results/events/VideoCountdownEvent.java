/*
 * Pairs a countdown's remaining seconds with a visibility flag, both taken from the constructor.
 */
package com.dradatro.android.results.events;

public class VideoCountdownEvent
{
    public int secondsRemaining;
    public boolean isVisible;

    public VideoCountdownEvent(int secondsRemaining, boolean isVisible)
    {
        this.secondsRemaining = secondsRemaining;
        this.isVisible = isVisible;
    }
}
