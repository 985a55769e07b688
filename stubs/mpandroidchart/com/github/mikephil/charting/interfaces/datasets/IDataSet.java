// Replacement of MPAndroidChart (com.github.mikephil.charting), written for this project from its
// callers (statistics line chart): only the members that the project calls.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;

/** A series of entries of a chart. */
public interface IDataSet<T extends Entry> {

    boolean isVisible();

    int getEntryCount();

    T getEntryForIndex(int index);
}
