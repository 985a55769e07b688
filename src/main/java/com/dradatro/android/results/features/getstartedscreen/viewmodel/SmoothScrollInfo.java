package com.dradatro.android.results.features.getstartedscreen.viewmodel;

/**
 * Simple data class to hold information required for a smooth scroll command.
 */
public final class SmoothScrollInfo {

    public final int second;
    public final int first;

    /**
     * scrollTo1 becomes first and scrollTo2 becomes second, whatever order the fields are declared
     * in.
     */
    public SmoothScrollInfo(int scrollTo1, int scrollTo2) {
        first = scrollTo1;
        second = scrollTo2;
    }

    public final int getSecond() {
        return second;
    }

    public final int getFirst() {
        return first;
    }

}
