/*
 * Immutable value made of a key and start and end dates kept as strings, set once in the
 * constructor and readable through the public final fields or the getters.
 */
package com.dradatro.android.network.leaderboard.data.leaderboard;

public final class Timeframe {
    public final String endDate;
    public final String key;
    public final String startDate;

    /**
     * Arguments come in the order key, start, end, while the fields are declared end first, so
     * callers passing by position must follow the constructor.
     */
    public Timeframe(String key, String startDate, String endDate) {
        this.key = key;
        this.startDate = startDate;
        this.endDate = endDate;
    }

    public final String getEndDate() {
        return this.endDate;
    }

    public final String getKey() {
        return this.key;
    }

    public final String getStartDate() {
        return this.startDate;
    }
}
