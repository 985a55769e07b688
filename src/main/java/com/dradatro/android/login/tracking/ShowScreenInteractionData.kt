/*
 * Screen-show usage event that carries the screen name as ui_screenname. Its null category makes
 * LoginTracker use the login component category.
 */
package com.dradatro.android.login.tracking

internal open class ShowScreenInteractionData(screenName: String) : InteractionData() {
    override val name = "screenshow"
    override val category: String? = null
    override val parameters = mapOf(
        "ui_screenname" to screenName
    )
}
