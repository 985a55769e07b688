/*
 * Implements the password-login interactor for email accounts. It checks the login id as an email
 * address and leaves password validity to the Password object itself. It checks connectivity
 * through the stored context. It turns a reset request for an email address into a one-resource
 * structure that is sent through the users API. Every method reads only the fields set once in the
 * constructor, so the constructor must run first, and no state changes after it.
 */
package com.dradatro.android.login.dradatro.login.email;

import android.content.Context;

import com.dradatro.android.appcontextprovider.RtApplication;
import com.dradatro.android.login.contract.AccountType;
import com.dradatro.android.login.registration.Password;
import com.dradatro.android.login.dradatro.AccounttypesKt;
import com.dradatro.android.login.dradatro.login.PasswordLoginContract;
import com.dradatro.android.network.base.data.Resource;
import com.dradatro.android.network.users.RtNetworkUsersReactive;
import com.dradatro.android.network.users.data.verification.ResetPasswordAttributes;
import com.dradatro.android.network.users.data.verification.ResetPasswordStructure;
import com.dradatro.android.results.util.ResultsTrackingHelper;
import com.dradatro.android.user.UserDataValidators;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.internal.operators.single.SingleNever;
import io.reactivex.plugins.RxJavaPlugins;

import java.util.Collections;
import java.util.UUID;

/**
 * Email-and-password login. The account type is fixed once, at construction, to the Dradatro
 * email type.
 */
public final class EmailLoginInteractor implements PasswordLoginContract.Interactor {
    public final Context context;
    public final RtNetworkUsersReactive usersApi;
    public final AccountType accountType;

    // Bits of i select defaults: 1 for the context, 2 for the users API.
    public EmailLoginInteractor(Context context, RtNetworkUsersReactive rtNetworkUsersReactive, int i) {
        // With bit 1 set, the context argument is ignored and the application instance is used
        // instead. For example, i = 3 ignores both arguments, and i = 0 keeps both as passed.
        Context applicationInstance = (i & 1) != 0 ? RtApplication.getInstance() : context;
        RtNetworkUsersReactive rtNetworkUsersReactive2 = (i & 2) != 0 ? RtNetworkUsersReactive.Companion.getInstance() : rtNetworkUsersReactive;
        this.context = applicationInstance;
        this.usersApi = rtNetworkUsersReactive2;
        // Unlike the context and API, the account type has no override. Each instance reports the
        // same email account type whatever i is.
        this.accountType = AccounttypesKt.getDradatroEmailAccountType();
    }

    // Email login never checks for an existing user, so this never emits.
    @Override
    public Single<Object> checkUserExists(String loginId) {
        return RxJavaPlugins.onAssembly(SingleNever.INSTANCE);
    }

    @Override
    public AccountType getAccountType() {
        return this.accountType;
    }

    @Override
    public boolean isInternetAvailable() {
        // Connectivity is read through the context chosen in the constructor. With bit 1 set, that
        // is the application instance rather than the caller's context.
        return ResultsTrackingHelper.isNetworkAvailable(this.context);
    }

    @Override
    public boolean isValidLoginId(String loginId) {
        // The loginId is passed as a CharSequence to the shared email validator. No trimming or
        // other rule is applied here first.
        return UserDataValidators.isValidEmail((CharSequence) loginId);
    }

    @Override
    public boolean isValidPassword(Password password) {
        // The result is simply the negation of the Password object's own invalid flag. No length
        // or content rule is added in this class.
        return !password.isInvalid();
    }

    @Override
    public Completable startPasswordReset(String loginId) {
        // The request holds exactly one resource of type password_reset, with a fresh random UUID
        // as its id. That resource is wrapped in a single-element list.
        ResetPasswordStructure resetPasswordStructure = new ResetPasswordStructure();
        Resource<ResetPasswordAttributes> resource = new Resource<>();
        resource.setId(UUID.randomUUID().toString());
        resource.setType("password_reset");
        // The attributes are built by the email-specific factory from the login id exactly as
        // given.
        resource.setAttributes(ResetPasswordAttributes.Companion.getRequestPasswordResetByEmail(loginId));
        resetPasswordStructure.setData(Collections.singletonList(resource));
        // The Completable from the users API is returned as-is, with no error mapping in this
        // class.
        return this.usersApi.resetPassword(resetPasswordStructure);
    }
}
