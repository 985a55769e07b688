package com.dradatro.android.deeplinking.annotations

/**
 * Use this annotation to consume the path segments and query parameters of a given url in a deep link handler function.
 *
 * **Usage example:**
 *
 * ```
 * @DeepLink("https://www.sportsapp.example/{pathel}")
 * fun deepLinkHandler(@DeepLinkPathAndQuery pathAndQuery: PathAndQuery)  {
 *      val firstPathSegment = pathAndQuery.pathElements[0]
 *      val queryParameterA = pathAndQuery.queryParameters["queryA"]
 *
 *      return DeepLinkResult.Success(listOf())
 * }
 * ```
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.VALUE_PARAMETER)
annotation class DeepLinkPathAndQuery
