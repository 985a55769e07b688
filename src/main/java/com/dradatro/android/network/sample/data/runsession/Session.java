package com.dradatro.android.network.sample.data.runsession;

import com.dradatro.android.network.sample.data.communication.Sample;

/**
 * Base class for all types of session data.
 */
public abstract class Session extends Sample {

    /**
     * The time at which the session ended.
     */
    private Long endTime;

    /**
     * The timezone offset of the end time.
     */
    private Integer endTimeTimezoneOffset;

    /**
     * Creates a new `Session` instance with the given `id`, `type`, `createdAt`, `updatedAt`, `deletedAt`, `version`, `startTime`, `startTimeTimezoneOffset`, `endTime`, and `endTimeTimezoneOffset`
     *
     * @param id The id of the session.
     * @param type The type of the session.
     * @param createdAt The time at which the session was created.
     * @param updatedAt The time at which the session was updated.
     * @param deletedAt The time at which the session was deleted.
     * @param version The version of the entity.
     * @param startTime The time at which the session started.
     * @param startTimeTimezoneOffset The timezone offset of the start time.
     * @param endTime The time at which the session ended.
     * @param endTimeTimezoneOffset The timezone offset of the end time.
     */
    public Session(String id, String type, Long createdAt, Long updatedAt, Long deletedAt, long version, Long startTime, Integer startTimeTimezoneOffset, Long endTime, Integer endTimeTimezoneOffset) {
        // The superclass stores the shared fields, including start time and its offset. This class
        // adds only the end time and its offset, and both may be null.
        super(id, type, createdAt, updatedAt, deletedAt, version, startTime, startTimeTimezoneOffset);
        this.endTime = endTime;
        this.endTimeTimezoneOffset = endTimeTimezoneOffset;
    }

    /**
     * The time at which the session ended.
     */
    public final Long getEndTime() {
        return this.endTime;
    }

    /**
     * The timezone offset of the end time.
     */
    public final Integer getEndTimeTimezoneOffset() {
        return this.endTimeTimezoneOffset;
    }

    /**
     * Sets the time at which the session ended.
     */
    public final void setEndTime(Long endTime) {
        // Accepts null. The value is not compared with the start time.
        this.endTime = endTime;
    }

    /**
     * Sets the timezone offset of the end time.
     */
    public final void setEndTimeTimezoneOffset(Integer endTimeTimezoneOffset) {
        this.endTimeTimezoneOffset = endTimeTimezoneOffset;
    }

}
