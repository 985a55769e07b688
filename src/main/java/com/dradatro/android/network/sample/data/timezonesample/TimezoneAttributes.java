package com.dradatro.android.network.sample.data.timezonesample;

import com.dradatro.android.network.sample.legacy.data.base.SampleAttributes;

/**
 * The timezone sample attribute container for network transmission.
 */
public final class TimezoneAttributes extends SampleAttributes {

    /**
     * Creates a sample attribute container with the given `createdAt`, `updatedAt`, `deletedAt`, `version`, `startTime`, and `startTimeTimezoneOfset`
     *
     * @param createdAt The time at which the sample was created.
     * @param updatedAt The time at which the sample was updated.
     * @param deletedAt The time at which the sample was deleted.
     * @param version The version of the entity.
     * @param startTime The time at which the sample started.
     * @param startTimeTimezoneOfset The timezone offset of the start time.
     */
    public TimezoneAttributes(Long createdAt, Long updatedAt, Long deletedAt, long version, Long startTime, Integer startTimeTimezoneOfset) {
        // Adds no fields of its own. A timezone sample carries only the shared sample attributes,
        // so every value is forwarded unchanged.
        super(createdAt, updatedAt, deletedAt, version, startTime, startTimeTimezoneOfset);
    }

}
