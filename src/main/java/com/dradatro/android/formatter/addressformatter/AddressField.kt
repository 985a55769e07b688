/*
 * Enumerates address parts, each tied to a percent-prefixed code. fromCode maps a code back to its
 * field by scanning all values.
 */
package com.dradatro.android.formatter.addressformatter

enum class AddressField(val code: String) {
    NAME("%N"),
    FIRST_NAME("%F"),
    MIDDLE_NAME("%M"),
    LAST_NAME("%L"),
    ORGANIZATION("%O"),
    ADDRESS("%A"),
    DISTRICT("%D"),
    CITY("%C"),
    STATE("%S"),
    PROVINCE("%P"),
    COUNTRY_CODE("%I"),
    COUNTRY("%R"),
    ZIP("%Z"),
    PHONE("%T"),
    SORTING_CODE("%X");

    companion object {
        fun fromCode(code: String): AddressField? {
            // Matching is exact and case-sensitive, so %n or any unknown code returns null.
            return values().firstOrNull { it.code == code }
        }
    }
}
