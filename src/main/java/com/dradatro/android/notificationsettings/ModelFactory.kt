/*
 * Gives an activity the SharedSettingsViewModel scoped to it, and builds that model's dependencies
 * only when one is needed. The Application must provide a NotificationSettingsConfig, or the call
 * throws before any view model work starts. Inside the lambda, a connectivity bus, a tracker, a
 * remote-backed repo, an optional weekly settings repo and a SettingsModel are built, then passed
 * to the view model.
 */
package com.dradatro.android.notificationsettings

import androidx.activity.viewModels
import androidx.core.app.NotificationManagerCompat
import androidx.fragment.app.FragmentActivity
import com.dradatro.android.appcontextprovider.RtApplication
import com.dradatro.android.kotlinfunctions.util.GenericViewModelFactory
import com.dradatro.android.notificationsettings.android.channels.RtAndroidChannelsManager
import com.dradatro.android.notificationsettings.internal.architecture.SettingsModel
import com.dradatro.android.notificationsettings.internal.architecture.SettingsRepo
import com.dradatro.android.notificationsettings.network.settings.NotificationSettingsRemoteStore
import com.dradatro.android.notificationsettings.util.NotificationSettingsTracker
import com.dradatro.android.notificationsettings.weekly.WeeklyNotificationSettingsProvider
import com.dradatro.android.tracking.TrackingProvider
import com.dradatro.android.user2.UserServiceLocator
import com.dradatro.android.util.connectivity.ConnectivityReceiver
import kotlinx.coroutines.GlobalScope

internal object ModelFactory {
    fun getNotificationsSettingsViewModel(
        activity: FragmentActivity
    ): SharedSettingsViewModel {
        val context = activity.applicationContext
        val application = activity.application
        // This is null when the Application does not implement NotificationSettingsConfigProvider,
        // and the throw below then fires with IllegalAccessException.
        val settingsConfig: NotificationSettingsConfig? =
            (application as? NotificationSettingsConfigProvider)?.settingsConfig
        val notificationManager = NotificationManagerCompat.from(activity)
        // ensure to receive valid NotificationSettingsConfig or throw exception
        val config = settingsConfig
            ?: throw IllegalAccessException("Application is not type of NotificationSettingsProvider")

        // This lambda runs only when the factory must create a new instance. An existing view
        // model for this activity is reused without building new dependencies.
        val createViewModel = {
            val connectivityMonitor = ConnectivityReceiver.getBus(context.applicationContext, GlobalScope)
            val tracker = NotificationSettingsTracker(activity, TrackingProvider.getInstance().commonTracker, config.targetAppBranch)
            val repo = SettingsRepo(NotificationSettingsRemoteStore())
            val weeklyNotificationSettingsRepo = RtApplication.getInstance()
                .let { it as? WeeklyNotificationSettingsProvider }
                ?.getWeeklyNotificationSettingsRepo()
            val model = SettingsModel(
                repo,
                UserServiceLocator.getUserRepo3(),
                RtAndroidChannelsManager(
                    context,
                ),
                context.getString(R.string.settings_disable_local_notification),
                weeklyNotificationSettingsRepo,
                )
            SharedSettingsViewModel(notificationManager, connectivityMonitor, model, tracker, UserServiceLocator.getUserRepo3())
        }

        // The viewModels delegate ties the instance to the activity's ViewModelStore. Reading
        // .value here creates or fetches it right away.
        return activity.viewModels<SharedSettingsViewModel> {
            GenericViewModelFactory(SharedSettingsViewModel::class.java, createViewModel)
        }.value
    }
}
