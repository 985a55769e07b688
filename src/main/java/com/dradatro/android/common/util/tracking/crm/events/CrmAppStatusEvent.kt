/*
 * Builds the "app_status" CRM event, whose parameters are a snapshot taken once, when the object
 * is constructed. The snapshot holds the platform, the app version, the last-open and
 * first-session times, which listed companion apps are installed, whether notifications are
 * enabled and the previous app version. Timestamps go through formatTimestamp and are rendered in
 * UTC. Construction can also write to settings, because a missing or zero first-session time is
 * replaced by the current time and stored.
 */
package com.dradatro.android.common.util.tracking.crm.events

import android.content.Context
import androidx.core.app.NotificationManagerCompat
import com.dradatro.android.common.settings.Settings
import com.dradatro.android.common.util.DradatroBaseApplication
import com.dradatro.android.common.util.binding.SettingObservable
import com.dradatro.android.crm.CrmEvent
import com.dradatro.android.util.ApplicationUtil
import com.dradatro.android.util.VersionInfo
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

internal class CrmAppStatusEvent(applicationContext: DradatroBaseApplication) : CrmEvent() {
    override val action: String
        get() = "app_status"

    /**
     * properties allows null values, and the unchecked cast only changes the declared type, so any
     * null stored there reaches callers unchanged.
     */
    @Suppress("UNCHECKED_CAST")
    override val parameters: Map<String, Any>?
        get() = properties as Map<String, Any>

    private val properties: MutableMap<String, Any?>

    init {
        val applicationInfo = VersionInfo.get(applicationContext)

        // The first-session entry falls back to storeCurrentTimeAsFirstSession when the setting is
        // unset or 0, so the first event built stores the current time and later events report
        // that same stored value.
        properties = mutableMapOf(
            "app_platform" to "android",
            "app_version" to applicationInfo.versionName,
            "last_app_open" to formatTimestamp(Settings.getCommonSettings().lastAppOpen.get()),
            "first_app_session_at" to formatTimestamp(Settings.getCommonSettings().firstAppSessionAt.get()?.takeIf { it != 0L } ?: storeCurrentTimeAsFirstSession()),
            "installed_apps" to fetchInstalledCompanionApps(applicationContext),
            "push_enabled" to NotificationManagerCompat.from(applicationContext).areNotificationsEnabled(),
            "previous_app_version" to Settings.getCommonSettings().previousAppVersionName.get()
        )

        // Only reported once a user switch has been stored
        val lastUserSwitch = Settings.getCommonSettings().lastUserSwitchAt
        // Testing for the preference key rather than the getter's result means the entry is left
        // out entirely, rather than sent as an empty string, until a value is stored.
        if (SettingObservable.prefs.contains(lastUserSwitch.key)) {
            properties["last_user_switch_at"] = formatTimestamp(Settings.getCommonSettings().lastUserSwitchAt.get())
        }
    }

    /**
     * Returns the labels (map values) of the packages that are installed, in map order; with only
     * fi.polar.polarflow and com.garmin.android.apps.connectmobile installed, the result is
     * ["polarflow", "garmin"].
     */
    private fun fetchInstalledCompanionApps(applicationContext: Context) =
        installableAppNames
            .filter { (packageName, _) -> ApplicationUtil.isPackageInstalled(applicationContext, packageName) }
            .values.toList()

    companion object {
        // Keys are the package names checked for installation and values are the labels reported;
        // mapOf keeps insertion order, which fixes the order of the reported list.
        val installableAppNames = mapOf(
            "com.dradatro.android" to "dradatro.lite",
            "com.dradatro.android.pro2" to "dradatro.pro",
            "com.dradatro.android.results.lite" to "results.lite",
            "com.lorvidex.app" to "adidas_ecom",
            "fi.polar.polarflow" to "polarflow",
            "com.garmin.android.apps.connectmobile" to "garmin",
            "com.stt.android.suunto" to "suunto",
            "cc.relive.reliveapp" to "relive",
            "com.google.android.apps.fitness" to "google_fit"
        )

        // Persists the timestamp so that later events reuse it instead of taking a new time on
        // each construction.
        fun storeCurrentTimeAsFirstSession(): Long {
            val timestamp = System.currentTimeMillis()
            Settings.getCommonSettings().firstAppSessionAt.set(timestamp)
            return timestamp
        }

        // A null timestamp yields an empty string; otherwise the output has minute precision in
        // UTC, so 0L gives "1970-01-01 00:00". A new formatter is created on each call, so none is
        // shared between threads.
        fun formatTimestamp(timestamp: Long?): String =
            timestamp?.let {
                val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US)
                dateFormat.timeZone = TimeZone.getTimeZone("UTC")
                Calendar.getInstance(TimeZone.getTimeZone("UTC")).run {
                    timeInMillis = it
                    dateFormat.format(time)
                }
            } ?: ""
    }
}
