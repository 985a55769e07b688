/*
 * Data holder for a parsed standalone workout list: one version number and the workout beans. It
 * is filled from JSON with Gson, and its version is copied into every stored row.
 */
package com.dradatro.android.results.features.standaloneworkouts.data;

import java.util.List;

public class StandaloneWorkoutListBean {
    private int version;
    private List<StandaloneWorkoutBean> workouts;

    public int getVersion() {
        return this.version;
    }

    public List<StandaloneWorkoutBean> getWorkouts() {
        return this.workouts;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public void setWorkouts(List<StandaloneWorkoutBean> list) {
        this.workouts = list;
    }
}
