package com.dradatro.android.network.leaderboard.data.leaderboard;

public final class Timeframe {
    public final String endDate;
    public final String key;
    public final String startDate;

    /**
     * Arguments come as key, start, end, which differs from the field order.
     */
    public Timeframe(String str, String str2, String str3) {
        this.key = str;
        this.startDate = str2;
        this.endDate = str3;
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
