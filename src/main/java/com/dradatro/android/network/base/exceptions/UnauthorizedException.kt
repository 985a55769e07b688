/*
 * Wraps the HTTP response of an unauthorized call in an IOException.
 */
package com.dradatro.android.network.base.exceptions

import java.io.IOException

import okhttp3.Response

data class UnauthorizedException(val response: Response): IOException()
