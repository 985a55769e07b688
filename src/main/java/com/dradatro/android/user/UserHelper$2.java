/*
 * Request helper for a user-data upload that sends the given UserData unchanged as the body;
 * getResponse returns null, so no reply body is parsed.
 */
package com.dradatro.android.user;

import at.dradatro.server.comm.resources.data.user.UserData;

import com.dradatro.android.webservice.WebserviceHelper;

public final class UserHelper$2 implements WebserviceHelper {
    public final UserData val$userData;

    public UserHelper$2(UserData userData) {
        this.val$userData = userData;
    }

    @Override
    public Object getRequest(Object[] objArr) {
        return this.val$userData;
    }

    @Override
    public Object getResponse(String str) {
        return null;
    }
}
