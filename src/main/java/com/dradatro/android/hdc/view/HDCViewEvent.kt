/*
 * One-off view events: opting in or out, retrying either, and opening a URL.
 */
package com.dradatro.android.hdc.view

sealed class HDCViewEvent {
    object OptingIn : HDCViewEvent()

    object OptingOut : HDCViewEvent()

    object RetryOptingIn : HDCViewEvent()

    object RetryOptingOut : HDCViewEvent()
    class OpenUrl(val url: String) : HDCViewEvent()
}
