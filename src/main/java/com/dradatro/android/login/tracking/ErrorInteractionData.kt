/*
 * Base for error events: the name is "error", and the null category makes LoginTracker use its own
 * default category.
 */
package com.dradatro.android.login.tracking

abstract class ErrorInteractionData : InteractionData() {
    override val name: String = "error"
    override val category: String? = null
}
