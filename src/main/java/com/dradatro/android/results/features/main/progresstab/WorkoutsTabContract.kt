/*
 * MVP contract for the workouts tab that pairs the view's list setup and navigation calls with its
 * presenter type.
 */
package com.dradatro.android.results.features.main.progresstab

import com.dradatro.android.mvp.presenter.BasePresenter
import com.dradatro.android.mvp.view.BaseView

interface WorkoutsTabContract {
    interface View : BaseView {
        /**
         * The presenter passes true to select the male workout list.
         */
        fun setupList(maleWorkouts: Boolean)
        fun showWorkoutCreator()
        fun showExerciseList()
        fun showStandaloneList()
    }

    abstract class Presenter : BasePresenter<View>(View::class.java)
}
