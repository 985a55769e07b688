/*
 * Plays a stream in a full-screen video screen. It reads the stream URL from the launching intent,
 * sets light, low-profile system bars and keeps the screen on. It then hands the URL to the video
 * fragment through the fragment's arguments.
 */
package com.dradatro.android.results.features.main.workoutstab.lattetrainingplan.view

import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import com.dradatro.android.results.lite.R

class LatteTrainingPlanVideoActivity : AppCompatActivity() {

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_latte_training_plan_video)
        val decorView = window.decorView
        decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LOW_PROFILE
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        // A missing extra becomes an empty string rather than null, so the fragment always gets a
        // non-null value.
        val streamUrl = intent.getStringExtra("stream_url").orEmpty()
        // The fragment is added only on a fresh start. After recreation the fragment manager
        // restores the existing one, and adding it again would stack a second player.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(android.R.id.content, LatteTrainingPlanVideoFragment().apply {
                    arguments = Bundle().apply {
                        putString(LatteTrainingPlanVideoFragment.STREAM_URL_KEY, streamUrl)
                    }
                }, LatteTrainingPlanVideoFragment.TAG)
                .commit()
        }
    }
}
