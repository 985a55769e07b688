/*
 * Returns the permission grant result unchanged to the caller.
 */
package com.dradatro.android.adidascommunity.detail.viewmodel

private fun startCheckInFlowPermission(granted: Boolean): Boolean {
    return granted
}
