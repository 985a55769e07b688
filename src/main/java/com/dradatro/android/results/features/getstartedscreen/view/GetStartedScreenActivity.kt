/*
 * Runs the get-started screen: it colors the status bar according to the API level, then inflates
 * the layout and fixes the orientation. On tablets the screen is locked to whatever orientation it
 * already has, and on phones it is locked to portrait. A back press goes first to the fragment at
 * getStartedFragment, and the default back behavior runs only when that fragment is missing, does
 * not implement OnBackPressedHandler, or returns false.
 */
package com.dradatro.android.results.features.getstartedscreen.view

import android.annotation.SuppressLint
import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
import android.content.res.Configuration.ORIENTATION_LANDSCAPE
import android.content.res.Configuration.ORIENTATION_PORTRAIT
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.dradatro.android.results.lite.R
import com.dradatro.android.results.ui.OnBackPressedHandler
import com.dradatro.android.util.DeviceUtil

class GetStartedScreenActivity : AppCompatActivity() {

    companion object {
    }

    override fun onBackPressed() {
        // A failed safe cast gives null, which the elvis turns into false, so a fragment without
        // the handler never swallows the back press.
        val shouldHandleAllOtherBackPressPaths = (supportFragmentManager.findFragmentById(R.id.getStartedFragment) as? OnBackPressedHandler)?.onBackPressed()
                ?: false
        if (!shouldHandleAllOtherBackPressPaths) {
            super.onBackPressed()
        }
    }

    /**
     * The lint suppression covers SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, an API 23 constant that is only
     * used behind the version check below.
     */
    @SuppressLint("InlinedApi")
    override fun onCreate(savedInstanceState: Bundle?) {
        if (Build.VERSION.SDK_INT < 23) {
            window.statusBarColor =
                    ContextCompat.getColor(this, R.color.get_started_screen_status_bar)
        }

        // This is the same as SDK_INT >= 23. The light-status-bar flag makes the icons dark so
        // they stay visible on the light color set next.
        if (Build.VERSION.SDK_INT > 23 || Build.VERSION.SDK_INT == 23) {
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            window.statusBarColor = ContextCompat.getColor(this, R.color.winter_wonderland)
        }

        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_get_started_screen)
        if (DeviceUtil.isTablet(this)) {
            //lock the screen to the orientation it currently has
            resources.configuration.orientation.apply {
                // Orientations other than portrait or landscape match neither branch and leave
                // requestedOrientation unchanged.
                when (this) {
                    ORIENTATION_PORTRAIT -> {
                        requestedOrientation = SCREEN_ORIENTATION_PORTRAIT
                    }
                    ORIENTATION_LANDSCAPE -> {
                        requestedOrientation = SCREEN_ORIENTATION_LANDSCAPE
                    }
                }
            }
        } else {
            //we are running on a phone, so we will support only portrait orientation
            requestedOrientation = SCREEN_ORIENTATION_PORTRAIT
        }
    }
}
