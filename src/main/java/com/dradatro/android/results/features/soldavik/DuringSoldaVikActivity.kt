package com.dradatro.android.results.features.soldavik

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import com.dradatro.android.results.features.standaloneworkouts.data.SoldaVikData
import com.dradatro.android.results.lite.R

/**
 * Plays a video (guided) workout: hosts [DuringSoldaVikFragment], which reads the workout and the
 * playback position to resume at from this activity's extras.
 */
class DuringSoldaVikActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(FrameLayout(this).apply { id = R.id.container })
        // After a re-creation the fragment manager restores the fragment itself.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.container, DuringSoldaVikFragment().apply { arguments = intent.extras })
                .commit()
        }
    }

    companion object {
        fun createIntent(context: Context, workoutData: SoldaVikData, restoreTimestamp: Long): Intent =
            Intent(context, DuringSoldaVikActivity::class.java).apply {
                putExtra("extra_workout_data", workoutData)
                putExtra("extra_restore_timestamp", restoreTimestamp)
            }
    }
}
