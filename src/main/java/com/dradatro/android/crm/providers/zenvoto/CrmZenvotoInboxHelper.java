/*
 * Fetches the notification inbox through CrmManager's inbox, caches the processed status and
 * limits how often fetches run. fetchNotifications checks network and ability first. It then
 * stamps lastFetchTime and either answers from the cache when no inbox exists or requests one and
 * replaces the cache with the processed result. fetchNotificationsGuarded answers from the cache
 * within 60 seconds of the last stamp. resetBadgeCount zeroes the cached badge, and
 * observeMessageChannel forwards each user update to a callback.
 */
package com.dradatro.android.crm.providers.zenvoto;

import android.content.Context;


import com.dradatro.android.common.util.debug.Log;
import com.zenvoto.core.api.result.Try;
import com.zenvoto.mobileengage.api.inbox.NotificationInboxStatus;
import com.dradatro.android.constants.Ability;
import com.dradatro.android.crm.CrmManager;
import com.dradatro.android.crm.providers.CrmInbox;
import com.dradatro.android.crm.providers.CrmInboxHelper;
import com.dradatro.android.util.NetworkUtil;

import java.util.List;
import java.util.Objects;

import kotlin.Unit;
import kotlin.collections.EmptyList;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.flow.FlowCollector;

/**
 * Helper class for dealing with the Zenvoto inbox.
 *
 */
public final class CrmZenvotoInboxHelper implements CrmInboxHelper<Function1<? super NotificationInboxStatus, Unit>, Function1<? super Exception, Unit>> {
    /**
     * Starts at 0, so the first guarded call always passes. It is set only after the network and
     * ability checks succeed, so a denied fetch does not open the 60-second window.
     */
    public long lastFetchTime;
    /**
     * Starts with an empty list and a badge of 0. This is what callers get from guarded calls, or
     * when no inbox exists, before any fetch succeeds.
     */
    public NotificationInboxStatus cachedStatus = new NotificationInboxStatus(EmptyList.INSTANCE, 0);

    @Override
    public void fetchNotifications(Context context, List<? extends Ability> abilities, Function1<? super NotificationInboxStatus, Unit> success, Function1<? super Exception, Unit> error) {
        // When offline, the method returns without invoking success or error, so the caller gets
        // no callback at all.
        if (!NetworkUtil.isNetworkAvailable(context)) {
            Log.d("ZenvotoHelper", "fetchNotifications no-connection, fetch denied");
            return;
        }
        CrmManager crmManager = CrmManager.INSTANCE;
        // The ability is looked up in the list that was passed in.
        if (!abilities.contains(Ability.CAN_SEE_NOTIFICATION_INBOX)) {
            // This denial is also silent: neither callback runs and lastFetchTime is unchanged.
            Log.d("ZenvotoHelper", "fetchNotifications no-ability, fetch denied");
            return;
        }
        // The stamp is taken before the outcome is known, so even a request that fails blocks
        // guarded fetches for the next 60 seconds.
        this.lastFetchTime = System.currentTimeMillis();
        CrmInbox inbox = crmManager.getInbox();
        if (inbox == null) {
            // With no inbox available, the caller gets the current cache instead of a fresh
            // result.
            success.invoke(this.cachedStatus);
            return;
        }
        Log.d("ZenvotoHelper", "Zenvoto Request: fetchNotifications");
        inbox.requestNotificationInbox(new CrmZenvotoInbox.KotlinBadgeCountListener() {
            @Override
            public void onResult(Try<NotificationInboxStatus> t) {
                Throwable failure = t.b;
                // The error callback gets the failure as the cause of a new Exception, but the
                // method does not return here. If status is also non-null, success runs as well.
                if (failure != null) {
                    String message = failure.getMessage();
                    if (message == null) {
                        // The fallback text is used only for logging. The error callback still
                        // receives the original throwable as its cause.
                        message = "fetchNotifications onError, fetch failed";
                    }
                    Log.e("ZenvotoHelper", message);
                    error.invoke(new Exception(failure));
                }
                NotificationInboxStatus status = t.a;
                if (status == null) {
                    // No status means the cache stays as it was and success is not invoked.
                    return;
                }
                Log.d("ZenvotoHelper", "fetchNotifications fetched " + status.getBadgeCount());
                // The processor's output, not the raw status, is cached and then passed to
                // success.
                CrmZenvotoInboxHelper.this.cachedStatus = new ZenvotoInboxProcessor(status).processNotifications();
                success.invoke(CrmZenvotoInboxHelper.this.cachedStatus);
            }
        });
    }

    @Override
    public void fetchNotificationsGuarded(Context context, List<? extends Ability> abilities, Function1<? super NotificationInboxStatus, Unit> success, Function1<? super Exception, Unit> error) {
        boolean fetchAllowed = true;
        // Example: with lastFetchTime 1000000, a call at 1030000 is below 1060000 and is answered
        // from the cache. A call at 1060000 or later goes through.
        if (System.currentTimeMillis() < this.lastFetchTime + 60000) {
            fetchAllowed = false;
        }
        if (!fetchAllowed) {
            Log.d("ZenvotoHelper", "fetchNotificationsGuarded guard, fetch denied");
            success.invoke(this.cachedStatus);
            return;
        }
        Log.d("ZenvotoHelper", "fetchNotificationsGuarded guard, fetch granted");
        // The granted path can still end silently inside fetchNotifications if the network or the
        // ability check fails.
        fetchNotifications(context, abilities, success, error);
    }

    @Override
    public Object observeMessageChannel(Function0<Unit> onMessage, Continuation<? super Unit> continuation) {
        // Suspends while the channel is open. Each element triggers onMessage, and the element's
        // value is ignored.
        Object collect = CrmManager.Companion.getUserUpdates().collect(new FlowCollector() {
            @Override
            public Object emit(Object obj, Continuation continuation) {
                Object invoke = onMessage.invoke();
                // The suspension marker is passed up unchanged so the collector suspends; any
                // other return counts as a finished emit.
                if (invoke == CoroutineSingletons.COROUTINE_SUSPENDED) {
                    return invoke;
                }
                return Unit.INSTANCE;
            }
        }, continuation);
        // collect returns the suspension marker while collection is still running. It is returned
        // as is so the caller suspends, and Unit is returned only when collection has already
        // ended.
        if (collect == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return collect;
        }
        return Unit.INSTANCE;
    }

    @Override
    public void resetBadgeCount(Context context, boolean globally) {
        // When offline, neither the remote reset nor the cache update happens.
        if (!NetworkUtil.isNetworkAvailable(context)) {
            Log.d("ZenvotoHelper", "resetBadgeCount no-network, reset denied");
            return;
        }
        CrmManager crmManager = CrmManager.INSTANCE;
        // globally only decides whether Zenvoto is asked to reset the badge. The cached count is zeroed
        // in both cases.
        if (globally) {
            Log.d("ZenvotoHelper", "Zenvoto Request: resetBadgeCount");
            CrmInbox inbox = crmManager.getInbox();
            // With no inbox, the remote reset is skipped, but the cache below is still updated.
            if (inbox != null) {
                inbox.resetBadgeCount();
            }
        }
        NotificationInboxStatus notificationInboxStatus = this.cachedStatus;
        // The cached notification list is kept and only the badge count changes.
        this.cachedStatus = new NotificationInboxStatus(notificationInboxStatus.getNotifications(), 0);
    }
}
