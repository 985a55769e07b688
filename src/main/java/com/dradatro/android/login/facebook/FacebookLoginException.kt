/*
 * Holds whether the Facebook login was aborted, plus any underlying exception.
 */
package com.dradatro.android.login.facebook

@Suppress("RuntimeExceptionTypeDetector")
internal data class FacebookLoginException(val aborted: Boolean, val exception: java.lang.Exception?) : RuntimeException()
