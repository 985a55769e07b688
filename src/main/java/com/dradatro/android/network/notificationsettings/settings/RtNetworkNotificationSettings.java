package com.dradatro.android.network.notificationsettings.settings;

import com.dradatro.android.network.base.RtNetworkConfiguration;
import com.dradatro.android.network.base.RtNetworkWrapper;
import com.dradatro.android.network.notificationsettings.communication.ChannelStructure;
import com.dradatro.android.network.notificationsettings.communication.NotificationSettingsResponseStructure;

import io.reactivex.Completable;
import io.reactivex.Single;

/**
 * Thin wrapper: every call goes to the communication's endpoint with arguments unchanged.
 */
public final class RtNetworkNotificationSettings extends RtNetworkWrapper<NotificationSettingsCommunication> implements NotificationSettingsEndpoint {
    public RtNetworkNotificationSettings(RtNetworkConfiguration rtNetworkConfiguration) {
        super(NotificationSettingsCommunication.class, rtNetworkConfiguration);
    }

    /**
     * Returns the endpoint's Single as is, with no mapping or error handling added.
     */
    @Override // com.dradatro.android.network.notificationsettings.settings.NotificationSettingsEndpoint
    public Single<NotificationSettingsResponseStructure> getSettings(String str) {
        return ((NotificationSettingsCommunication) getCommunication()).endpoint.getSettings(str);
    }

    /**
     * A Completable carries no body; subscribers get only completion or an error.
     */
    @Override // com.dradatro.android.network.notificationsettings.settings.NotificationSettingsEndpoint
    public Completable updateChannelState(String str, ChannelStructure channelStructure) {
        return ((NotificationSettingsCommunication) getCommunication()).endpoint.updateChannelState(str, channelStructure);
    }
}
