/*
 * Serializable holder for one exercise's data, with public fields and no logic besides one type
 * test. The type field takes TYPE_REPETITION_BASED (1) or TYPE_DURATION_BASED (2);
 * isRepetitionBased compares with equals, so a null type or any other value counts as not
 * repetition based.
 */
package com.dradatro.android.results;

import java.io.Serializable;

public class ExercisePojo implements Serializable {

    public static final Integer TYPE_REPETITION_BASED = 1;

    public static final Integer TYPE_DURATION_BASED = 2;

    public String id;

    public String imagePath;

    public Integer difficulty;

    public String name;

    public String imageUrl;

    public boolean alreadyDone;

    public Boolean upperBody;

    public Boolean arms;

    public Boolean absCore;

    public Boolean legs;

    public Boolean premiumOnly;

    public Boolean butt;

    public Integer type;

    public Boolean appropriateAtHome;

    public Integer points;

    public String topicId;

    public Integer numericId;

    public String regressionId;

    public String category;

    public boolean isRepetitionBased() {
        return type != null && type.equals(TYPE_REPETITION_BASED);
    }
}
