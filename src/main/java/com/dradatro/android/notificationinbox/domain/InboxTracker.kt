/*
 * Tracking callbacks for inbox events: opening, loading with item and unread counts plus a source
 * string, warnings shown, clicked or dismissed, and exceptions. The throwable parameter may be
 * null.
 */
package com.dradatro.android.notificationinbox.domain

import android.app.Application
import com.dradatro.android.notificationsettings.warnings.entities.Warning

interface InboxTracker {
    fun trackInboxOpened()

    fun trackWarningShown(warning: Warning)

    fun trackWarningClicked(application: Application, warning: Warning)

    fun trackWarningDismissed(application: Application, warning: Warning, automatic: Boolean)

    fun trackInboxLoad(itemCount: Int, unreadItemCount: Int, source: String)

    fun trackException(throwable: Throwable?)
}
