package com.dradatro.android.appstart.config

import android.app.Activity

/**
 * Check whether an Activity is the first activity being started.
 *
 * @return true if first, false otherwise
 */
fun Activity.isAppStartActivity(): Boolean {
    // Compares exact runtime classes, so a subclass of the first activity returns false.
    return AppStartConfig.from(this).getFirstActivityClass() == javaClass
}
