package com.dradatro.android.notificationinbox.data

import android.app.Application
import com.dradatro.android.crm.CrmManager
import com.dradatro.android.crm.providers.RemoteMessageHandler
import com.dradatro.android.notificationinbox.data.providers.factory.InboxRepositoryFactory
import com.dradatro.android.notificationinbox.domain.InboxProxy
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * Implementation of [InboxProxy] that shall make the unread count refresh mechanism possible
 */
class NotificationInboxProxy(application: Application) : InboxProxy {
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default + CoroutineExceptionHandler { _, err -> err.message })
    private val repository = InboxRepositoryFactory.create(application)

    override fun resetUnreadCount() {
        repository.mutableBadgeCount.value = 0
    }

    override suspend fun refreshUnreadCount() {
        repository.refreshBadgeCount()
    }

    override fun getUnreadCount(): StateFlow<Int> {
        return repository.badgeCount
    }

    fun initNotificationRefreshListener(){
        scope.launch {
            CrmManager.userUpdates.collect {
                refreshUnreadCount()
            }
        }

        CrmManager.impl?.let { RemoteMessageHandler.ensureNotificationChannel(it.app) }

    }
}
