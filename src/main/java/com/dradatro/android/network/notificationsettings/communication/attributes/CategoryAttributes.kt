/*
 * Holds the attributes of a notification category: its name, key, permission strings and an
 * optional example.
 */
package com.dradatro.android.network.notificationsettings.communication.attributes

import com.dradatro.android.network.base.data.Attributes

class CategoryAttributes(
    val name: String,
    val permissions: List<String>,
    val key: String,
    val example: CategoryExample?,
) : Attributes() {

    companion object {
        const val RESOURCE_TYPE = "notification_category_surrogate"
    }

    /**
     * Carries the same four nullable fields as the domain Example, so copying between the two goes
     * field by field.
     */
    data class CategoryExample(
        val title: String?,
        val text: String?,
        val imageUrl: String?,
        val subtext: String?,
    )
}
