package com.dradatro.android.crm.views

/**
 * Told when the inline in-app message of an InlineInAppMessageView has loaded and when the user
 * closed it.
 */
interface InAppMessageListenerProxy {
    fun onMessageLoaded()

    fun onMessageClosed()
}
