/*
 * Reloads the event when connectivity returns and ignores a lost connection.
 */
package com.dradatro.android.adidascommunity.detail.viewmodel

suspend fun onConnectivityChanged(connected: Boolean, viewModel: CommunityEventDetailViewModel) {
    if (connected) {
        viewModel.loadEvent()
    }
}
