/*
 * Hands out one shared NotificationInboxProxy, created lazily on the first request using
 * double-checked locking.
 */
package com.dradatro.android.notificationinbox.data

import android.app.Application
import com.dradatro.android.notificationinbox.domain.InboxProxy

object InboxProxyFactory {
    private lateinit var inboxProxy: NotificationInboxProxy

    fun getInstance(application: Application) : InboxProxy {
        if (!::inboxProxy.isInitialized) {
            synchronized(InboxProxyFactory::class) {
                if (!::inboxProxy.isInitialized) {
                    // Only the first call's application is used; once the proxy exists, later
                    // arguments are ignored.
                    inboxProxy = NotificationInboxProxy(application)
                }
            }
        }
        return inboxProxy
    }
}
