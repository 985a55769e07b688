/*
 * Holds one immutable GPS trace sample with value semantics. equals compares all eleven fields,
 * hashCode combines the same fields in the same order, and toString prints them all. The
 * constructor is the only place values are set, and the final fields never change afterwards.
 */
package com.dradatro.android.sport.activities.repo;

public final class GpsTraceItem {
    public final long timestamp;
    public final float latitude;
    public final float longitude;
    public final float altitude;
    /**
     * Stored as a byte, so only -128 to 127 fit, and the caller must narrow any wider value before
     * constructing; the same applies to hAccuracy.
     */
    public final byte vAccuracy;
    public final byte hAccuracy;
    public final float speed;
    public final int duration;
    public final int distance;
    /**
     * Stored as a short, so it is limited to -32768 to 32767; the same applies to elevationLoss.
     */
    public final short elevationGain;
    public final short elevationLoss;

    public GpsTraceItem(long timestamp, float latitude, float longitude, float altitude, byte vAccuracy, byte hAccuracy, float speed, int duration, int distance, short elevationGain, short elevationLoss) {
        this.timestamp = timestamp;
        this.latitude = latitude;
        this.longitude = longitude;
        this.altitude = altitude;
        this.vAccuracy = vAccuracy;
        this.hAccuracy = hAccuracy;
        this.speed = speed;
        this.duration = duration;
        this.distance = distance;
        this.elevationGain = elevationGain;
        this.elevationLoss = elevationLoss;
    }

    @Override
    public final boolean equals(Object o) {
        // The identity check returns early and skips all the field comparisons.
        if (this == o) {
            return true;
        }
        // instanceof also rejects null, and because the class is final no subclass can make
        // equality asymmetric.
        if (!(o instanceof GpsTraceItem)) {
            return false;
        }
        GpsTraceItem item = (GpsTraceItem) o;
        if (timestamp != item.timestamp) {
            return false;
        }
        // Float.compare, unlike ==, treats two NaN values as equal and 0.0f and -0.0f as
        // different, which matches Float.hashCode, so equal objects keep equal hashes.
        if (Float.compare(latitude, item.latitude) != 0) {
            return false;
        }
        if (Float.compare(longitude, item.longitude) != 0) {
            return false;
        }
        if (Float.compare(altitude, item.altitude) != 0) {
            return false;
        }
        if (vAccuracy != item.vAccuracy) {
            return false;
        }
        if (hAccuracy != item.hAccuracy) {
            return false;
        }
        if (Float.compare(speed, item.speed) != 0) {
            return false;
        }
        if (duration != item.duration) {
            return false;
        }
        if (distance != item.distance) {
            return false;
        }
        if (elevationGain != item.elevationGain) {
            return false;
        }
        return elevationLoss == item.elevationLoss;
    }

    public final int getDistance() {
        return distance;
    }

    @Override
    public final int hashCode() {
        // Combines each field as result = (fieldHash + result) * 31 in declaration order, and int
        // overflow wraps silently. For example, timestamp 1 has Long.hashCode 1, so result starts
        // at 31; latitude 0.0f has hash 0, giving (0 + 31) * 31 = 961.
        int result = Long.hashCode(timestamp) * 31;
        result = (Float.hashCode(latitude) + result) * 31;
        result = (Float.hashCode(longitude) + result) * 31;
        result = (Float.hashCode(altitude) + result) * 31;
        result = (Byte.hashCode(vAccuracy) + result) * 31;
        result = (Byte.hashCode(hAccuracy) + result) * 31;
        result = (Float.hashCode(speed) + result) * 31;
        result = (Integer.hashCode(duration) + result) * 31;
        result = (Integer.hashCode(distance) + result) * 31;
        result = (Short.hashCode(elevationGain) + result) * 31;
        // The last field is added without a final multiply by 31.
        return Short.hashCode(elevationLoss) + result;
    }

    @Override
    public final String toString() {
        return "GpsTraceItem(timestamp=" + this.timestamp + ", latitude=" + this.latitude + ", longitude=" + this.longitude + ", altitude=" + this.altitude + ", vAccuracy=" + this.vAccuracy + ", hAccuracy=" + this.hAccuracy + ", speed=" + this.speed + ", duration=" + this.duration + ", distance=" + this.distance + ", elevationGain=" + this.elevationGain + ", elevationLoss=" + this.elevationLoss + ')';
    }
}
