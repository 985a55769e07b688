/*
 * Hosts the pass detail screen in Compose, feeding it the pass info and card title from its view
 * model and finishing when the navigation icon is tapped. It forces full brightness for its own
 * window and reports a screen view, an event and feature usage each time it starts.
 */
package com.dradatro.android.creatorsclub.ui.memberpass.detail

import android.os.Bundle
import android.view.WindowManager
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import com.dradatro.android.creatorsclub.RtMembership
import com.dradatro.android.creatorsclub.ui.memberpass.detail.viewmodel.GarveToDetailViewModel
import com.dradatro.android.kotlinfunctions.util.GenericViewModelFactory
import com.dradatro.android.themes.compose.DradatroTheme

class GarveToDetailActivity : AppCompatActivity() {

    /**
     * The lambda builds the view model with no arguments, and viewModels keeps that one instance
     * across configuration changes.
     */
    private val viewModel: GarveToDetailViewModel by viewModels {
        GenericViewModelFactory(
            GarveToDetailViewModel::class.java
        ) { GarveToDetailViewModel() }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            DradatroTheme {
                val passInfo by viewModel.passInfoLiveData.observeAsState()
                // The empty-string initial value gives the screen a non-null title before the
                // first emission, while passInfo stays null until its data arrives.
                val cardTitle by viewModel.cardTitle.observeAsState("")
                GarveToDetailScreen(
                    info = passInfo,
                    cardTitle = cardTitle,
                    onNavIconClicked = { finish() },
                )
            }
        }
        // The brightness override applies only to this activity's window, not to the system
        // setting.
        window.attributes.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_FULL
    }

    /**
     * Tracking lives in onStart rather than onCreate, so it repeats whenever the activity becomes
     * visible again, such as on return from the background.
     */
    override fun onStart() {
        super.onStart()
        val config = RtMembership.config
        config.trackScreenView("creator pass")
        config.trackEvent("view.creators_club", mapOf("ui_source" to "creator_pass"))
        config.trackFeatureUsage("creators_club_pass")
    }
}
