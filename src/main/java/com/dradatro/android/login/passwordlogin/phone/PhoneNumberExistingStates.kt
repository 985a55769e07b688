/*
 * Three outcomes of checking whether a phone number already exists.
 */
package com.dradatro.android.login.passwordlogin.phone

enum class PhoneNumberExistingStates {
    NOT_EXISTING,
    ALREADY_EXISTING,
    EXISTS_REQUEST_FAILED
}
