/*
 * Gender values with their stored codes; byCode finds a constant by its code.
 */
package com.lorvidex.mobile.sso.deviceaccount

enum class Gender(val code: String) {
    MALE("male"),
    FEMALE("female"),
    PREFER_NOT_TO_SAY("pns");

    companion object {
        internal val byCode = values().associateBy { it.code }
    }
}
