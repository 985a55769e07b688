/*
 * A Throwable carrying only an ErrorType, so equality compares that type.
 */
package com.dradatro.android.userprofile.repo

data class ProfileError(val type: ErrorType) : Throwable()
