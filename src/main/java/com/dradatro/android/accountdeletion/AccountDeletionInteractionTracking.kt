/*
 * Sealed set of account-deletion tracking events, each fixing its own event string while all share
 * the account_management category.
 */
package com.dradatro.android.accountdeletion

sealed class AccountDeletionInteractionTracking(val event: String) {

    val category: String = "account_management"

    object StartFlow : AccountDeletionInteractionTracking(
        "click.account_deletion_flow_start",
    )

    object TriggerDeletion : AccountDeletionInteractionTracking(
        "click.account_deletion_final_button",
    )

    object DeletetionSuccess : AccountDeletionInteractionTracking(
        "view.account_deletion_success",
    )
}
