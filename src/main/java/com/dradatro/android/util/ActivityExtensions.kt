package com.dradatro.android.util

import android.app.Activity
import android.content.Context
import android.content.pm.ActivityInfo
import android.os.Build
import android.view.View
import android.view.ViewGroup
import com.gojuno.koptional.Optional
import com.gojuno.koptional.rxjava2.filterSome
import io.reactivex.Observable
import io.reactivex.Single

fun Activity.lockPortrait() {
    // Tablets and API level 26 keep their current orientation.
    if (!DeviceUtil.isTablet(this) && Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }
}

/**
 * Takes the first present Activity; errors with NoSuchElementException if none arrives before
 * completion.
 */
fun Observable<Optional<Activity>>.toContextSingle(): Single<Context> =
        filterSome().map { it as Context }.firstOrError()

/**
 * Whether the soft keyboard is shown, emitted on every layout pass of the activity's content: it
 * counts as shown while it covers more than 15% of the screen's height.
 */
fun Activity.keyBoardChanges(): Observable<Boolean> =
    Observable.create(
        KeyboardVisibilityObservable(findViewById<ViewGroup>(android.R.id.content), resources.displayMetrics.heightPixels)
    )

/**
 * Dark status bar icons, for screens whose status bar is light.
 */
fun Activity.setLightStatusBar() {
    window.decorView.systemUiVisibility = window.decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
}
