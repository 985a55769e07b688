package com.dradatro.android.login.view

/**
 * A screen part that handles the back press itself before its host does.
 */
interface BackPressHandler {
    /**
     * Returns true when the press was handled, false to let the host go back.
     */
    fun onBackPressed(): Boolean
}
