/*
 * Locks a fragment activity to portrait, except on tablets and on API level 26, where the
 * requested orientation is left unchanged.
 */
package com.dradatro.android.results.util

import android.annotation.SuppressLint
import android.content.pm.ActivityInfo
import android.os.Build
import androidx.fragment.app.FragmentActivity
import com.dradatro.android.util.DeviceUtil

@SuppressLint("SourceLockedOrientationActivity")
fun FragmentActivity.lockToPortrait() {
    if (DeviceUtil.isTablet(this) || Build.VERSION.SDK_INT == Build.VERSION_CODES.O /*26*/) return
    requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
}
