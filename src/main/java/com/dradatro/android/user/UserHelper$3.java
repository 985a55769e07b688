/*
 * Builds the upload body from the User only when getRequest runs, so the values current at send
 * time go out; replies are not parsed.
 */
package com.dradatro.android.user;

import com.dradatro.android.webservice.WebserviceHelper;

public final class UserHelper$3 implements WebserviceHelper {
    public final User val$user;

    public UserHelper$3(User user) {
        this.val$user = user;
    }

    @Override
    public Object getRequest(Object[] objArr) {
        return UserHelper.toUserData(this.val$user);
    }

    @Override
    public Object getResponse(String str) {
        return null;
    }
}
