package com.dradatro.android.results.data;

import java.util.List;

/**
 * The Class StandaloneWorkoutListBean.
 */
public class StandaloneWorkoutListBean
{

    private int version;
    private List<StandaloneWorkoutBean> workouts;

    public int getVersion()
    {
        return this.version;
    }

    public List<StandaloneWorkoutBean> getWorkouts()
    {
        return this.workouts;
    }

    /**
     * @param version the version to set
     */
    public void setVersion(int version)
    {
        this.version = version;
    }

    /**
     * @param workouts the workouts to set
     */
    public void setWorkouts(List<StandaloneWorkoutBean> workouts)
    {
        this.workouts = workouts;
    }

}
