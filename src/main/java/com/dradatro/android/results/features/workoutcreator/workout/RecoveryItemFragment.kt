/*
 * Shows a recovery pause that counts elapsed seconds up instead of down. It reuses the pause
 * layout with recovery titles and hides the hint and swipe icon. The base class calls
 * setRemainingSeconds, and this override turns each remaining value into elapsed time for the text
 * and the progress animator.
 */
package com.dradatro.android.results.features.workoutcreator.workout

import android.os.Bundle
import android.view.View
import com.dradatro.android.formatter.DurationFormatter
import com.dradatro.android.kotlinfunctions.viewBinding
import com.dradatro.android.results.features.workout.items.fragments.PauseItemFragment
import com.dradatro.android.results.lite.R
import com.dradatro.android.results.lite.databinding.FragmentPauseItemBinding
import com.dradatro.android.results.lite.databinding.IncludeExerciseHeaderBinding

class RecoveryItemFragment : PauseItemFragment() {

    override val layoutResId = R.layout.fragment_pause_item

    private val binding by viewBinding(FragmentPauseItemBinding::bind)
    private val headerBinding by viewBinding(IncludeExerciseHeaderBinding::bind)

    override fun setRemainingSeconds(remainingSeconds: Int) {
        // For a 30-second recovery with 20 seconds remaining, elapsedSeconds is 10. The text then
        // reads 10, and an animator that has not started begins at 20000 ms of play time.
        val elapsedSeconds = durationSeconds - remainingSeconds
        // This is reached only when remainingSeconds is 0. The block below is skipped in that
        // case, so the text keeps its last value.
        if (elapsedSeconds == durationSeconds) {
            progressAnimator.start()
        }
        if (elapsedSeconds < durationSeconds) {
            DurationFormatter.formatDuration(elapsedSeconds * 1000L)
            binding.countdownText.setText(elapsedSeconds.toString())

            if (!progressAnimator.isStarted) { // not running yet: continue from the current position
                progressAnimator.start()
                progressAnimator.setCurrentPlayTime(((durationSeconds - elapsedSeconds) * 1000).toLong())
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        headerBinding.titleTag.setText(R.string.recovery)
        binding.titleText.setText(R.string.recovery)
        binding.hintText.visibility = View.GONE
        binding.swipeHintIcon.visibility = View.GONE
    }

    companion object
}
