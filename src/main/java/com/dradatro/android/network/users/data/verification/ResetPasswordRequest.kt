package com.dradatro.android.network.users.data.verification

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
