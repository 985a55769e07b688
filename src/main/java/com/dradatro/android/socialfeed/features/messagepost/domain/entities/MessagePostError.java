/*
 * Three failure kinds for a message post: no connection, rejected entity, other.
 */
package com.dradatro.android.socialfeed.features.messagepost.domain.entities;

public enum MessagePostError {
    NO_CONNECTION,
    REJECTED_ENTITY,
    OTHER
}
