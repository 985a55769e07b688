package com.dradatro.android.ui.kotlinfunctions

import android.app.Activity
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.dradatro.android.zendesk.R

fun Activity.applyEdgeToEdgeStatusBar() {
    // Content is laid out behind the status bar, which keeps a scrim color.
    window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
    window.statusBarColor = ContextCompat.getColor(this, R.color.status_bar_scrim)
}

/**
 * The up indicator of the action bar back to the theme's own icon.
 */
fun AppCompatActivity.resetActionBarIcon() {
    supportActionBar?.setHomeAsUpIndicator(null)
}
