package com.dradatro.android.login.facebook

/**
 * Holds no members.
 */
internal object RxFacebook
