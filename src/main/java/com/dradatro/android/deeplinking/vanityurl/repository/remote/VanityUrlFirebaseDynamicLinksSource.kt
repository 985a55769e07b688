/*
 * Resolves vanity URLs to deep links and builds short links through Firebase Dynamic Links,
 * turning the callback-based tasks into suspend functions with suspendCancellableCoroutine. Each
 * operation fails fast when there is no active network. Otherwise it starts the Firebase task and
 * resumes the continuation from its success or failure listener. Every failure goes through a
 * private extension that throws only while the continuation is still active. Resolution is also
 * timed through the shared tracker and logs one APM error event per failure; short-link creation
 * does neither.
 */
package com.dradatro.android.deeplinking.vanityurl.repository.remote

import android.content.Context
import android.net.ConnectivityManager
import android.net.Uri
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import com.google.firebase.dynamiclinks.ShortDynamicLink
import com.google.firebase.dynamiclinks.ktx.androidParameters
import com.google.firebase.dynamiclinks.ktx.description
import com.google.firebase.dynamiclinks.ktx.domainUriPrefix
import com.google.firebase.dynamiclinks.ktx.dynamicLinks
import com.google.firebase.dynamiclinks.ktx.fallbackUrl
import com.google.firebase.dynamiclinks.ktx.forcedRedirectEnabled
import com.google.firebase.dynamiclinks.ktx.imageUrl
import com.google.firebase.dynamiclinks.ktx.iosParameters
import com.google.firebase.dynamiclinks.ktx.link
import com.google.firebase.dynamiclinks.ktx.navigationInfoParameters
import com.google.firebase.dynamiclinks.ktx.shortLinkAsync
import com.google.firebase.dynamiclinks.ktx.socialMetaTagParameters
import com.google.firebase.dynamiclinks.ktx.title
import com.google.firebase.ktx.Firebase
import com.dradatro.android.apm.APMUtils
import com.dradatro.android.deeplinking.vanityurl.domain.VanityUrlRepository
import com.dradatro.android.deeplinking.vanityurl.model.VanityUrlShortLinkSuffixType
import com.dradatro.android.deeplinking.vanityurl.model.VanityUrlError
import com.dradatro.android.deeplinking.vanityurl.model.VanityUrlResolved
import com.dradatro.android.deeplinking.vanityurl.model.VanityUrlShortLink
import com.dradatro.android.deeplinking.vanityurl.model.VanityUrlShortLinkConfig
import com.dradatro.android.deeplinking.vanityurl.model.VanityUrlShortLinkError
import com.dradatro.android.deeplinking.vanityurl.model.VanityUrlShortLinkParams
import com.dradatro.android.deeplinking.vanityurl.repository.VanityUrlPerformanceTracker
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine

internal class VanityUrlFirebaseDynamicLinksSource : VanityUrlRepository {

    /**
     * There is one tracker per source instance. Overlapping resolveUri calls share its single
     * start time, so a second start resets the timer for the first.
     */
    private val performanceTracker = VanityUrlPerformanceTracker()

    /**
     * Suspends until Firebase answers. It returns VanityUrlResolved, or throws a VanityUrlError:
     * NoConnection, NotMappingFound, Unknown, or Cancelled when the caller cancels.
     */
    override suspend fun resolveUri(
        context: Context,
        uri: Uri
    ): VanityUrlResolved = suspendCancellableCoroutine { continuation ->
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        if (connectivityManager.activeNetworkInfo != null) {
            performanceTracker.startResolving()
            FirebaseDynamicLinks.getInstance()
                .getDynamicLink(uri)
                .addOnSuccessListener {
                    // The task result can be null. Both a null result and a result without a link
                    // are reported as NotMappingFound.
                    val deeplinkUri = it?.link
                    if (deeplinkUri != null) {
                        performanceTracker.finishResolving(success = true, vanityUrl = uri)
                        val resolved = VanityUrlResolved(resolvedUri = deeplinkUri)
                        // Skips the resume if the coroutine has already been cancelled while
                        // Firebase was working.
                        if (continuation.isActive) {
                            continuation.resume(value = resolved)
                        }
                    } else {
                        continuation.reportResolveError(
                            uri = uri,
                            error = VanityUrlError.NotMappingFound
                        )
                    }
                }
                .addOnFailureListener {
                    // Only the message is kept, so the original exception's type and stack trace
                    // are lost here.
                    val unknown = VanityUrlError.Unknown(Throwable(it.message))
                    continuation.reportResolveError(uri = uri, error = unknown)
                }
        } else {
            continuation.reportResolveError(uri = uri, error = VanityUrlError.NoConnection)
        }
        // Runs after the continuation has become inactive. That is why reportResolveError lets
        // Cancelled past its activity check: the cancellation is still logged and tracked.
        continuation.invokeOnCancellation {
            continuation.reportResolveError(uri = uri, error = VanityUrlError.Cancelled)
        }
    }

