/*
 * Contract for remote notification settings: getSettings emits the category groups once, and
 * updateChannel returns a Completable that changes one channel, selected by its id.
 */
package com.dradatro.android.network.notificationsettings;

import com.dradatro.android.network.notificationsettings.communication.ChannelStructure;
import com.dradatro.android.network.notificationsettings.domain.CategoryGroup;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.List;

public interface RemoteStore {
    Single<List<CategoryGroup>> getSettings();

    Completable updateChannel(String id, ChannelStructure channelStructure);
}
