package com.dradatro.android.network.base.exceptions

import java.io.IOException
import okhttp3.Response

/**
 * Thrown instead of handing on a response with HTTP 410: the server no longer supports the app's
 * api version.
 */
class ApiDeprecatedException(val response: Response) : IOException("API deprecated: ${response.request.url}")
