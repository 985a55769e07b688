/*
 * Read-only holder for a list of Skeleton rows together with a topic id and a version number,
 * exposed through getters with no setters.
 */
package com.dradatro.android.results.features.workoutcreator.data;

import com.dradatro.android.results.features.workout.db.tables.Skeleton;

import java.util.ArrayList;

public class SkeletonBean {
    private ArrayList<Skeleton.Row> skeletons;
    private String topicId;
    private int version;

    public ArrayList<Skeleton.Row> getSkeletons() {
        return this.skeletons;
    }

    public String getTopicId() {
        return this.topicId;
    }

    public int getVersion() {
        return this.version;
    }
}
