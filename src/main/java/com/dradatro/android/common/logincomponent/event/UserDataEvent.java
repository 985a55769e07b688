/*
 * Wraps a UserData value so it can be passed around as a single event object.
 */
package com.dradatro.android.common.logincomponent.event;

import at.dradatro.server.comm.resources.data.user.UserData;

public class UserDataEvent {
    public UserData userData;

    public UserDataEvent(UserData userData) {
        this.userData = userData;
    }
}
