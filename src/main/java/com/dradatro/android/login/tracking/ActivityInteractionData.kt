/*
 * Base for activity events: the name is fixed to "activity", and the null category makes
 * LoginTracker fill in its login component category.
 */
package com.dradatro.android.login.tracking

abstract class ActivityInteractionData : InteractionData() {
    override val name: String = "activity"
    override val category: String? = null
}
