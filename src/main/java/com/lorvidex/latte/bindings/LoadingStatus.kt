/*
 * Models a load as idle, in progress, or failed with a message.
 */
package com.lorvidex.latte.bindings

sealed class LoadingStatus {
    object Idle : LoadingStatus()
    object Progress : LoadingStatus()
    class Error(val message: String) : LoadingStatus()
}
