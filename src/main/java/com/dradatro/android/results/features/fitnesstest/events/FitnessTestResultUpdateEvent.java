/*
 * An event pairing an exercise id (key) with its repetition count (value).
 */
package com.dradatro.android.results.features.fitnesstest.events;

public class FitnessTestResultUpdateEvent {
    public String key;

    public int value;

    public FitnessTestResultUpdateEvent(final String exId, final int reps) {
        key = exId;
        value = reps;
    }
}
