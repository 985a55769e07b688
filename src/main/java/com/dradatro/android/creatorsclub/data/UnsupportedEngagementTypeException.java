package com.dradatro.android.creatorsclub.data;

/**
 * Thrown for an engagement type id that is not supported; the message is the id.
 */
public final class UnsupportedEngagementTypeException extends Exception {

    public final int id;

    public UnsupportedEngagementTypeException(int id) {
        // The id doubles as the message, so id 7 gives the message "7".
        super(String.valueOf(id));
        this.id = id;
    }

    public final int getId() {
        return this.id;
    }
}
