/*
 * Lists each gender with a one-letter code.
 */
package com.dradatro.android.user

import java.util.Locale

enum class Gender(val code: String) {
    MALE("M"),
    FEMALE("F"),
    PREFER_NOT_TO_SAY("P");

    companion object {
        private val byCode = Gender.values().associateBy { it.code }
        /**
         * The code is upper-cased with a fixed locale before lookup, so "f" gives FEMALE; any code
         * that doesn't match gives PREFER_NOT_TO_SAY.
         */
        fun fromCode(code: String) = byCode[code.uppercase(Locale.US)] ?: PREFER_NOT_TO_SAY
    }
}
