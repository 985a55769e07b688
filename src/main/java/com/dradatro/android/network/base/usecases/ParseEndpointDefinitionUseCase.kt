/*
 * Replaces each encoded path segment that fails the pattern with a placeholder, so /users/42
 * becomes /users/<dynamic_path_part>.
 */
package com.dradatro.android.network.base.usecases

import okhttp3.HttpUrl

internal class ParseEndpointDefinitionUseCase {
    /**
     * This also matches empty segments, such as the leading one.
     */
    private val pathPattern = "[a-z_.-]*|[a-z]+[0-9]".toRegex()

    fun normalizePath(requestUrl: HttpUrl): String = requestUrl.encodedPath
        .split("/")
        .joinToString(separator = "/") { part ->
            if (pathPattern.matches(part)) {
                part
            } else {
                "<dynamic_path_part>"
            }
        }
}
