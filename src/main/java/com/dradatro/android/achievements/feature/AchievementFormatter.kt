/*
 * Keeps the application context, not the passed one, plus an enabled flag.
 */
package com.dradatro.android.achievements.feature

import android.content.Context

class AchievementFormatter(context: Context, val isEnabled: Boolean) {

    val appContext: Context = context.applicationContext
}
