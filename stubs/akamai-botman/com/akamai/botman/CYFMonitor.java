// Stand-in for the Akamai Bot Manager SDK (com.akamai.botman), written for this project: it
// collects no device or behaviour data, so the sensor data it hands out is empty.
package com.akamai.botman;

import android.app.Application;

import androidx.annotation.NonNull;

public final class CYFMonitor {

    private CYFMonitor() {
    }

    public static void initialize(@NonNull Application application) {
    }

    /** The sensor data for the X-acf-sensor-data header: empty, nothing is collected. */
    @NonNull
    public static String getSensorData() {
        return "";
    }
}
