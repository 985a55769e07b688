/*
 * Plain domain record of a phone verification; the token and timestamps may be null.
 */
package com.dradatro.android.network.users.data.verification

data class PhoneVerification(
      val id: String,
      val phone: String,
      val type: String,
      val token: String?,
      val sentAt: Long?,
      val confirmedAt: Long?,
      val createdAt: Long?
)
