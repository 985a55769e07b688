package com.dradatro.android.results.data;

import com.dradatro.android.results.contentProvider.workout.tables.Skeleton;

import java.util.ArrayList;

/**
 * The Class SkeletonBean.
 */
public class SkeletonBean
{
    /**
     * There is no constructor or setter, so these fields keep null or 0 unless filled without
     * using this class's methods.
     */
    private ArrayList<Skeleton.Row> skeletons;
    private String topicId;
    private int version;

    /**
     * Gets the skeletons.
     * @return the skeletons
     */
    public ArrayList<Skeleton.Row> getSkeletons()
    {
        return this.skeletons;
    }

    /**
     * Gets the topic id.
     * @return the topicId
     */
    public String getTopicId()
    {
        return this.topicId;
    }

    /**
     * Gets the version.
     * @return the version
     */
    public int getVersion()
    {
        return this.version;
    }
}
