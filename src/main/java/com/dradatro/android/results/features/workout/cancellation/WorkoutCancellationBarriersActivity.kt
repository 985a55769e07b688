/*
 * Shows a screen built from a view binding and laid out edge to edge. When the root view
 * implements OnBackPressedHandler, that view gets the first chance to handle back presses.
 */
package com.dradatro.android.results.features.workout.cancellation

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.newrelic.agent.android.instrumentation.Instrumented
import com.dradatro.android.kotlinfunctions.unsafeLazy
import com.dradatro.android.results.lite.databinding.ActivityWorkoutCancellationBarriersBinding
import com.dradatro.android.results.ui.OnBackPressedHandler

@Instrumented
class WorkoutCancellationBarriersActivity : AppCompatActivity() {
    private val binding by unsafeLazy {
        ActivityWorkoutCancellationBarriersBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The stable and fullscreen layout flags let content draw under the status bar without
        // re-laying out when the bars change.
        window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        setContentView(binding.root)
    }

    override fun onBackPressed() {
        // A true result from the root handler consumes the press; otherwise the default back
        // handling runs.
        if (binding.root !is OnBackPressedHandler ||
            !(binding.root as OnBackPressedHandler).onBackPressed()
        ) {
            super.onBackPressed()
        }
    }
}
