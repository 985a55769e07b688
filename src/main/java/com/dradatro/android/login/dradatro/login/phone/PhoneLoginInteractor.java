/*
 * Implements the login interactor for phone-number accounts. checkUserExists wraps a Webservice
 * callback request in a Single. Validation checks that the id is a phone number and that the
 * password is non-empty. Password reset sends a single password_reset resource through usersApi.
 * The constructor fills context and usersApi from app-wide instances when their bits are set in
 * defaultsMask.
 */
package com.dradatro.android.login.dradatro.login.phone;

import android.content.Context;

import at.dradatro.server.comm.resources.data.auth.CheckUserExistResponse;

import com.dradatro.android.appcontextprovider.RtApplication;
import com.dradatro.android.login.contract.AccountType;
import com.dradatro.android.login.registration.Password;
import com.dradatro.android.login.dradatro.AccounttypesKt;
import com.dradatro.android.login.dradatro.login.PasswordLoginContract;
import com.dradatro.android.login.dradatro.login.UserExistsState;
import com.dradatro.android.login.webservice.LoginWebserviceDataWrapper;
import com.dradatro.android.network.base.data.Resource;
import com.dradatro.android.network.users.RtNetworkUsersReactive;
import com.dradatro.android.network.users.data.verification.ResetPasswordAttributes;
import com.dradatro.android.network.users.data.verification.ResetPasswordStructure;
import com.dradatro.android.results.settings.ResultsSettings;
import com.dradatro.android.results.util.ResultsTrackingHelper;
import com.dradatro.android.user.UserDataValidators;
import com.dradatro.android.webservice.Webservice;
import com.dradatro.android.webservice.callbacks.NetworkListener;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

import java.util.Collections;
import java.util.UUID;

public final class PhoneLoginInteractor implements PasswordLoginContract.Interactor {
    public final AccountType accountType;
    public final Context context;
    public final RtNetworkUsersReactive usersApi;

    public PhoneLoginInteractor(Context context, RtNetworkUsersReactive usersApi, int defaultsMask) {
        // Bits in defaultsMask select the default value for the matching argument.
        this.context = (defaultsMask & 1) != 0 ? RtApplication.getInstance() : context;
        // For example, a defaultsMask of 3 replaces both arguments, and a mask of 2 keeps the
        // given context and uses the shared usersApi instance.
        this.usersApi = (defaultsMask & 2) != 0 ? RtNetworkUsersReactive.Companion.getInstance() : usersApi;

        // The account type is fixed to the phone account type, whatever the arguments are.
        this.accountType = AccounttypesKt.PHONE_ACCOUNT_TYPE;
    }

    @Override
    public Single<UserExistsState> checkUserExists(final String loginId) {
        // Single.create runs the network request separately for each subscriber; nothing is sent
        // until the Single is subscribed to.
        return Single.create(new SingleOnSubscribe<UserExistsState>() {
            @Override
            public final void subscribe(final SingleEmitter<UserExistsState> emitter) {

                // Only the loginId is set in the request; every other field is passed as null.
                Webservice.checkUserExist(
                        LoginWebserviceDataWrapper.createCheckUserExistRequest(null, null, null, loginId, null, null),
                        new NetworkListener() {

                    @Override
                    public void onError(int statuscode, Exception error, String message) {
                        ResultsSettings.log("RtLogin", "checkUserExists request failed: " + statuscode);

                        CheckUserExistException.Error errorType;

                        // Status codes map to error types as follows: -500 gives NO_INTERNET, 500
                        // gives SERVER_ISSUE, and any other code, such as 404, gives
                        // GENERIC_ISSUE. Failures reach subscribers as errors;
                        // EXISTS_REQUEST_FAILED is not emitted here.
                        switch (statuscode) {
                            case -500:
                                errorType = CheckUserExistException.Error.NO_INTERNET;
                                break;
                            case 500:
                                errorType = CheckUserExistException.Error.SERVER_ISSUE;
                                break;
                            default:
                                errorType = CheckUserExistException.Error.GENERIC_ISSUE;
                        }
                        emitter.onError(new CheckUserExistException(errorType));
                    }

                    @Override
                    public void onSuccess(int statuscode, Object data) {
                        // The cast assumes that a successful checkUserExist call always delivers a
                        // CheckUserExistResponse.
                        CheckUserExistResponse response = (CheckUserExistResponse) data;

                        // The null check comes before unboxing the Boolean, so a missing exists
                        // value is treated as NOT_EXISTING instead of throwing.
                        if (response.getExists() != null && response.getExists())
                            emitter.onSuccess(UserExistsState.ALREADY_EXISTING);
                        else
                            emitter.onSuccess(UserExistsState.NOT_EXISTING);
                    }
                });
            }
        });
    }

    @Override
    public AccountType getAccountType() {
        return accountType;
    }

    @Override
    public boolean isInternetAvailable() {
        return ResultsTrackingHelper.isNetworkAvailable(context);
    }

    @Override
    public boolean isValidLoginId(String id) {
        return UserDataValidators.isValidPhoneNumber(id);
    }

    @Override
    public boolean isValidPassword(Password password) {
        // Any non-empty password passes; no length or strength rules are applied here.
        return !password.isEmpty();
    }

    @Override
    public Completable startPasswordReset(String loginId) {
        // The request body holds a single resource with a fresh random UUID as its id, type
        // password_reset, and attributes built from the phone number.
        ResetPasswordStructure resetPasswordStructure = new ResetPasswordStructure();
        Resource<ResetPasswordAttributes> resource = new Resource<>();

        resource.setId(UUID.randomUUID().toString());
        resource.setType("password_reset");
        resource.setAttributes(ResetPasswordAttributes.Companion.getRequestPasswordResetByPhone(loginId));
        resetPasswordStructure.setData(Collections.singletonList(resource));

        return usersApi.resetPassword(resetPasswordStructure);
    }
}
