package com.dradatro.android.util

import android.app.Activity
import android.content.Context
import android.content.pm.ActivityInfo
import android.os.Build
import com.gojuno.koptional.Optional
import com.gojuno.koptional.rxjava2.filterSome
import io.reactivex.Observable
import io.reactivex.Single

fun Activity.lockPortrait() {
    // Tablets and API level 26 keep their current orientation.
    if (!DeviceUtil.isTablet(this) && Build.VERSION.SDK_INT != 26) {
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }
}

/**
 * Takes the first present Activity; errors with NoSuchElementException if none arrives before
 * completion.
 */
fun Observable<Optional<Activity>>.toContextSingle(): Single<Context> =
        filterSome().map { it as Context }.firstOrError()
