package com.dradatro.android.formatter.addressformatter

import unnamed.AddressField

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
     * A null field, or any constant not listed, returns null, same as an unset value.
     */
    fun getFieldValue(field: AddressField?) = when (field) {
        AddressField.Name -> name
        // AdminLevel1 reads state and AdminLevel2 reads province.
        AddressField.AdminLevel1 -> state
        AddressField.AdminLevel2 -> province
        AddressField.Address -> address
        AddressField.Country -> country
        AddressField.CountryCode -> countryCode
        AddressField.Locality -> city
        // DependentLocality reads district.
        AddressField.DependentLocality -> district
        AddressField.FirstName -> firstName
        AddressField.MiddleName -> middleName
        AddressField.LastName -> lastName
        AddressField.Organization -> organization
        AddressField.PostalCode -> zip
        AddressField.SortingCode -> sortingCode
        AddressField.Phone -> phone
        else -> null
    }
}
