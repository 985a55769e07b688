package com.dradatro.android.network.base.exceptions

import java.io.IOException
import okhttp3.Response

/**
 * Thrown instead of handing on a rate limited response (429, 503), or for a request to an endpoint
 * whose rate limit has not run out: retry after [timeout] ms from the time of [response].
 */
class RateLimitException(val response: Response, val timeout: Long) :
    IOException("Rate limited for $timeout ms: ${response.request.url}")
