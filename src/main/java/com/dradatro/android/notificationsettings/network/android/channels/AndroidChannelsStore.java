/*
 * Declares a source that delivers the list of Android notification channels as one RxJava Single.
 */
package com.dradatro.android.notificationsettings.network.android.channels;

import com.dradatro.android.network.notificationsettings.domain.AndroidChannel;

import io.reactivex.Single;

import java.util.List;

public interface AndroidChannelsStore {
    Single<List<AndroidChannel>> getAndroidChannels();
}
