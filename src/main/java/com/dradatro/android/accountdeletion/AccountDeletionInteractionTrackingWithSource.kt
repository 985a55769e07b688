/*
 * Account-deletion tracking events that carry a source next to the event name. Every object shares
 * the account_management category.
 */
package com.dradatro.android.accountdeletion

sealed class AccountDeletionInteractionTrackingWithSource(val event: String, val source: String) {

    val category: String = "account_management"

    /**
     * MoreTabView and ProfileTabView send the same event and differ only by source, so the source
     * must be sent to tell them apart.
     */
    object MoreTabView : AccountDeletionInteractionTrackingWithSource(
        "view.account_management",
        "more_tab",
    )

    object ProfileTabView : AccountDeletionInteractionTrackingWithSource(
        "view.account_management",
        "profile_tab",
    )

    /**
     * The three error objects share one event, and the source names which error was shown.
     */
    object ShowExportError : AccountDeletionInteractionTrackingWithSource(
        "view.account_deletion_error",
        "export_error",
    )

    object ShowInternetError : AccountDeletionInteractionTrackingWithSource(
        "view.account_deletion_error",
        "internet_error",
    )

    object ShowGeneralError : AccountDeletionInteractionTrackingWithSource(
        "view.account_deletion_error",
        "general_error",
    )
}
