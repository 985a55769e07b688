/*
 * Abstract base for handlers that add custom behaviour to a fragment-based sharing screen. Each
 * open hook has an empty, false or zero default, so subclasses override only the ones they need.
 * The handler keeps a nullable context that is set in init and cleared by release(), plus
 * callback, title and workoutSession fields that other code assigns.
 */
package com.dradatro.android.results.features.sharing

import android.content.Context
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.dradatro.android.results.features.workout.db.tables.WorkoutSession

abstract class FragmentHandler(context: Context?) {
    @JvmField
    var callback: SharingNavigatorFragment.CustomFragmentHandlingCallback? = null

    @JvmField
    var context: Context? = null

    @JvmField
    var title: String? = null

    @JvmField
    var workoutSession: WorkoutSession.Row? = null

    /**
     * Fixed at -1 and never reassigned, so getFragmentId returns -1 unless it is overridden.
     */
    @JvmField
    val fragmentId: Int = -1

    @JvmField
    val enabled: Boolean = true

    init {
        this.context = context
    }

    open fun getDefaultMenuId(): Int {
        return 0
    }

    open fun getFragmentId(): Int {
        return fragmentId
    }

    open fun isEnabled(): Boolean {
        return enabled
    }

    open fun onActivityReady(activity: FragmentActivity) {
    }

    open fun onFragmentAttached(fragment: Fragment?, activity: FragmentActivity) {
    }

    open fun handlesFragment(fragment: Fragment?): Boolean {
        return false
    }

    open fun onMenuItemSelected(item: MenuItem, activity: FragmentActivity): Boolean {
        return false
    }

    open fun onViewCreated(view: View, savedInstanceState: Bundle?, arguments: Bundle?) {
    }

    /**
     * After this call the handler holds no Context, so later hooks must not rely on context being
     * non-null.
     */
    open fun release() {
        context = null
    }

    open fun saveState(outState: Bundle) {
    }

    open fun shouldHandleBack(): Boolean {
        return false
    }
}
