// Stand-in for the Apptimize A/B-testing SDK (com.apptimize), written for this project: no
// experiment runs, so every variable answers its default and events and attributes are dropped.
package com.apptimize;

import java.util.List;

/** A variable that an experiment may set; here it always holds its default. */
public final class ApptimizeVar<T> {

    private final T defaultValue;

    private ApptimizeVar(String name, T defaultValue) {
        this.defaultValue = defaultValue;
    }

    public static ApptimizeVar<Boolean> createBoolean(String name, Boolean defaultValue) {
        return new ApptimizeVar<>(name, defaultValue);
    }

    public static ApptimizeVar<Integer> createInteger(String name, Integer defaultValue) {
        return new ApptimizeVar<>(name, defaultValue);
    }

    public static ApptimizeVar<Double> createDouble(String name, Double defaultValue) {
        return new ApptimizeVar<>(name, defaultValue);
    }

    public static ApptimizeVar<List<String>> createListOfStrings(String name, List<String> defaultValue) {
        return new ApptimizeVar<>(name, defaultValue);
    }

    public T value() {
        return defaultValue;
    }
}
