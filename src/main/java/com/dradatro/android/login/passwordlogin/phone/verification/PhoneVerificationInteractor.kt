/*
 * Builds single-resource request payloads for starting and confirming a phone verification and
 * sends them through the shared reactive users client. It also answers the network check and the
 * SMS-code format check for the presenter. Both request methods wrap one resource of type
 * "phone_verification" in a structure whose data list holds only that resource. Confirming also
 * sets the verification id and the entered code.
 */
package com.dradatro.android.login.passwordlogin.phone.verification

import com.dradatro.android.appcontextprovider.RtApplication
import com.dradatro.android.network.base.data.Resource
import com.dradatro.android.network.users.RtNetworkUsersReactive
import com.dradatro.android.network.users.data.verification.PhoneVerificationAttributes
import com.dradatro.android.network.users.data.verification.PhoneVerificationStructure
import com.dradatro.android.util.NetworkUtil
import io.reactivex.Single
import java.util.Collections

class PhoneVerificationInteractor : PhoneVerificationContract.Interactor {

    override fun requestVerification(phoneNumber: String):
            Single<PhoneVerificationStructure> {
        val resource = Resource<PhoneVerificationAttributes?>()
        resource.type = "phone_verification"
        // Only the phone number is filled in; the other four attribute positions stay null when
        // starting a verification.
        resource.attributes = PhoneVerificationAttributes(phoneNumber, null, null, null, null)
        val structure = PhoneVerificationStructure()
        // singletonList gives an immutable one-element list, so the payload always carries exactly
        // one resource.
        structure.data = Collections.singletonList(resource)

        return RtNetworkUsersReactive.getInstance().startPhoneVerification(structure)
    }

    override fun isNetworkAvailable(): Boolean {
        return NetworkUtil.isNetworkAvailable(RtApplication.getInstance())
    }

    override fun confirmVerification(phoneVerificationId: String, phoneNumber: String, smsToken: String): Single<PhoneVerificationStructure> {
        val resource = Resource<PhoneVerificationAttributes>()
        // The id ties this confirmation to the verification that was started earlier.
        resource.id = phoneVerificationId
        resource.type = "phone_verification"
        // The phone number goes in the first attribute position and the SMS code in the last; the
        // three between stay null.
        resource.attributes = PhoneVerificationAttributes(phoneNumber, null, null, null, smsToken)

        val structure = PhoneVerificationStructure()
        structure.data = Collections.singletonList(resource)

        return RtNetworkUsersReactive
                .getInstance()
                .confirmPhoneVerification(phoneNumber, structure)
    }

    override fun isSmsTokenValid(smsToken: String): Boolean {
        // The regex must match the whole string, so this accepts exactly six digits: "123456"
        // passes, while "12345", "12a456" and an empty string fail.
        return smsToken.matches("""[0-9]+""".toRegex()) && smsToken.length == 6
    }

    companion object
}
