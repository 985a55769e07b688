/*
 * Decides whether to show the data-sharing consent screen and opens HDCActivity when the check
 * returns info. Checks start when the app comes to the foreground (through the observer), when
 * connectivity returns, or from a deep link. All of them share currentLifecycleOwner. Each check
 * suspends until that value is non-null, so the lifecycle observer has to be registered for any
 * check to go on.
 */
package com.dradatro.android.hdc

import android.app.Application
import android.content.Context
import android.content.Intent
import androidx.lifecycle.LifecycleOwner
import com.dradatro.android.hdc.config.HDCConfigProvider
import com.dradatro.android.hdc.model.CheckHDCUseCase
import com.dradatro.android.hdc.model.HDCRepo
import com.dradatro.android.hdc.view.HDCActivity
import com.dradatro.android.user2.UserServiceLocator
import com.dradatro.android.util.connectivity.ConnectivityReceiver
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import androidx.lifecycle.ProcessLifecycleOwner
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

object HDCUtil {
    /**
     * Holds the resumed lifecycle owner, and holds null while it is paused; handleHDCCheck waits
     * on it.
     */
    internal val currentLifecycleOwner = MutableStateFlow<LifecycleOwner?>(null)

    /**
     * Checks the data-sharing consent each time the app comes to the foreground (HDCAppLifecycleObserver).
     */
    @JvmStatic
    fun registerHDCAppLifecycleObserver(
        application: Application,
        scope: CoroutineScope,
    ) {
        ProcessLifecycleOwner.get().lifecycle.addObserver(HDCAppLifecycleObserver(application, scope))
    }

    /**
     * Only true emissions start a non-forced check. Because onEach suspends the collector, a check
     * that is waiting for an owner holds back later emissions rather than running beside them.
     */
    @JvmStatic
    fun registerConnectivityReceiver(
        application: Application,
        scope: CoroutineScope,
    ) {
        ConnectivityReceiver.getInstance(
            context = application,
            scope = scope,
        ).sharedConnectivityFlow.onEach { isConnected ->
            if (isConnected) {
                handleHDCCheck(
                    context = application,
                    forceAnyway = false,
                )
            }
        }.launchIn(scope)
    }

    internal suspend fun handleHDCCheck(
        context: Context,
        forceAnyway: Boolean,
    ) {
        // Wait until a lifecycle owner is in the foreground
        currentLifecycleOwner.filterNotNull().first()
        // The application context must implement HDCConfigProvider. A provider that returns null
        // also leads to this exception.
        val config = (context.applicationContext as? HDCConfigProvider)?.getHDCConfig()
            ?: throw RuntimeException("Application does not implement HDCConfigProvider interface")
        // When the config is disabled, the check ends before any repo or user lookup.
        if (!config.isEnabled) return
        val checkHDCUseCase = CheckHDCUseCase(HDCRepo(), config)
        val userGuid = UserServiceLocator.getUserRepo3().guid.invoke()
        // A null result means nothing is shown. With force set to true, the deep-link path asks
        // the use case to check regardless.
        val hdcInfo = checkHDCUseCase.checkHdcState(
            timestamp = System.currentTimeMillis(),
            userGuid = userGuid,
            force = forceAnyway,
        )
        hdcInfo?.let {
            // NEW_TASK is needed because the context may be the application context and not an
            // activity. REORDER_TO_FRONT brings an existing HDCActivity forward.
            val intent = Intent(context, HDCActivity::class.java).apply {
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
                putExtra("hdc_info", hdcInfo)
            }
            context.startActivity(intent)
        }
    }
}
