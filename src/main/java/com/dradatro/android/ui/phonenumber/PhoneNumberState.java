/*
 * Lists the three outcomes of a phone number check: no error, already in use, or invalid.
 */
package com.dradatro.android.ui.phonenumber;

public enum PhoneNumberState {
    NO_ERROR,
    IN_USE_ERROR,
    INVALID_ERROR
}
