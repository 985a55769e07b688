/*
 * Attributes payload of a phone verification resource: the phone is required, while the three
 * timestamps and the token default to null.
 */
package com.dradatro.android.network.users.data.verification

import com.google.gson.annotations.JsonAdapter
import com.dradatro.android.network.base.data.Attributes
import com.dradatro.android.network.base.jsonadapter.ExcludeIfNullAdapterLong
import com.dradatro.android.network.base.jsonadapter.ExcludeIfNullAdapterString

/**
 * With nullSafe = false on each adapter, Gson hands null values to the adapter itself instead of
 * wrapping it to write null.
 */
data class PhoneVerificationAttributes(
      val phone: String,
      @JsonAdapter(ExcludeIfNullAdapterLong::class, nullSafe = false)
      val createdAt: Long? = null,
      @JsonAdapter(ExcludeIfNullAdapterLong::class, nullSafe = false)
      val sentAt: Long? = null,
      @JsonAdapter(ExcludeIfNullAdapterLong::class, nullSafe = false)
      val confirmedAt: Long? = null,
      @JsonAdapter(ExcludeIfNullAdapterString::class, nullSafe = false)
      val token: String? = null
) : Attributes() {
}
