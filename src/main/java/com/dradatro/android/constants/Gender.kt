/*
 * Maps single-letter codes to constants; fromCode uppercases its input, so "f" gives FEMALE, and
 * any unknown code gives PREFER_NOT_TO_SAY.
 */
package com.dradatro.android.constants

enum class Gender(val code: String) {
    MALE("M"), FEMALE("F"), PREFER_NOT_TO_SAY("P");

    companion object {
        private val valuesByCode: Map<String?, Gender> = values().associateBy { it.code }

        fun fromCode(gender: String): Gender =
            valuesByCode[gender.uppercase()] ?: PREFER_NOT_TO_SAY
    }
}
