package com.dradatro.android.network.users.data.registrationconstraint.domain

/**
 * What a registration in a country requires: the minimum age, when the country has one.
 */
data class RegistrationConstraints(val minAge: Int?)
