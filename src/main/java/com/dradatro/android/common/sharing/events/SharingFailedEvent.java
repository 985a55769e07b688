/*
 * Event reporting a sharing failure; a null cause is replaced by an exception with the message
 * "Unknown reason", so exception is never null.
 */
package com.dradatro.android.common.sharing.events;

public class SharingFailedEvent {
    public final Exception exception;

    public SharingFailedEvent(Exception exception) {
        if (exception == null) {
            this.exception = new Exception("Unknown reason");
        } else {
            this.exception = exception;
        }
    }
}
