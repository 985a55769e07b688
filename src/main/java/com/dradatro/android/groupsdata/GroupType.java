package com.dradatro.android.groupsdata;

/**
 * The group type
 *
 * @property apiValue string value representation which should be passed to the backend API
 */
public enum GroupType {
    ADIDAS_RUNNERS_GROUP("adidas_runners_group"),
    ADIDAS_TRAINING_GROUP("adidas_training_group"),
    EVENT_GROUP("event_group"),
    GROUP("group");

    public final String apiValue;

    private GroupType(String apiValue) {
        this.apiValue = apiValue;
    }

    @Override
    public String toString() {
        // Returns apiValue, so EVENT_GROUP prints "event_group". valueOf still expects the
        // constant name.
        return this.apiValue;
    }
}
