/*
 * Adds an end time and its timezone offset to the sample fields, matching the start pair. Both are
 * nullable, and the setters store values without comparing them to the start time.
 */
package com.dradatro.android.network.sample.legacy.data.base;

public abstract class SessionAttributes extends SampleAttributes {

    private Long endTime;
    private Integer endTimeTimezoneOffset;

    public Long getEndTime() {
        return this.endTime;
    }

    public Integer getEndTimeTimezoneOffset() {
        return this.endTimeTimezoneOffset;
    }

    public void setEndTime(Long endTime) {
        this.endTime = endTime;
    }

    public void setEndTimeTimezoneOffset(Integer endTimeTimezoneOffset) {
        this.endTimeTimezoneOffset = endTimeTimezoneOffset;
    }
}
