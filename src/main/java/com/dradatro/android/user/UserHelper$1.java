/*
 * Supplies the request body and response parser for the profile (me) call: getRequest wraps the
 * stored routesUpdatedAt, which may be null, into a MeRequest, and getResponse parses the JSON
 * reply into a MeResponse.
 */
package com.dradatro.android.user;

import at.dradatro.server.comm.resources.data.user.MeRequest;
import at.dradatro.server.comm.resources.data.user.MeResponse;

import com.dradatro.android.webservice.Webservice;
import com.dradatro.android.webservice.WebserviceHelper;

public final class UserHelper$1 implements WebserviceHelper {
    public final Long val$routesUpdatedAt;

    public UserHelper$1(Long l) {
        this.val$routesUpdatedAt = l;
    }

    @Override
    public Object getRequest(Object[] objArr) {
        MeRequest meRequest = new MeRequest();
        meRequest.setRoutesUpdatedAt(this.val$routesUpdatedAt);
        return meRequest;
    }

    @Override
    public Object getResponse(String str) {
        return (MeResponse) Webservice.parseJson(str, MeResponse.class);
    }
}
