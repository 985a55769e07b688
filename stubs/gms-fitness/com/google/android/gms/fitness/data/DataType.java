// Stand-in for the Google Fit client (com.google.android.gms.fitness), a health-data service of
// another company, written for this project: it holds what the callers build, stores and reads no
// data, and every call to the service fails as "not connected".
package com.google.android.gms.fitness.data;

public final class DataType {

    public static final DataType TYPE_CALORIES_EXPENDED = new DataType("com.google.calories.expended");
    public static final DataType TYPE_WORKOUT_EXERCISE = new DataType("com.google.activity.exercise");

    private final String name;

    private DataType(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
