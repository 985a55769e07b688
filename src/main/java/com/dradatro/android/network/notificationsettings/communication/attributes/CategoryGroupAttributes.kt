/*
 * Holds only a category group's name; as a data class, two instances with the same name compare
 * equal.
 */
package com.dradatro.android.network.notificationsettings.communication.attributes

import com.dradatro.android.network.base.data.Attributes

data class CategoryGroupAttributes(
    val name: String,
) : Attributes() {

    companion object {
        const val RESOURCE_TYPE = "notification_category_group_surrogate"
    }
}
