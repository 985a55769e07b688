package com.dradatro.android.results.features.exercises.data;

import com.dradatro.android.results.features.exercises.db.tables.Exercise;

import java.util.List;

/**
 * Gson target for the bundled exercises JSON: its version, the topic every exercise belongs to and
 * the exercises themselves. Fields stay null or 0 when missing from the input.
 */
public class ExerciseBean {
    private int version;
    private String topicId;
    private List<Exercise.Row> exercises;

    public int getVersion() {
        return this.version;
    }

    public String getTopicId() {
        return this.topicId;
    }

    public List<Exercise.Row> getExercises() {
        return this.exercises;
    }
}
