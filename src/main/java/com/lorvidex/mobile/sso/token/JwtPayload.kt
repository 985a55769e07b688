/*
 * Holds the claims decoded from a token payload as nullable values. The Moshi annotations map
 * snake_case JSON names such as first_name onto the properties and ask for a matching adapter.
 * Three computed properties return guid, acid and mobile under other names.
 */
package com.lorvidex.mobile.sso.token

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import java.time.LocalDate

@JsonClass(generateAdapter = true)
public data class JwtPayload(
    @Json(name = "guid") val guid: String?,
    @Json(name = "acid") val acid: String?,
    @Json(name = "first_name") val firstName: String?,
    @Json(name = "last_name") val lastName: String?,
    @Json(name = "birthdate") val birthDate: LocalDate?,
    @Json(name = "email") val email: String?,
    @Json(name = "member_id") val memberId: String?,
    @Json(name = "mobile") val mobile: String?,
    @Json(name = "sub") val subject: String? = null,
    @Json(name = "username") val username: String? = null
) {
    // the claims under the names that the device account store reads
    val userId: String? get() = guid
    val alternateUserId: String? get() = acid
    val mobileNumber: String? get() = mobile
}
