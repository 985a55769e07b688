/*
 * Plain value holding a user's id, country and member id.
 */
package com.dradatro.android.creatorsclub.api.domain

data class MemberDetails(
    val userId: String,
    val country: String,
    val memberId: String,
)
