/*
 * Keeps the training plan notification settings, an enabled flag and a daily time, in a private
 * SharedPreferences file, and runs each read and write on the IO dispatcher. The setters use
 * commit and return whether the write succeeded.
 */
package com.dradatro.android.results.features.trainingplan.notifications

import android.content.Context
import android.content.SharedPreferences
import com.dradatro.android.results.co.RtDispatchers
import com.dradatro.android.results.di.Locator
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import java.time.LocalTime

class TrainingPlanNotificationSettings {

    private val dispatcher: CoroutineDispatcher = RtDispatchers.io

    val preferences: SharedPreferences =
        Locator.instance.appContext
            .getSharedPreferences("training_plan_notifications", Context.MODE_PRIVATE)

    suspend fun areNotificationsEnabled(): Boolean = withContext(dispatcher) {
        preferences.getBoolean("enabled", false)
    }

    suspend fun saveNotificationsEnabled(enabled: Boolean): Boolean = withContext(dispatcher) {
        preferences.edit().putBoolean("enabled", enabled).commit()
    }

    suspend fun getScheduledTime(): LocalTime = withContext(dispatcher) {
        val stringTime = preferences.getString("timeScheduled", DEFAULT_SCHEDULED_TIME)
        // The time is stored as LocalTime.toString(), for example "17:00", so it parses back
        // directly.
        LocalTime.parse(stringTime)
    }

    suspend fun setScheduledTime(time: LocalTime): Boolean = withContext(dispatcher) {
        preferences.edit().putString("timeScheduled", time.toString()).commit()
    }

    suspend fun reset() = withContext(dispatcher) {
        // After clearing, the getters fall back to their defaults: disabled and 17:00.
        preferences.edit().clear().apply()
    }

    companion object {
        internal val DEFAULT_SCHEDULED_TIME = LocalTime.of(17, 0).toString()
    }
}
