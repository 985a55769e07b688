/*
 * Mutable record for one heart rate trace sample with its timestamp, heart rate, signal strength,
 * duration and distance. The fields are public, and only distance has accessors.
 */
package com.dradatro.android.network.sample.traces;

/**
 * A data bean holding a heart rate trace element.
 */
public class HeartRateTraceElement {
    public long timestamp;
    public int heartRate;
    /**
     * Stored as a signed byte, so only values from -128 to 127 fit.
     */
    public byte signalStrength;
    public int duration;
    public int distance;

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    @Override
    public String toString() {
        return "HeartRateTraceElement [timestamp=" + timestamp + ", heartrate=" + heartRate + ", signalStrenght=" +
                signalStrength + ", duration=" + duration + ", distance=" + distance + "]";
    }
}
