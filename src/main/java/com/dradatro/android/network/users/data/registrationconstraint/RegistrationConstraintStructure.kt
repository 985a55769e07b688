package com.dradatro.android.network.users.data.registrationconstraint

import com.dradatro.android.network.base.annotations.QueryMapName
import com.dradatro.android.network.base.data.Attributes
import com.dradatro.android.network.base.data.CommunicationError
import com.dradatro.android.network.base.data.CommunicationStructure
import com.dradatro.android.network.base.data.Meta
import com.dradatro.android.network.base.data.QueryMap
import com.dradatro.android.network.users.data.registrationconstraint.domain.RegistrationConstraints

/**
 * Filter of the registration constraints: the constraint type and the country (ISO code) that it
 * applies to.
 */
class RegistrationConstraintFilter(
    @QueryMapName("type")
    var type: String?,
    @QueryMapName("country.iso")
    var countryCode: String?
) : QueryMap() {
    override fun getKey() = "filter"
}

/**
 * Attributes of a registration constraint, e.g. of "min_age_registration_constraint" the minimum
 * age that a user of the country must have.
 */
class RegistrationConstraintAttributes : Attributes() {
    var minAge: Int? = null
}

class RegistrationConstraintStructure :
    CommunicationStructure<RegistrationConstraintAttributes, Attributes, Meta, CommunicationError>()

/**
 * The constraints of the answer; the minimum age is taken from the first constraint that has one.
 */
fun toDomainObject(structure: RegistrationConstraintStructure): RegistrationConstraints =
    RegistrationConstraints(structure.data?.firstNotNullOfOrNull { it.attributes?.minAge })
