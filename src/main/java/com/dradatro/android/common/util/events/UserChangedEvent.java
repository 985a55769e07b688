package com.dradatro.android.common.util.events;

/**
 * EventBus event the settings User posts when the signed-in user changes: carries the new user id
 * (-1 after a reset).
 */
public class UserChangedEvent {
    public final long userId;

    public UserChangedEvent(long userId) {
        this.userId = userId;
    }
}
