/*
 * Declares a store that loads notification setting groups as a Single and turns one channel on or
 * off as a Completable.
 */
package com.dradatro.android.notificationsettings.network.settings;

import com.dradatro.android.network.notificationsettings.domain.CategoryGroup;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.List;

public interface NotificationSettingsStore {
    Single<List<CategoryGroup>> getSettings();

    Completable updateChannel(String channelId, boolean enabled);
}
