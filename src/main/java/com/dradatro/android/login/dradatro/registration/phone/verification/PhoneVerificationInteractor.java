/*
 * Carries out the phone verification steps against the network. It reads connectivity through the
 * application instance and checks the SMS token locally. It builds each of the two requests as a
 * single phone_verification resource and sends it to the users endpoint. The first request carries
 * only the phone number, and the second adds the verification id and the token.
 */
package com.dradatro.android.login.dradatro.registration.phone.verification;

import com.dradatro.android.appcontextprovider.RtApplication;
import com.dradatro.android.network.base.data.Resource;
import com.dradatro.android.network.users.RtNetworkUsersReactive;
import com.dradatro.android.network.users.data.verification.PhoneVerificationAttributes;
import com.dradatro.android.network.users.data.verification.PhoneVerificationStructure;
import com.dradatro.android.results.util.ResultsTrackingHelper;

import io.reactivex.Single;

import java.util.Collections;

import kotlin.text.Regex;

public final class PhoneVerificationInteractor implements PhoneVerificationContract.Interactor {
    @Override
    public boolean isInternetConnectionAvailable() {
        return ResultsTrackingHelper.isNetworkAvailable(RtApplication.getInstance());
    }

    /**
     * Both conditions must hold, so a token such as "12345" fails on length even if the regex
     * accepts it; when the regex call returns false, the length is never read.
     */
    @Override
    public boolean isSmsTokenValid(String smsToken) {
        // a valid token consists of exactly six digits
        return new Regex("[0-9]+").b(smsToken) && smsToken.length() == 6;
    }

    @Override
    public Single<PhoneVerificationStructure> requestPhoneVerificationSmsToken(String phoneNumber) {
        PhoneVerificationStructure phoneVerificationStructure = new PhoneVerificationStructure();
        Resource phoneVerificationResource = new Resource<>();
        phoneVerificationResource.setType("phone_verification");
        // Only the first of the five attribute arguments is set here and the rest stay null; no
        // resource id is set.
        phoneVerificationResource.setAttributes(new PhoneVerificationAttributes(phoneNumber, null, null, null, null));
        phoneVerificationStructure.setData(Collections.singletonList(phoneVerificationResource));
        return RtNetworkUsersReactive.Companion.getEndpoint().startPhoneVerification(phoneVerificationStructure);
    }

    @Override
    public Single<PhoneVerificationStructure> sendPhoneNumberConfirmationRequest(String phoneVerificationId, String phoneNumber, String smsToken) {
        PhoneVerificationStructure phoneVerificationStructure = new PhoneVerificationStructure();
        Resource phoneVerificationResource = new Resource<>();
        phoneVerificationResource.setId(phoneVerificationId);
        phoneVerificationResource.setType("phone_verification");
        phoneVerificationResource.setAttributes(new PhoneVerificationAttributes(phoneNumber, null, null, null, smsToken));
        phoneVerificationStructure.setData(Collections.singletonList(phoneVerificationResource));
        // The phone number is sent twice, once as a separate endpoint argument and once inside the
        // attributes, with the token in the fifth attribute slot.
        return RtNetworkUsersReactive.Companion.getEndpoint().confirmPhoneVerification(phoneNumber, phoneVerificationStructure);
    }
}
