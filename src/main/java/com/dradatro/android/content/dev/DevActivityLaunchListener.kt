package com.dradatro.android.content.dev

import android.content.Context
import android.view.View

/**
 * Both hooks are no-ops, so calling them has no effect and needs no guard.
 */
object DevActivityLaunchListener {

    /**
     * Initialization hook; does nothing here.
     * @param context not needed in implementations that do nothing
     */
    @Suppress("UNUSED_PARAMETER")
    fun initialize(context: Context) = Unit

    /**
     * Binding hook for the trigger view; does nothing here.
     * @param view not needed in implementations that do nothing
     */
    @Suppress("UNUSED_PARAMETER")
    fun bindToTrigger(view: View) = Unit

}
