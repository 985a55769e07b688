/*
 * Implements the phone reset interactor. It checks connectivity through the given context and
 * checks the SMS token's format locally. It builds password_reset requests for the users API: one
 * asks for the token again, and one confirms the new password with it. Both requests have the same
 * shape, a single resource with a random UUID id in a one-element list. They differ only in their
 * attributes and in which API call sends them.
 */
package com.dradatro.android.login.dradatro.login.phone.passwordreset;

import android.content.Context;

import com.dradatro.android.login.registration.Password;
import com.dradatro.android.network.base.data.Resource;
import com.dradatro.android.network.users.RtNetworkUsersReactive;
import com.dradatro.android.network.users.data.verification.ResetPasswordAttributes;
import com.dradatro.android.network.users.data.verification.ResetPasswordStructure;
import com.dradatro.android.results.util.ResultsTrackingHelper;

import io.reactivex.Completable;

import java.util.Collections;
import java.util.UUID;

import kotlin.text.Regex;

public final class PhonePasswordResetInteractor implements PhonePasswordResetContract.Interactor {
    public final Context context;
    public final RtNetworkUsersReactive usersApi;

    // Bit 2 of i selects the default users API.
    public PhonePasswordResetInteractor(Context context, RtNetworkUsersReactive rtNetworkUsersReactive, int i) {
        // The context is always the argument as given, because i has no bit for it here, unlike in
        // the email interactor.
        RtNetworkUsersReactive usersReactive = (i & 2) != 0 ? RtNetworkUsersReactive.Companion.getInstance() : rtNetworkUsersReactive;
        this.context = context;
        this.usersApi = usersReactive;
    }

    @Override // com.dradatro.android.login.dradatro.login.phone.passwordreset.PhonePasswordResetContract.Interactor
    public boolean isInternetAvailable() {
        // Connectivity is read through the caller's context, since this class never substitutes a
        // default one.
        return ResultsTrackingHelper.isNetworkAvailable(this.context);
    }

    @Override // com.dradatro.android.login.dradatro.login.phone.passwordreset.PhonePasswordResetContract.Interactor
    public boolean isValidSmsToken(String smsToken) {
        // The && operator stops before the length check whenever the pattern call returns false.
        // Apart from the pattern, the token must have exactly six characters, so "12345" fails on
        // length alone.
        return new Regex("[0-9]+").b(smsToken) && smsToken.length() == 6;
    }

    @Override // com.dradatro.android.login.dradatro.login.phone.passwordreset.PhonePasswordResetContract.Interactor
    public Completable resendSmsToken(String phoneNumber) {
        // The Resource is used as a raw type, without a type argument. It receives the phone-based
        // reset-request attributes below.
        Resource resource = new Resource();
        resource.setId(UUID.randomUUID().toString());
        resource.setType("password_reset");
        resource.setAttributes(ResetPasswordAttributes.Companion.getRequestPasswordResetByPhone(phoneNumber));
        ResetPasswordStructure resetPasswordStructure = new ResetPasswordStructure();
        resetPasswordStructure.setData(Collections.singletonList(resource));
        // This uses the same resetPassword call as the email interactor's reset request, but with
        // phone attributes instead of email ones.
        return this.usersApi.resetPassword(resetPasswordStructure);
    }

    @Override // com.dradatro.android.login.dradatro.login.phone.passwordreset.PhonePasswordResetContract.Interactor
    public Completable setNewPassword(String phoneNumber, String smsToken, Password password) {
        Resource resource = new Resource();
        resource.setId(UUID.randomUUID().toString());
        resource.setType("password_reset");
        // password.getValue() fills both middle arguments with the same string, so the two values
        // sent always match. The token goes last, after them.
        resource.setAttributes(ResetPasswordAttributes.Companion.getConfirmPasswordByPhone(phoneNumber, password.getValue(),
                password.getValue(), smsToken));
        ResetPasswordStructure resetPasswordStructure = new ResetPasswordStructure();
        resetPasswordStructure.setData(Collections.singletonList(resource));
        // Unlike resendSmsToken, this request goes to confirmPassword. Its Completable is returned
        // without any error mapping.
        return this.usersApi.confirmPassword(resetPasswordStructure);
    }
}
