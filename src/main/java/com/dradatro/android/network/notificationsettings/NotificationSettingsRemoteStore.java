/*
 * Implements RemoteStore over the API object returned by RtNetworkNotificationSettings.Companion,
 * fetched again on each call. getSettings asks for settings in the device's default locale,
 * formatted by BR.formatLocale, and maps the response to a CategoryGroup list. updateChannel
 * passes the id and structure through unchanged and returns the API's Completable.
 */
package com.dradatro.android.network.notificationsettings;

import com.dradatro.android.login.BR;
import com.dradatro.android.network.notificationsettings.communication.ChannelStructure;
import com.dradatro.android.network.notificationsettings.domain.CategoryGroup;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.List;
import java.util.Locale;

public final class NotificationSettingsRemoteStore implements RemoteStore {
    @Override
    public Single<List<CategoryGroup>> getSettings() {
        return RtNetworkNotificationSettings.Companion.getApi().getSettings(BR.formatLocale(Locale.getDefault())).map(NotificationSettingsRemoteStore$getSettings$1.instance);
    }

    @Override
    public Completable updateChannel(String id, ChannelStructure channelStructure) {
        return RtNetworkNotificationSettings.Companion.getApi().updateChannelState(id, channelStructure);
    }
}
