/*
 * States for an inbox screen: initial, loading, content holding items of type T, and errors that
 * each carry message, title and icon resources. Because T is covariant, the states typed as
 * Nothing can be used wherever any InboxViewState is expected.
 */
package com.dradatro.android.notificationinbox.presentation

import androidx.annotation.Keep
import com.dradatro.android.results.lite.R

@Keep
internal sealed class InboxViewState<out T> {
    object InitState : InboxViewState<Nothing>()

    class ViewState<T>(val items: T) : InboxViewState<T>()

    object LoadingState : InboxViewState<Nothing>()

    /**
     * Each subclass fixes the three resource IDs, so a view can render any error the same way.
     */
    abstract class Error(
        val messageRes: Int,
        val titleRes: Int,
        val iconRes: Int,
    ) : InboxViewState<Nothing>()

    object GeneralError : Error(
        R.string.inbox_general_error_text,
        R.string.inbox_general_error_title,
        R.drawable.ic_exclamation_mark_in_circle,
    )

    object ConnectivityError : Error(
        R.string.inbox_internet_error_text,
        R.string.inbox_internet_error_title,
        R.drawable.ic_no_wifi,
    )
}
