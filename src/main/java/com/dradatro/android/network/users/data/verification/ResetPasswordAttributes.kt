/*
 * Builds the attributes of a password reset resource: a private constructor leaves every field
 * null, and companion factories fill just the fields that a reset request or its confirmation, by
 * email or phone, needs.
 */
package com.dradatro.android.network.users.data.verification

import com.google.gson.annotations.JsonAdapter
import com.dradatro.android.network.base.data.Attributes
import com.dradatro.android.network.base.jsonadapter.ExcludeIfNullAdapterString

/**
 * Each field is a nullable var so a factory can set its subset inside apply; fields it skips stay
 * null.
 */
data class ResetPasswordAttributes private constructor(
      @JsonAdapter(ExcludeIfNullAdapterString::class, nullSafe = false)
      var email: String? = null,
      @JsonAdapter(ExcludeIfNullAdapterString::class, nullSafe = false)
      var phone: String? = null,
      @JsonAdapter(ExcludeIfNullAdapterString::class, nullSafe = false)
      var password: String? = null,
      @JsonAdapter(ExcludeIfNullAdapterString::class, nullSafe = false)
      var passwordConfirm: String? = null,
      @JsonAdapter(ExcludeIfNullAdapterString::class, nullSafe = false)
      var token: String? = null
) : Attributes() {
  companion object {
    /**
     * Request step: only email is set, so phone, password, passwordConfirm and token remain null.
     */
    fun getRequestPasswordResetByEmail(email: String?): ResetPasswordAttributes {
      return ResetPasswordAttributes().apply {
        this.email = email
      }
    }

    fun getRequestPasswordResetByPhone(phone: String?): ResetPasswordAttributes {
      return ResetPasswordAttributes().apply {
        this.phone = phone
      }
    }

    /**
     * Confirmation step: password, its confirmation and token go with the email; no match between
     * the two passwords is checked here.
     */
    fun getConfirmPasswordByEmail(email: String?,
                                  password: String?,
                                  passwordConfirm: String?,
                                  token: String?): ResetPasswordAttributes {
      return ResetPasswordAttributes().apply {
        this.email = email
        this.password = password
        this.passwordConfirm = passwordConfirm
        this.token = token
      }
    }

    /**
     * Same as the email confirmation, with phone in place of email.
     */
    fun getConfirmPasswordByPhone(phone: String?,
                                  password: String?,
                                  passwordConfirm: String?,
                                  token: String?): ResetPasswordAttributes {
      return ResetPasswordAttributes().apply {
        this.phone = phone
        this.password = password
        this.passwordConfirm = passwordConfirm
        this.token = token
      }
    }
  }
}
