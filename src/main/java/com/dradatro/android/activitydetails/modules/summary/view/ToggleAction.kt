/*
 * Tells the toggle-event handler whether to insert or remove hidden summary rows.
 */
package com.dradatro.android.activitydetails.modules.summary.view

sealed class ToggleAction {
    object Expand: ToggleAction()
    object Collapse: ToggleAction()
}
