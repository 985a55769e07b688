// Replacement of MPAndroidChart (com.github.mikephil.charting), written for this project from its
// callers (statistics radar chart): only the members that the project calls.
package com.github.mikephil.charting.data;

/** A value of a radar chart; its spoke is given by its index in the data set. */
public class RadarEntry extends Entry {

    public RadarEntry(float value) {
        super(0f, value);
    }
}