    private fun CancellableContinuation<VanityUrlResolved>.reportResolveError(
        uri: Uri,
        error: VanityUrlError
    ) {
        // Failures arriving after completion are dropped silently. Cancelled is the exception,
        // because it only ever arrives once the continuation is inactive.
        if (!isActive && error != VanityUrlError.Cancelled) return
        performanceTracker.finishResolving(success = false, vanityUrl = uri)
        // Exhaustive over the error types. For Unknown the description can be null when the
        // failure carried no message.
        val errorDescription = when (error) {
            is VanityUrlError.Unknown -> error.throwable.message
            VanityUrlError.Cancelled -> "Resolving cancelled."
            VanityUrlError.NoConnection -> "No network connection."
            VanityUrlError.NotMappingFound -> "No mapping found."
        }
        APMUtils.recordCustomEvent(
            VANITY_URL_ERROR_ACTION,
            null,
            mapOf(
                ERROR_DESCRIPTION_PARAMETER to errorDescription,
                ERROR_VANITY_URL_PARAMETER to uri.toString()
            )
        )
        // False after cancellation, so a Cancelled error is only logged and never thrown.
        if (isActive) {
            resumeWithException(exception = error)
        }
    }

    /**
     * Suspends until Firebase returns a short link. It throws VanityUrlShortLinkError:
     * NoConnection, ApiFail for an empty response, Unknown wrapping the task's exception, or
     * Cancelled.
     */
    override suspend fun createShortLink(
        context: Context,
        params: VanityUrlShortLinkParams,
        config: VanityUrlShortLinkConfig
    ): VanityUrlShortLink = suspendCancellableCoroutine { continuation ->
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        if (connectivityManager.activeNetworkInfo != null) {
            // Maps the app's suffix type one-to-one onto Firebase's suffix option.
            val suffix = when (params.suffixType) {
                VanityUrlShortLinkSuffixType.SHORT -> ShortDynamicLink.Suffix.SHORT
                VanityUrlShortLinkSuffixType.UNGUESSABLE -> ShortDynamicLink.Suffix.UNGUESSABLE
            }
            Firebase.dynamicLinks.shortLinkAsync(suffix) {
                link = params.uriToShorten
                domainUriPrefix = config.shortLinkDomain.addHttpsPrefix()
                androidParameters(packageName = config.androidPackageName) {
                    fallbackUrl = params.androidFallbackPage
                }
                iosParameters(bundleId = config.iOSBundleId) {
                    fallbackUrl = params.iOSFallbackPage
                }
                navigationInfoParameters {
                    forcedRedirectEnabled = params.forceRedirectEnable
                }
                // The social meta tag block is added only when params provide one. Each field is
                // set only if non-null, so missing values are simply left unset.
                params.socialMetaTag?.let {
                    socialMetaTagParameters {
                        it.title?.let { title = it }
                        it.description?.let { description = it }
                        it.imageUrl?.let { imageUrl = it }
                    }
                }
            }
                .addOnSuccessListener {
                    // A successful task without a shortLink is treated as ApiFail rather than
                    // Unknown.
                    val shortLinkUri = it?.shortLink
                    if (shortLinkUri != null) {
                        val shortLink = VanityUrlShortLink(
                            longUri = params.uriToShorten,
                            shortUri = shortLinkUri
                        )
                        if (continuation.isActive) {
                            continuation.resume(value = shortLink)
                        }
                    } else {
                        continuation.reportShortLinkError(error = VanityUrlShortLinkError.ApiFail)
                    }
                }
                .addOnFailureListener {
                    // Keeps the original throwable, unlike resolveUri, which keeps only the
                    // message.
                    continuation.reportShortLinkError(error = VanityUrlShortLinkError.Unknown(it))
                }
        } else {
            continuation.reportShortLinkError(error = VanityUrlShortLinkError.NoConnection)
        }
        // Has no visible effect, because reportShortLinkError throws only while the continuation
        // is active, and it is not active after cancellation.
        continuation.invokeOnCancellation {
            continuation.reportShortLinkError(error = VanityUrlShortLinkError.Cancelled)
        }
    }

    /**
     * Unlike reportResolveError, it records no APM event or timing. It only throws while the
     * continuation is active, so a second failure after a resume is ignored.
     */
    private fun CancellableContinuation<VanityUrlShortLink>.reportShortLinkError(
        error: VanityUrlShortLinkError
    ) {
        if (isActive) {
            resumeWithException(exception = error)
        }
    }

    private companion object {

        /**
         * These names are used only by reportResolveError, for the single error event sent on each
         * resolve failure.
         */
        const val VANITY_URL_ERROR_ACTION = "vanity_url_error"
        const val ERROR_DESCRIPTION_PARAMETER = "rt_error_description"
        const val ERROR_VANITY_URL_PARAMETER = "rt_error_vanity_url"
    }
}

private fun String.addHttpsPrefix(): String = (if (startsWith("https://")) this else "https://$this")
