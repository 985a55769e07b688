/*
 * Three membership levels: full, lite, or none at all.
 */
package com.dradatro.android.creatorsclub.api.domain

enum class MembershipType {
    MEMBERSHIP,
    MEMBERSHIP_LITE,
    NO_MEMBERSHIP
}
