// Replacement of MPAndroidChart (com.github.mikephil.charting), written for this project from its
// callers (statistics radar chart): only the members that the project calls.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IRadarDataSet;

import java.util.ArrayList;
import java.util.List;

/** The series of a radar chart. */
public class RadarData {

    private final List<IRadarDataSet> mDataSets;

    /** A null list gives no series. */
    public RadarData(List<IRadarDataSet> dataSets) {
        mDataSets = dataSets == null ? new ArrayList<>() : dataSets;
    }

    public List<IRadarDataSet> getDataSets() {
        return mDataSets;
    }

    public IRadarDataSet getDataSetByIndex(int index) {
        return index >= 0 && index < mDataSets.size() ? mDataSets.get(index) : null;
    }

    /** The number of spokes: the entry count of the longest series. */
    public int getMaxEntryCount() {
        int count = 0;
        for (IRadarDataSet set : mDataSets) count = Math.max(count, set.getEntryCount());
        return count;
    }

    public float getYMax() {
        float max = 0f;
        for (IRadarDataSet set : mDataSets) {
            for (int i = 0; i < set.getEntryCount(); i++) max = Math.max(max, set.getEntryForIndex(i).getY());
        }
        return max;
    }
}
