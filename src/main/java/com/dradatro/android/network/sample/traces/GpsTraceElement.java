/*
 * Mutable record for one point of a GPS trace, holding its timestamp, position, altitude,
 * accuracies, speed, and duration, distance and elevation values. The fields are public and can be
 * read directly; only distance also has accessors.
 */
package com.dradatro.android.network.sample.traces;

/**
 * A data bean holding a GPS trace element.
 */
public class GpsTraceElement {
    public long timestamp;
    public float longitude;
    public float latitude;
    public float altitude;
    /**
     * Both accuracies are signed bytes, so only values from -128 to 127 fit.
     */
    public byte vAccuracy;
    public byte hAccuracy;
    public float speed;
    public int duration;
    public int distance;
    public short elevationGain;
    public short elevationLoss;

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    @Override
    public String toString() {
        // Builds a debug string listing every field in declaration order.
        return "GpsTraceElement [timestamp=" + timestamp + ", longitude=" + longitude + ", latitude=" + latitude +
                ", altitude=" + altitude + ", vAccuracy=" + vAccuracy + ", hAccuracy=" + hAccuracy + ", speed=" + speed +
                ", duration=" + duration + ", distance=" + distance + ", elevationGain=" + elevationGain +
                ", elevationLoss=" + elevationLoss + "]";
    }
}
