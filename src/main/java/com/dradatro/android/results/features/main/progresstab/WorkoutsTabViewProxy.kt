/*
 * View proxy for the workouts tab that implements the View contract itself and turns every call
 * into a ViewAction handed to the ViewProxy base through dispatch. Each contract method has a
 * matching private action class. The class stores any arguments, and its execute casts the view
 * and calls the same method on it. All four actions report subject 0 and are not persistent.
 */
package com.dradatro.android.results.features.main.progresstab

import com.dradatro.android.mvp.view.proxy.ViewProxy

open class `WorkoutsTabContract$ViewViewProxy` : ViewProxy<WorkoutsTabContract.View>(), WorkoutsTabContract.View {

    /**
     * Returns the proxy itself rather than a wrapped view.
     */
    override fun getView(): WorkoutsTabContract.View = this

    /**
     * Stores the list flag so the value travels with the action.
     */
    private class SetupList(private val enabled: Boolean) : ViewProxy.ViewAction<WorkoutsTabContract.View> {
        /**
         * A null view makes this cast throw rather than skip the call.
         */
        override fun execute(view: WorkoutsTabContract.View?) {
            (view as WorkoutsTabContract.View).setupList(enabled)
        }

        override fun getSubject(): Int {
            return 0
        }

        override fun isPersistent(): Boolean {
            return false
        }

    }

    /**
     * The parameter named enabled carries the same flag as the contract's maleWorkouts.
     */
    override fun setupList(enabled: Boolean) {
        dispatch(SetupList(enabled))
    }

    private class ShowWorkoutCreator : ViewAction<WorkoutsTabContract.View> {
        override fun execute(view: WorkoutsTabContract.View?) {
            (view as WorkoutsTabContract.View).showWorkoutCreator()
        }

        override fun getSubject(): Int {
            return 0
        }

        override fun isPersistent(): Boolean {
            return false
        }

    }

    override fun showWorkoutCreator() {
        // A new action is created for every call.
        dispatch(ShowWorkoutCreator())
    }

    private class ShowExerciseList : ViewAction<WorkoutsTabContract.View> {
        override fun execute(view: WorkoutsTabContract.View?) {
            (view as WorkoutsTabContract.View).showExerciseList()
        }

        override fun getSubject(): Int {
            return 0
        }

        override fun isPersistent(): Boolean {
            return false
        }

    }

    override fun showExerciseList() {
        dispatch(ShowExerciseList())
    }

    private class ShowStandaloneList : ViewAction<WorkoutsTabContract.View> {
        override fun execute(view: WorkoutsTabContract.View?) {
            (view as WorkoutsTabContract.View).showStandaloneList()
        }

        override fun getSubject(): Int {
            return 0
        }

        override fun isPersistent(): Boolean {
            return false
        }

    }

    /**
     * Like the other show methods, this builds an action with no arguments and dispatches it.
     */
    override fun showStandaloneList() {
        dispatch(ShowStandaloneList())
    }


}
