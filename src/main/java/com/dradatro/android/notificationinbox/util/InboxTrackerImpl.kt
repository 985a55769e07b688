/*
 * Turns inbox and permission-warning events into CommonTracker calls, each tagged with a screen
 * name built from appBranch. Screen-level events use the stored context, while click and dismiss
 * events use the Application passed in. toTrackingType reduces each warning to a short type label
 * that the shown, clicked and dismissed events share. Failures are reported under one of two error
 * labels, a timeout or a generic one.
 */
package com.dradatro.android.notificationinbox.util

import android.app.Application
import android.content.Context
import com.dradatro.android.notificationinbox.domain.InboxTracker
import com.dradatro.android.notificationsettings.warnings.entities.Warning
import com.dradatro.android.tracking.CommonTracker
import kotlinx.coroutines.TimeoutCancellationException

class InboxTrackerImpl(
  val context: Context,
  val commonTracker: CommonTracker,
  val appBranch: String
) : InboxTracker {
  override fun trackInboxOpened() {
    commonTracker.trackUsageInteraction(context, "open.notification_inbox_item", screenName)
  }

  override fun trackWarningShown(warning: Warning) {
    trackPermissionEvent(context, warning, "view.permission")
  }

  override fun trackWarningClicked(application: Application, warning: Warning) {
    trackPermissionEvent(application, warning, "click.permission")
  }

  /**
   * accepted chooses ui_action: true sends "accept" and false sends "decline".
   */
  override fun trackWarningDismissed(application: Application, warning: Warning, accepted: Boolean) {
    commonTracker.trackInteractionEvent(
      application, "interaction.permission", screenName, mapOf(
        "ui_action" to if (accepted) "accept" else "decline",
        "ui_type" to warning.toTrackingType(),
        "ui_source" to "inbox"
      )
    )
  }

  /**
   * Sends a screen view first, then an interaction event; the counts go as strings, so newCount 3
   * and totalCount 10 become "3" and "10".
   */
  override fun trackInboxLoad(newCount: Int, totalCount: Int, source: String) {
    commonTracker.trackScreenView(context, "notification_inbox")
    commonTracker.trackInteractionEvent(
      context, "view.notification_inbox", screenName,
      mapOf(
        "ui_source" to source,
        "ui_count_items_new" to newCount.toString(),
        "ui_count_items_total" to totalCount.toString()
      )
    )
  }

  override fun trackException(e: Throwable?) {
    // A coroutine timeout maps to "timeout"; any other throwable, and also null, maps to "500".
    val errorType = when (e) {
      is TimeoutCancellationException -> "timeout"
      else -> "500"
    }
    commonTracker.trackInteractionEvent(
      context, "view.timeout_notification_inbox", screenName,
      mapOf("ui_error_type" to errorType)
    )
  }

  fun trackPermissionEvent(context: Context, warning: Warning, source: String) {
    commonTracker.trackInteractionEvent(
      context, source, screenName,
      mapOf(
        "ui_type" to warning.toTrackingType(),
        "ui_source" to "inbox"
      )
    )
  }

  companion object {
    /**
     * Both push warning kinds share the label "push", so the two cannot be told apart in tracking.
     */
    fun Warning.toTrackingType(): String =
      when (this) {
        Warning.EMAIL_MISSING -> "email_missing"
        Warning.EMAIL_NOT_VALID -> "email_not_valid"
        Warning.EMAIL_NOT_CONFIRMED -> "email_not_confirmed"
        Warning.PUSH_NOTIFICATIONS_DISABLED, Warning.PUSH_NOTIFICATIONS_CHANNEL_DISABLED -> "push"
        Warning.MARKETING_CONSENT_NOT_GIVEN -> "marketing_consent"
        Warning.NO_WARNING -> ""
      }
  }

  /**
   * Recomputed on each read, so appBranch "x" gives "x.notification_inbox".
   */
  val screenName: String get() = "$appBranch.notification_inbox"
}
