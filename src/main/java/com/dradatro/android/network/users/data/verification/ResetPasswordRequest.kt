package com.dradatro.android.network.users.data.verification

import com.dradatro.android.network.base.data.Attributes
import com.dradatro.android.network.base.data.Resource

/**
 * Only id and resetMethod have to be given. Every other field defaults to null.
 */
data class ResetPasswordRequest(
      val id: String,
      val email: String? = null,
      val phone: String? = null,
      val resetMethod: ResetBy,
      val password: String? = null,
      val passwordConfirm: String? = null,
      val token: String? = null
) {
  enum class ResetBy {
    PHONE,
    EMAIL
  }
}

/**
 * The "password_reset" resource of this request: a request of a reset (isConfirmation false: just the
 * email or phone that [ResetPasswordRequest.resetMethod] names) or its confirmation (with the new password,
 * its confirmation and the token).
 */
fun ResetPasswordRequest.toNetworkObject(isConfirmation: Boolean): ResetPasswordStructure = ResetPasswordStructure()
      .apply {
        data = listOf(Resource<Attributes>().apply {
          id = this@toNetworkObject.id
          type = "password_reset"
          attributes = when {
            !isConfirmation && resetMethod == ResetPasswordRequest.ResetBy.EMAIL ->
              ResetPasswordAttributes.getRequestPasswordResetByEmail(email)
            !isConfirmation -> ResetPasswordAttributes.getRequestPasswordResetByPhone(phone)
            resetMethod == ResetPasswordRequest.ResetBy.EMAIL ->
              ResetPasswordAttributes.getConfirmPasswordByEmail(email, password, passwordConfirm, token)
            else -> ResetPasswordAttributes.getConfirmPasswordByPhone(phone, password, passwordConfirm, token)
          }
        })
      }
