/*
 * Maps a failure thrown by a network call onto a SocialProfileError: connection and unknown-host
 * failures become NO_CONNECTION, an HTTP 404 becomes NOT_FOUND, and anything else becomes OTHER,
 * always keeping the original throwable as the cause.
 */
package com.dradatro.android.network.socialprofiles.data;

import com.dradatro.android.network.socialprofiles.domain.SocialProfileError;

import java.net.ConnectException;
import java.net.UnknownHostException;

import retrofit2.HttpException;

public final class ErrorMappingKt {
    public static final SocialProfileError toDomainObject(Throwable e) {
        if ((e instanceof ConnectException) || (e instanceof UnknownHostException)) {
            return new SocialProfileError(SocialProfileError.Type.NO_CONNECTION, e);
        }
        return (e instanceof HttpException) && ((HttpException) e).code() == 404 ? new SocialProfileError(SocialProfileError.Type.NOT_FOUND, e) : new SocialProfileError(SocialProfileError.Type.OTHER, e);
    }
}
