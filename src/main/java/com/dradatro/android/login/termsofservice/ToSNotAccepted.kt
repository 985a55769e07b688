package com.dradatro.android.login.termsofservice

/**
 * Ends a login or start flow when the user declines the terms of service.
 */
class ToSNotAccepted : Exception()
