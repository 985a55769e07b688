package com.dradatro.android.content.react.managers.notifications

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.dradatro.android.common.util.debug.Log
import com.zenvoto.mobileengage.api.inbox.NotificationInboxStatus
import com.dradatro.android.constants.Ability
import com.dradatro.android.content.react.DradatroReactManager
import com.dradatro.android.content.react.modules.NewsFeedModule
import com.dradatro.android.content.react.modules.NotificationInboxModule
import com.dradatro.android.crm.CrmManager
import com.dradatro.android.crm.providers.CrmInboxHelper
import com.dradatro.android.crm.providers.zenvoto.CrmZenvotoInboxHelper
import com.dradatro.android.user2.UserRepo
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class NotificationBadgeHelper internal constructor(
    var activity: AppCompatActivity?,
    private val userRepo: UserRepo,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO
) : LifecycleObserver {

    companion object {
        private const val TAG = "NotificationBadgeHelper"
        private const val HAS_NOTIFICATION_INBOX_BEEN_SHOWN = "hasNotificationInboxBeenShown"

        private fun AppCompatActivity.hasNotificationInboxBeenShown() =
            getSharedPreferences("content", Context.MODE_PRIVATE).getBoolean(HAS_NOTIFICATION_INBOX_BEEN_SHOWN, false)

        private fun AppCompatActivity.addUnshownInboxCount(count: Int) =
            if (hasNotificationInboxBeenShown()) count else count + 1

        // Without an activity the inbox counts as not shown yet
        private fun NotificationBadgeHelper.addUnshownInboxCount(count: Int) =
            activity?.addUnshownInboxCount(count) ?: count + 1

        private fun NotificationBadgeHelper.updateBadgeCount(count: Int) {
            if (newCount != count) {
                newCount = count
                Log.d(TAG, "Updated badge count view: $count")
                GlobalScope.launch(Dispatchers.Main) {
                    sendBadgeCount()
                }
            }
        }
    }

    private val notificationPublisher = NotificationBadgePublisher(userRepo)
    private val crmInboxHelper: CrmInboxHelper<NotificationInboxStatus.() -> Unit, Exception.() -> Unit> =
        CrmZenvotoInboxHelper()

    var totalCount: Int = 0
    var newCount: Int = 0

    /** Set when a deep link other than the inbox's arrives (DradatroReactManager.handleDeepLink). */
    var needsRefresh: Boolean = false
    private var retryCount = 0

    private val disposables = CompositeDisposable()

    private val pangolinSlug = "runwild2020_pangolin"
    private val tigerSlug = "runwild2020_tiger"
    private val elephantSlug = "runwild2020_elephant"
    private val challengeIds = mapOf(
        pangolinSlug to "74e8ac51-818e-4627-9a43-03d13689ec14",
        tigerSlug to "5169c974-39eb-4e03-9da6-bb8b48be24eb",
        elephantSlug to "61caa650-9c4a-4bc1-975f-4e60cc5e8f48"
    )

    init {
        this.activity?.lifecycle?.addObserver(this)
        GlobalScope.launch(dispatcher) {
            CrmManager.setBadgeNumber(0)
            this@NotificationBadgeHelper.updateBadgeCount(addUnshownInboxCount(0))
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    private fun clearDisposable() {
        disposables.clear()
    }

    fun sendBadgeCount() {
        activity?.let {
            val shouldShowNotificationInbox =
                DradatroReactManager.getInstance().contentConfig.shouldShowNotificationInbox()
            val canSeeNotificationInbox = userRepo.abilities().contains(Ability.CAN_SEE_NOTIFICATION_INBOX)
            if (shouldShowNotificationInbox && canSeeNotificationInbox) {
                DradatroReactManager.getInstance().contentConfig.onNotificationBadgeCountChanged(it, newCount)
                NotificationInboxModule.sendEventNotificationInboxBadgeCountUpdated(newCount)
            }
        }
    }

    fun resetBadgeCount(globally: Boolean) {
        GlobalScope.launch(dispatcher) {
            activity?.getSharedPreferences("content", Context.MODE_PRIVATE)
                ?.edit()?.putBoolean(HAS_NOTIFICATION_INBOX_BEEN_SHOWN, true)?.apply()

            Log.d(TAG, "resetBadgeCount reset ${if (globally) "global" else "local"} count")
            activity?.let { crmInboxHelper.resetBadgeCount(it, globally) }
            this@NotificationBadgeHelper.updateBadgeCount(0)
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun initNotificationReceiverListener() {
        GlobalScope.launch(dispatcher) {
            crmInboxHelper.observeMessageChannel {
                refreshBadgeCount()
            }
        }
        refreshBadgeCount()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun initReactManagerInstance() {
        DradatroReactManager.getInstance().notificationBadgeHelper = this
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun refreshBadgeCount() {
        activity?.also {
            crmInboxHelper.fetchNotifications(
                it,
                userRepo.abilities(),
                {
                    GlobalScope.launch(dispatcher) {
                        val count = addUnshownInboxCount(badgeCount)
                        totalCount = notifications.count()
                        this@NotificationBadgeHelper.updateBadgeCount(count)
                        activity?.also { safeActivity ->
                            val sharedPreferences =
                                safeActivity.getSharedPreferences("content", Context.MODE_PRIVATE)
                            val cachedRunWildChallengeSlug =
                                sharedPreferences.getString("runWildChallengeSlug", null)

                            if (cachedRunWildChallengeSlug != null) {
                                // A challenge slug found earlier is sent again
                                NewsFeedModule.sendRunWildChallengeEvent(
                                    challengeIds[cachedRunWildChallengeSlug],
                                    cachedRunWildChallengeSlug
                                )
                            } else {
                                notifications.forEach {
                                    val url = it.customData.optString("open_url", null)
                                    val slug = when {
                                        url?.contains(pangolinSlug) == true -> pangolinSlug
                                        url?.contains(tigerSlug) == true -> tigerSlug
                                        url?.contains(elephantSlug) == true -> elephantSlug
                                        else -> null
                                    }

                                    if (slug != null) {
                                        sharedPreferences.edit().putString("runWildChallengeSlug", slug)
                                            .apply()
                                        NewsFeedModule.sendRunWildChallengeEvent(
                                            challengeIds[slug],
                                            slug
                                        )
                                    }
                                }

                            }
                        }
                    }
                },
                {
                    // Retry fetching with a growing delay, at most 3 times
                    if (retryCount < 3) {
                        disposables.add(
                            Observable.timer((retryCount++ * 10).toLong(), TimeUnit.SECONDS)
                                .map { refreshBadgeCount() }
                                .subscribe()
                        )
                    }
                }
            )
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun resetContext() {
        this.activity = null
    }
}
