/*
 * Runs CRM work against the configured provider on a private coroutine scope. configure picks the
 * provider and initializes it. Until then, or when that step is skipped, provider is null and
 * every send, setUser and clear finds nothing to call. Each public method launches its own
 * coroutine, so calls do not wait for each other and their order across calls is not fixed. Only
 * the messages within one sendInOrder run one after another. Failed setUser results go to
 * APMUtils.logErrorOnce.
 */
package com.dradatro.android.crm

import android.app.Application
import android.content.Context
import com.dradatro.android.apm.APMUtils
import com.dradatro.android.crm.config.CrmConfig
import com.dradatro.android.crm.events.CrmScreenOpenEvent
import com.dradatro.android.crm.providers.CrmProvider
import com.dradatro.android.crm.providers.RemoteMessageHandler
import com.dradatro.android.util.StringUtil
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

internal class CrmManagerImpl(
    internal val app: Application,
    internal val remoteMessageHandler: RemoteMessageHandler,
    coroutineDispatcher: CoroutineDispatcher
) : CrmManagerApi {
    /**
     * SupervisorJob keeps one failed launch from cancelling the scope and the launches that come
     * after it.
     */
    private val scope = CoroutineScope(coroutineDispatcher + SupervisorJob())
    private var provider: CrmProvider? = null

    override fun sendInOrder(messages: Array<out CrmMessage>, stopOnError: Boolean) {
        scope.launch {
            for (message in messages) {
                val state = when (message) {
                    is CrmEvent -> provider?.sendEvent(message)
                    // The providers take no attributes.
                    is CrmAttributes -> null
                    is CrmSetUserEvent -> {
                        // An empty uidt, as in CrmSetUserEvent(), clears the provider's user
                        // instead. A failed set is reported as setUser reports it.
                        if (message.uidt.isNotEmpty()) {
                            provider?.setUser(message.uidt).also {
                                if (it is CrmEventState.Error) {
                                    APMUtils.logErrorOnce(SET_USER_CONTACT_FOR_ZENVOTO, it.throwable, false)
                                }
                            }
                        } else {
                            provider?.clearUser()
                        }
                    }
                }
                // With stopOnError, an Error stops the rest; for example, with A, B, C where B
                // fails, only A and B are sent. Without stopOnError, every message is tried.
                if (stopOnError && state is CrmEventState.Error) {
                    break
                }
            }
        }
    }

    override fun setUser(userId: String) {
        scope.launch {
            val state = provider?.setUser(userId)
            if (state is CrmEventState.Error) {
                APMUtils.logErrorOnce(SET_USER_CONTACT_FOR_ZENVOTO, state.throwable, false)
            }
        }
    }

    fun configure(app: Application, config: CrmConfig) {
        if (!config.isSupported) {
            provider = config.provider
            config.provider.init(app)
            // The provider is initialized either way, and the remote message handler only when
            // enabled.
            if (config.enabled) {
                config.remoteMessageHandler.initialize(app)
            }
        }
    }

    override fun clear() {
        scope.launch {
            provider?.clearUser()
        }
    }

    fun sendEvent(event: CrmEvent) {
        sendInOrder(arrayOf(event))
    }

    fun trackScreen(screenName: String) {
        if (!StringUtil.isEmpty(screenName)) {
            sendEvent(CrmScreenOpenEvent(screenName))
        }
    }

    fun onUserUpdate(uidt: String) {
        // The stored flag makes this fire once per app data: onUserUpdate("a") followed by
        // onUserUpdate("b") sets only a. The flag is stored after setUser is launched, not after
        // it succeeds.
        setUserSharedPrefPropertyIfEmpty { setUser(uidt) }
    }

    // Runs the block only while the flag is not yet stored in the shared preferences, then stores it.
    private fun setUserSharedPrefPropertyIfEmpty(block: () -> Unit) {
        scope.launch {
            val sharedPreferences = app.getSharedPreferences(
                SHARED_PREFS_FOR_ZENVOTO,
                Context.MODE_PRIVATE,
            )
            if (!sharedPreferences.getBoolean(SET_USER_CONTACT_FOR_ZENVOTO, false)) {
                block()
                // apply writes to disk in the background, while the in-memory value is updated at
                // once for the next getBoolean.
                sharedPreferences.edit().putBoolean(SET_USER_CONTACT_FOR_ZENVOTO, true).apply()
            }
        }
    }

    companion object {
        private const val SHARED_PREFS_FOR_ZENVOTO = "CrmManager"
        /**
         * Also used as the tag under which setUser failures are logged.
         */
        private const val SET_USER_CONTACT_FOR_ZENVOTO = "SET_USER_CONTACT_FOR_ZENVOTO"
    }
}
