/*
 * Holds two flags about the account's email: whether it is confirmed and whether it is valid.
 */
package com.dradatro.android.useraccounts.data.domain

data class UserAccount(
    val emailConfirmed: Boolean,
    val emailValid: Boolean
)
