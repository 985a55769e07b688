/*
 * Holds optional name, address and contact fields and lets callers read any one of them by its
 * AddressField key. Every property defaults to null, so an instance can be built from only the
 * known parts.
 */
package com.dradatro.android.formatter.addressformatter

data class AddressData(
    val name: String? = null,
    val firstName: String? = null,
    val middleName: String? = null,
    val lastName: String? = null,
    val address: String? = null,
    val city: String? = null,
    val state: String? = null,
    val province: String? = null,
    val countryCode: String? = null,
    val country: String? = null,
    val zip: String? = null,
    val district: String? = null,
    val organization: String? = null,
    val sortingCode: String? = null,
    val phone: String? = null
) {
    /**
     * Each of the fifteen listed AddressField constants maps to its matching property. The else
     * branch covers a null key and any other constant, so getFieldValue(null) gives null, just as
     * an unset field does.
     */
    fun getFieldValue(field: AddressField?) = when (field) {
        AddressField.NAME -> name
        AddressField.STATE -> state
        AddressField.PROVINCE -> province
        AddressField.ADDRESS -> address
        AddressField.COUNTRY -> country
        AddressField.COUNTRY_CODE -> countryCode
        AddressField.CITY -> city
        AddressField.DISTRICT -> district
        AddressField.FIRST_NAME -> firstName
        AddressField.MIDDLE_NAME -> middleName
        AddressField.LAST_NAME -> lastName
        AddressField.ORGANIZATION -> organization
        AddressField.ZIP -> zip
        AddressField.SORTING_CODE -> sortingCode
        AddressField.PHONE -> phone
        else -> null
    }
}
