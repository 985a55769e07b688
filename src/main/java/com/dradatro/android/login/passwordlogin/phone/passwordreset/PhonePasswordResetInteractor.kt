/*
 * Builds the phone password-reset requests and runs the local checks that the presenter makes
 * before any network call. Both requests wrap one Resource of type "password_reset" in a
 * ResetPasswordStructure and give it a new random UUID as its id. resendSmsToken sends the
 * structure through resetPassword, and setNewPassword sends it through confirmPassword. The
 * network, password and token checks work without I/O.
 */
package com.dradatro.android.login.passwordlogin.phone.passwordreset

import android.content.Context

import com.dradatro.android.network.base.data.Resource
import com.dradatro.android.network.users.RtNetworkUsersReactive
import com.dradatro.android.network.users.data.verification.ResetPasswordAttributes
import com.dradatro.android.network.users.data.verification.ResetPasswordStructure
import com.dradatro.android.user.UserDataValidators
import com.dradatro.android.util.NetworkUtil

import io.reactivex.Completable

import java.util.UUID

class PhonePasswordResetInteractor(private val context: Context) : PhonePasswordResetContract.Interactor {
    override fun resendSmsToken(phoneNumber: String): Completable {
        val requestStructure = ResetPasswordStructure().apply {
            data = listOf(Resource<ResetPasswordAttributes>().apply {
                id = UUID.randomUUID().toString()
                type = "password_reset"
                attributes = ResetPasswordAttributes.getRequestPasswordResetByPhone(phoneNumber)
            })
        }
        return RtNetworkUsersReactive.get().resetPassword(requestStructure)
    }

    override fun setNewPassword(phoneNumber: String, smsToken: String, password: String): Completable {
        val requestStructure = ResetPasswordStructure().apply {
            data = listOf(Resource<ResetPasswordAttributes>().apply {
                id = UUID.randomUUID().toString()
                type = "password_reset"
                // The same password value goes into both password arguments, so the two can never
                // differ in the request.
                attributes = ResetPasswordAttributes.getConfirmPasswordByPhone(phoneNumber, password, password, smsToken)
            })
        }
        return RtNetworkUsersReactive.get().confirmPassword(requestStructure)
    }

    /**
     * Uses the Context given at construction.
     */
    override fun isNetworkAvailable(): Boolean = NetworkUtil.isNetworkAvailable(context)

    override fun isPasswordValid(password: String): Boolean = UserDataValidators.isPasswordValid(password)

    override fun isSmsTokenValid(smsToken: String): Boolean {
        // matches needs the whole string to be digits and "+" needs at least one, so "" fails.
        // "123456" passes, "12345" fails the length check and "12a456" fails the pattern.
        return smsToken.matches("[0-9]+".toRegex()) && smsToken.length == 6
    }
}
