package com.dradatro.android.crm.providers;

import android.content.Context;

import com.dradatro.android.constants.Ability;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function0;

/**
 * Interface for interacting with an inbox provider like zenvoto
 *
 */
public interface CrmInboxHelper<Success, Error> {
    /**
     * Fetches a list of notifications from the crm system
     *
     * @param context the app context
     * @param abilities a list of abilities for the current user
     * @param success a callback with the retrieved inbox status as per parameter
     * @param error   a callback in case of an error
     */
    void fetchNotifications(Context context, List<? extends Ability> abilities, Success success, Error error);

    /**
     * Like fetchNotifications, but
     * fetches only in a certain time frame, needed to avoid too frequent api calls.
     */
    void fetchNotificationsGuarded(Context context, List<? extends Ability> abilities, Success success, Error error);

    /**
     * This is a suspending call. It invokes onMessage once per item on the CRM message channel and
     * returns only when collecting ends.
     */
    Object observeMessageChannel(Function0<Unit> onMessage, Continuation<? super Unit> continuation);

    /**
     * Resets the current badge count of the crm system
     */
    void resetBadgeCount(Context context, boolean globally);
}
