package com.dradatro.android.common.behaviour;

/**
 * How often a user behaviour (by its id) has happened and when it last did; one row of the
 * behaviour table (columns _id, count, updated_at).
 */
public class Behaviour {
    public long id;
    public long count;
    public long updatedAt;

    public Behaviour() {
    }

    /**
     * A behaviour that has not happened yet: count 0, never updated.
     */
    public Behaviour(long id) {
        this.id = id;
    }
}
