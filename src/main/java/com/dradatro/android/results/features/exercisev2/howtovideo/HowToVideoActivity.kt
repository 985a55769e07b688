/*
 * Shows the how-to video screen for one exercise. createIntent puts the exercise into the intent,
 * and onCreate reads it back and adds a fragment holding it over the whole content area.
 */
package com.dradatro.android.results.features.exercisev2.howtovideo

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import androidx.appcompat.app.AppCompatActivity
import com.dradatro.android.results.features.exercisev2.Exercise

class HowToVideoActivity : AppCompatActivity() {

    companion object {
        const val DEFAULT_INDEX = 0

        fun createIntent(
            context: Context,
            exercise: Exercise,
        ) = Intent(context, HowToVideoActivity::class.java)
            .putExtra("exercise", exercise)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (!intent.hasExtra("exercise")) {
            finish()
            return
        }

        // The extra is read with the typed API on newer releases and with a cast on older ones. If
        // the extra is missing or is not an Exercise, the activity finishes without adding a
        // fragment.
        val exercise: Exercise = (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            intent.getParcelableExtra("exercise", Exercise::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getParcelableExtra<Parcelable>("exercise") as? Exercise
        }) ?: run {
            finish()
            return
        }

        // The fragment is added only on first creation. After recreation the fragment manager
        // restores the existing fragment, so adding it again would stack a second copy.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(
                    android.R.id.content,
                    HowToVideoFragment().also { it.exercise = exercise },
                    null
                )
                .commit()
        }
    }
}
