package com.dradatro.android.appstart

/**
 * Ends an app start flow: the user chose to log in with another account.
 */
class LoginWithOtherAccountException : Exception()
