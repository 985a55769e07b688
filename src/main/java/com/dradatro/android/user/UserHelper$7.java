/*
 * Request helper for the avatar upload: getRequest puts the stored File into an
 * UploadAvatarRequest, and getResponse parses the JSON reply into an UploadAvatarResponse, from
 * which uploadAvatarPhoto later reads the new avatar URL.
 */
package com.dradatro.android.user;

import at.dradatro.server.comm.resources.data.user.UploadAvatarRequest;
import at.dradatro.server.comm.resources.data.user.UploadAvatarResponse;

import com.dradatro.android.webservice.Webservice;
import com.dradatro.android.webservice.WebserviceHelper;

import java.io.File;

public final class UserHelper$7 implements WebserviceHelper {
    public final File val$file;

    public UserHelper$7(File file) {
        this.val$file = file;
    }

    @Override
    public Object getRequest(Object[] objArr) {
        UploadAvatarRequest uploadAvatarRequest = new UploadAvatarRequest();
        uploadAvatarRequest.setFile(this.val$file);
        return uploadAvatarRequest;
    }

    @Override
    public Object getResponse(String str) {
        return (UploadAvatarResponse) Webservice.parseJson(str, UploadAvatarResponse.class);
    }
}
