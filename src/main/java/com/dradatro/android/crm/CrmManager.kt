/*
 * Single app-wide entry point for the CRM. initialize builds a CrmManagerImpl, hooks the login
 * handler to the update flow, then configures the provider. Until initialize runs, impl is null
 * and setUserId, sendEvent and sendAttributes do nothing. The companion exposes the instance's
 * impl, config and userUpdates flow to other code.
 */
package com.dradatro.android.crm

import android.app.Application
import com.dradatro.android.crm.config.CrmConfig
import com.dradatro.android.crm.providers.CrmInbox
import com.dradatro.android.crm.providers.zenvoto.CrmZenvotoInbox
import com.dradatro.android.crm.providers.zenvoto.CrmZenvotoProvider
import com.pushwoosh.badge.PushwooshBadge
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow

@Suppress("DEPRECATION")
enum class CrmManager {
    INSTANCE;

    private val loginHandler = CrmLoginHandler()
    /**
     * A replay of 1 hands the latest tick to a collector that subscribes after it was emitted.
     */
    private val userUpdates = MutableSharedFlow<Unit>(replay = 1)
    private var config: CrmConfig? = null
    private var impl: com.dradatro.android.crm.CrmManagerImpl? = null

    fun initialize(
        application: Application,
        config: CrmConfig,
        updateFlow: Flow<Int>,
        dispatcher: CoroutineDispatcher = Dispatchers.IO
    ) {
        val impl = CrmManagerImpl(application, config.remoteMessageHandler, dispatcher)

        // The handler starts collecting before impl is stored and configured. Codes that arrive
        // first may reach an impl with no provider yet, and their sends then do nothing.
        loginHandler.enableLoggingHandler(impl, updateFlow)
        this.impl = impl
        this.config = config
        impl.configure(application, config)
    }

    fun setUserId(uidt: String) {
        // Goes through onUserUpdate, so only the first id ever handed in is set, and later ones
        // are ignored.
        impl?.onUserUpdate(uidt)
    }

    fun sendEvent(event: CrmEvent) {
        impl?.sendEvent(event)
    }

    fun sendAttributes(attributes: CrmAttributes) {
        impl?.sendInOrder(arrayOf(attributes))
    }

    override fun toString(): String = "CrmManager(screenNameWhiteList=null)"

    companion object {
        /** The implementation that initialize made; null until then. */
        internal val impl: CrmManagerImpl?
            get() = INSTANCE.impl

        /**
         * Null before initialize; getInbox reads its provider to choose the inbox.
         */
        internal val config: CrmConfig?
            get() = INSTANCE.config

        /** Ticks after each CRM message received (RemoteMessageHandler.notifyMessageReceived). */
        val userUpdates: MutableSharedFlow<Unit>
            get() = INSTANCE.userUpdates

        /** The inbox of the configured CRM: Zenvoto's; null before initialize. */
        @JvmStatic
        fun getInbox(): CrmInbox? = if (config?.provider is CrmZenvotoProvider) CrmZenvotoInbox() else null

        /** Sets the number on the app icon. */
        @JvmStatic
        fun setBadgeNumber(number: Int) = PushwooshBadge.setBadgeNumber(number)
    }
}
