/*
 * Whenever the system reports the status bar shown again, this listener puts the activity's decor
 * view back into sticky immersive full-screen mode.
 */
package com.dradatro.android.latte.uicomponents

import android.view.View

class FullScreenSystemUiListener(val activity: FullScreenVideoActivity) :
    View.OnSystemUiVisibilityChangeListener {

    override fun onSystemUiVisibilityChange(visibility: Int) {
        // Only a cleared FULLSCREEN bit starts the reset, so the flags set below, which include
        // that bit, cause no second change.
        if (visibility and View.SYSTEM_UI_FLAG_FULLSCREEN == 0) {
            activity.window.decorView.systemUiVisibility =
                (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        or View.SYSTEM_UI_FLAG_FULLSCREEN
                        or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
        }
    }
}
