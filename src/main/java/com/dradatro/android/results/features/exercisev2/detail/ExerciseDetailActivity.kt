package com.dradatro.android.results.features.exercisev2.detail

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.commit
import com.newrelic.agent.android.instrumentation.Instrumented
import com.dradatro.android.deeplinking.engine.AppNavigationProvider
import com.dradatro.android.results.lite.R
import com.dradatro.android.results.util.lockToPortrait

/**
 * Shows one exercise of the exercise library on its own screen. The exercise id comes under
 * "key_id", as the exercise list and the exercise deep link pass it.
 */
@Instrumented
class ExerciseDetailActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lockToPortrait()
        setContentView(R.layout.activity_exercise_detail)

        // After recreation the FragmentManager restores the fragment, so it is added only once.
        if (savedInstanceState == null) {
            supportFragmentManager.commit {
                add(
                    R.id.rootLayout,
                    ExerciseDetailFragment.newInstance(
                        intent.getStringExtra(KEY_ID),
                        intent.getBooleanExtra(KEY_BOOKMARKED_WORKOUT, false)
                    )
                )
            }
        }
    }

    override fun onStart() {
        super.onStart()
        AppNavigationProvider.getInstance().tryExecuteStep(this)
    }

    companion object {
        private const val KEY_ID = "key_id"
        private const val KEY_BOOKMARKED_WORKOUT = "key_bookmarked_workout"

        /**
         * Opens the exercise as a bookmarked workout, as the bookmarks list shows it.
         */
        @JvmStatic
        fun start(context: Context, exerciseId: String) {
            context.startActivity(
                Intent(context, ExerciseDetailActivity::class.java)
                    .putExtra(KEY_ID, exerciseId)
                    .putExtra(KEY_BOOKMARKED_WORKOUT, true)
            )
        }
    }
}
