/*
 * Event participation states; the mappers fall back to INVALID for unknown status text.
 */
package com.dradatro.android.events.data.event;

public enum EventsUserStatus {
    JOINED,
    PARTICIPATING,
    COMPLETED,
    FAILED,
    QUIT,
    INVALID
}
