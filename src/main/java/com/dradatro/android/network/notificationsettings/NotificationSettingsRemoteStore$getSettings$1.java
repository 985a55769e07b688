/*
 * Shared RxJava mapping function that turns a NotificationSettingsResponseStructure into its
 * category list by calling toCategories. getSettings passes this single instance to Single.map,
 * and any other input type throws ClassCastException.
 */
package com.dradatro.android.network.notificationsettings;

import com.dradatro.android.network.notificationsettings.communication.NotificationSettingsResponseStructure;

import io.reactivex.functions.Function;

public final class NotificationSettingsRemoteStore$getSettings$1<T, R> implements Function<T, R> {
    public static final NotificationSettingsRemoteStore$getSettings$1 instance = new NotificationSettingsRemoteStore$getSettings$1();

    @Override
    public Object apply(Object notificationSettingsResponseStructure) {
        return ((NotificationSettingsResponseStructure) notificationSettingsResponseStructure).toCategories();
    }
}
