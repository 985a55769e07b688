package com.dradatro.android.deeplinking.annotations

/**
 * Use this annotation to enable a deep link with optional query parameters.
 *
 * **Usage example:**
 *
 * ```
 * @DeepLinkWithOptionalQueryParams
 * @DeepLink(Constants.DeepLinks.TRAINING_PLAN)
 * fun deepLinkHandler(@DeepLinkPathAndQuery pathAndQuery: PathAndQuery)  {
 *      val firstPathSegment = pathAndQuery.pathElements[0]
 *      val queryParameterA = pathAndQuery.queryParameters["queryA"]
 *
 *      if(queryParameterA == null) {
 *          return DeepLinkResult.Success(listOf(QueryParameterRequiredNavigationStep()))
 *      } else {
 *          return DeepLinkResult.Success(listOf())
 *      }
 *
 *
 * }
 * ```
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FUNCTION)
annotation class DeepLinkWithOptionalQueryParams
