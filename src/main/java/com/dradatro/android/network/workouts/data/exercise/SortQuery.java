/*
 * Fixed sort parameter ordering results by updated_at; toMap wraps the single pair in a new
 * mutable HashMap so it can be merged into a larger query map.
 */
package com.dradatro.android.network.workouts.data.exercise;

import java.util.HashMap;

import kotlin.Pair;
import kotlin.collections.MapsKt;

public final class SortQuery {
    public final String key = "sort";
    public final String value = "updated_at";

    public final String getKey() {
        return this.key;
    }

    public final String getValue() {
        return this.value;
    }

    public final HashMap<String, String> toMap() {
        return MapsKt.hashMapOf(new Pair(this.key, this.value));
    }
}
