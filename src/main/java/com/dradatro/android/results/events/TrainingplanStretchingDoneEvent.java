package com.dradatro.android.results.events;

public class TrainingplanStretchingDoneEvent
{
    /**
     * Package-private, so only classes in this package can read the index.
     */
    int stretchingIndex;

    /**
     *
     * @param stretchingIndex index of entry and not id
     */
    public TrainingplanStretchingDoneEvent(int stretchingIndex)
    {
        this.stretchingIndex = stretchingIndex;
    }
}
