/*
 * Holds one exercise's data as a Serializable set of public fields, so instances can be passed on
 * as a whole; wrapper types let absent values stay null, and isRepetitionBased checks the type
 * code.
 */
package com.dradatro.android.results.features.workout.data;

import java.io.Serializable;

public class ExercisePojo implements Serializable {
    public static final Integer TYPE_REPETITION_BASED = 1;
    public static final Integer TYPE_DURATION_BASED = 2;

    public boolean alreadyDone;
    public String category;
    public String imageUrl;
    public String imagePath;
    public String id;
    public Integer numericId;
    public String topicId;
    public Boolean legs;
    public Boolean arms;
    public Boolean butt;
    public Boolean upperBody;
    public Boolean absCore;
    public Boolean premiumOnly;
    public Boolean appropriateAtHome;
    public Integer type;
    public Integer points;
    public String name;
    public String regressionId;
    public Integer difficulty;

    /**
     * A null type gives false, and so does any code other than 1, since equals compares values.
     */
    public boolean isRepetitionBased() {
        return type != null && type.equals(ExercisePojo.TYPE_REPETITION_BASED);
    }
}
