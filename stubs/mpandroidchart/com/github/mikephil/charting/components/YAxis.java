// Replacement of MPAndroidChart (com.github.mikephil.charting), written for this project from its
// callers (statistics line chart): only the members that the project calls.
package com.github.mikephil.charting.components;

/** A y axis (left or right) of a chart. */
public class YAxis extends AxisBase {

    /** Which y axis a data set is plotted against. */
    public enum AxisDependency {
        LEFT, RIGHT
    }

    private final AxisDependency mDependency;

    public YAxis(AxisDependency dependency) {
        mDependency = dependency;
    }

    public AxisDependency getAxisDependency() {
        return mDependency;
    }
}
