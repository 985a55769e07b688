/*
 * Gives the ViewPager2 one page per workout round. Each page is a new RoundExercisesFragment that
 * receives its round as a parcelable under "arg_round", the key the fragment reads back.
 */
package com.dradatro.android.activitydetails.ui.workoutdetails

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.dradatro.android.activitydetails.core.WorkoutRound

class WorkoutRoundTabAdapter(
    activity: FragmentActivity,
    val rounds: List<WorkoutRound>
) : FragmentStateAdapter(activity) {
    override fun getItemCount(): Int = rounds.size

    override fun createFragment(position: Int): Fragment {
        val round = rounds[position]
        return RoundExercisesFragment().apply {
            arguments = Bundle().apply {
                putParcelable("arg_round", round)
            }
        }
    }
}
