/*
 * Holds one immutable heart-rate trace sample with value semantics over its five fields. equals
 * compares them all, hashCode combines them in declaration order, and toString lists them.
 */
package com.dradatro.android.sport.activities.repo;

public final class HeartRateTraceItem {
    public final long timestamp;
    public final int heartRate;
    /**
     * Stored as a byte, so only -128 to 127 fit, and the caller must narrow any wider value first.
     */
    public final byte signalStrength;
    public final int duration;
    public final int distance;

    public HeartRateTraceItem(long timestamp, int heartRate, byte signalStrength, int duration, int distance) {
        this.timestamp = timestamp;
        this.heartRate = heartRate;
        this.signalStrength = signalStrength;
        this.duration = duration;
        this.distance = distance;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Rejects null and other types, and because the class is final equality stays symmetric.
        if (!(o instanceof HeartRateTraceItem)) {
            return false;
        }
        HeartRateTraceItem item = (HeartRateTraceItem) o;
        if (timestamp != item.timestamp) {
            return false;
        }
        if (heartRate != item.heartRate) {
            return false;
        }
        if (signalStrength != item.signalStrength) {
            return false;
        }
        if (duration != item.duration) {
            return false;
        }
        return distance == item.distance;
    }

    public final int getDistance() {
        return distance;
    }

    @Override
    public final int hashCode() {
        // Uses the same combining step as GpsTraceItem. For example, timestamp 0 gives 0 * 31 = 0,
        // then heartRate 60 gives (60 + 0) * 31 = 1860 before signalStrength is added.
        int result = Long.hashCode(timestamp) * 31;
        result = (Integer.hashCode(heartRate) + result) * 31;
        result = (Byte.hashCode(signalStrength) + result) * 31;
        result = (Integer.hashCode(duration) + result) * 31;
        return Integer.hashCode(distance) + result;
    }

    @Override
    public final String toString() {
        return "HeartRateTraceItem(timestamp=" + this.timestamp + ", heartRate=" + this.heartRate + ", signalStrength=" + this.signalStrength + ", duration=" + this.duration + ", distance=" + this.distance + ')';
    }
}
