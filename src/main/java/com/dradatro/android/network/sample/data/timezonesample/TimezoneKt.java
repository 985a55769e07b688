/*
 * Builds the network attribute container for a Timezone sample from its timestamps, version, start
 * time and start offset.
 */
package com.dradatro.android.network.sample.data.timezonesample;

/**
 * Maps a [Timezone] to a [TimezoneAttributes]
 */
public final class TimezoneKt {
    /**
     * Package-private; Timezone calls it while building its multipart upload parts.
     */
    static final TimezoneAttributes toNetworkObject(Timezone timezone) {
        return new TimezoneAttributes(
                timezone.getCreatedAt(),
                timezone.getUpdatedAt(),
                timezone.getDeletedAt(),
                timezone.getVersion(),
                timezone.getStartTime(),
                timezone.getStartTimeTimezoneOffset()
        );
    }
}
