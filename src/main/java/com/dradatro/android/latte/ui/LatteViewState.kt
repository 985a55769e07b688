/*
 * Represents what a Latte screen shows: loading, a resolved page with its source and flow id, or a
 * renderable error. The error factory maps a throwable to localized texts, an icon and a retry
 * action wired to the given callback, and keeps the throwable's message as debug details.
 */
package com.dradatro.android.latte.ui

import android.content.Context
import com.lorvidex.latte.compose.ResolvedLatteItemModel
import com.lorvidex.latte.pages.LattePageSource
import com.dradatro.android.results.lite.R
import java.io.IOException
import java.util.UUID

sealed class LatteViewState {
    object Loading : LatteViewState()
    data class Success(val pageSource: LattePageSource, val flowUUID: UUID, val data: ResolvedLatteItemModel<*>) : LatteViewState()
    /**
     * Only title, icon and description are required; shortDescription repeats description, and the
     * call to action defaults to an empty label with a callback that does nothing.
     */
    data class LatteError(
        val title: String,
        val icon: Int,
        val description: String,
        val shortDescription: String = description,
        val ctaText: String = "",
        val onCta: () -> Unit = {},
        val debugDetails: String = ""
    ) : LatteViewState() {

        companion object {
            fun create(
                context: Context,
                throwable: Throwable?,
                retryCallback: () -> Unit
            ): LatteError {
                // An IOException is taken as lost connectivity and gets the no-internet texts with
                // the crossed-out wifi icon; any other throwable, or null, gets the generic texts.
                return if (throwable is IOException) {
                    LatteError(
                        title = context.getString(R.string.latte_no_internet_error_title),
                        description = context.getString(R.string.latte_no_internet_error_description),
                        shortDescription = context.getString(R.string.latte_no_internet_error_short_description),
                        icon = R.drawable.wifi_crossed_out_64,
                        ctaText = context.getString(R.string.latte_error_retry_cta),
                        onCta = retryCallback,
                        debugDetails = throwable.message.orEmpty()
                    )
                } else {
                    // A null throwable reaches this branch, so the safe call and orEmpty leave the
                    // debug details empty.
                    LatteError(
                        title = context.getString(R.string.latte_generic_error_title),
                        description = context.getString(R.string.latte_generic_error_description),
                        shortDescription = context.getString(R.string.latte_generic_error_short_description),
                        icon = R.drawable.cloud_crossed_out_64,
                        ctaText = context.getString(R.string.latte_error_retry_cta),
                        onCta = retryCallback,
                        debugDetails = throwable?.message.orEmpty()
                    )
                }
            }
        }
    }
}
