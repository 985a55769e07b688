/*
 * Results of the partner account sync use case, where only Failed carries data: a cause message.
 */
package com.dradatro.android.partneraccounts.core.usecases.overview

internal sealed class SyncResult {
    object InProgress : SyncResult()
    object Success : SyncResult()
    object CompletedWithNoInternetConnection : SyncResult()
    object NoInternetConnection : SyncResult()
    data class Failed(val cause: String) : SyncResult()
}
