/*
 * Exposes the notification-settings endpoint through an RtNetworkWrapper. Each endpoint method
 * forwards unchanged to the Retrofit interface of the wrapped NotificationSettingsCommunication.
 * The companion fetches the instance registered with RtNetworkManager.
 */
package com.dradatro.android.network.notificationsettings

import com.dradatro.android.network.base.RtNetworkConfiguration
import com.dradatro.android.network.base.RtNetworkManager
import com.dradatro.android.network.base.RtNetworkWrapper
import com.dradatro.android.network.notificationsettings.communication.ChannelStructure
import com.dradatro.android.network.notificationsettings.communication.NotificationSettingsResponseStructure
import io.reactivex.Completable
import io.reactivex.Single

class RtNetworkNotificationSettings(networkConfig: RtNetworkConfiguration) :
    RtNetworkWrapper<NotificationSettingsCommunication>(
        NotificationSettingsCommunication::class.java,
        networkConfig
    ),
    NotificationSettingsEndpoint {

    /**
     * Returns the Retrofit Completable without subscribing, so no request is sent until the caller
     * subscribes.
     */
    override fun updateChannelState(
        id: String,
        channel: ChannelStructure
    ): Completable = getCommunication().communicationInterface.updateChannelState(id, channel)

    /**
     * Overrides inherit the interface's default, so calling getSettings() with no argument still
     * passes an empty locale.
     */
    override fun getSettings(locale: String): Single<NotificationSettingsResponseStructure> =
        getCommunication().communicationInterface.getSettings(locale)

    companion object {

        fun getWrapper(aClass: Class<*>): RtNetworkWrapper<*> = RtNetworkManager.getWrapper(aClass) as RtNetworkWrapper<*>

        // The cast throws at runtime if the manager returns no instance, or an instance of another
        // class, for this wrapper class.
        fun getInstance(): RtNetworkNotificationSettings =
            getWrapper(RtNetworkNotificationSettings::class.java) as RtNetworkNotificationSettings
    }
}
