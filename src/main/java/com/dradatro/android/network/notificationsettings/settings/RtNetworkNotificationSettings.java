/*
 * Two wrappers over the same NotificationSettingsCommunication endpoint. The outer class
 * implements NotificationSettingsEndpoint, and the nested one offers the same two calls under V1
 * names. Every call gets the communication through getCommunication() from RtNetworkWrapper and
 * returns the endpoint's Single or Completable unchanged, so error handling and threading are left
 * to the caller. Each wrapper needs an RtNetworkConfiguration when it is constructed.
 */
package com.dradatro.android.network.notificationsettings.settings;

import com.dradatro.android.network.base.RtNetworkConfiguration;
import com.dradatro.android.network.base.RtNetworkWrapper;
import com.dradatro.android.network.notificationsettings.NotificationSettingsCommunication;
import com.dradatro.android.network.notificationsettings.NotificationSettingsEndpoint;
import com.dradatro.android.network.notificationsettings.communication.ChannelStructure;
import com.dradatro.android.network.notificationsettings.communication.NotificationSettingsResponseStructure;

import io.reactivex.Completable;
import io.reactivex.Single;

public final class RtNetworkNotificationSettings extends RtNetworkWrapper<NotificationSettingsCommunication> implements NotificationSettingsEndpoint {
    public RtNetworkNotificationSettings(RtNetworkConfiguration rtNetworkConfiguration) {
        super(NotificationSettingsCommunication.class, rtNetworkConfiguration);
    }

    @Override // com.dradatro.android.network.notificationsettings.settings.NotificationSettingsEndpoint
    public Single<NotificationSettingsResponseStructure> getSettings(String locale) {
        // The locale passes straight through, with no defaulting or validation in this layer.
        return getCommunication().endpoint.getSettings(locale);
    }

    @Override // com.dradatro.android.network.notificationsettings.settings.NotificationSettingsEndpoint
    public Completable updateChannelState(String id, ChannelStructure channelStructure) {
        // The id selects the channel and channelStructure carries its new state. The Completable
        // reports only completion or an error, never a value.
        return getCommunication().endpoint.updateChannelState(id, channelStructure);
    }

    /**
     * The settings module as the settings screens use it: the user's settings (v1) in the given language, and
     * the change of one channel (v1).
     */
    public static final class RtNetworkNotificationSettingsInternal extends RtNetworkWrapper<NotificationSettingsCommunication> {
        /**
         * Uses the same communication class as the outer wrapper, so both classes reach one
         * endpoint type.
         */
        public RtNetworkNotificationSettingsInternal(RtNetworkConfiguration rtNetworkConfiguration) {
            super(NotificationSettingsCommunication.class, rtNetworkConfiguration);
        }

        public Single<NotificationSettingsResponseStructure> getSettingsV1(String locale) {
            // Same delegation as the outer getSettings: the locale goes to the endpoint unchanged.
            return getCommunication().endpoint.getSettings(locale);
        }

        public Completable updateChannelStateV1(String id, ChannelStructure channel) {
            // Same delegation as the outer updateChannelState, with the id and channel passed as
            // given.
            return getCommunication().endpoint.updateChannelState(id, channel);
        }
    }
}
