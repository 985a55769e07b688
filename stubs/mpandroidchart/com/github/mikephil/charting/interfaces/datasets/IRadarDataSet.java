// Replacement of MPAndroidChart (com.github.mikephil.charting), written for this project from its
// callers (statistics radar chart): only the members that the project calls.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.RadarEntry;

/**
 * A series of a radar chart. a(), x() and m0() are the shrunk names under which the project calls
 * three settings of its series; what each was can't be told from the calls. Here they switch off
 * what the project draws itself or never shows: the value texts at the vertices (a()) and the
 * vertical (x()) and horizontal (m0()) highlight lines.
 */
public interface IRadarDataSet extends IDataSet<RadarEntry> {

    void a();

    void x();

    void m0();
}
