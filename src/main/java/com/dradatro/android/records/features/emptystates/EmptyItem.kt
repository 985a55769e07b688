/*
 * Data for one empty-records screen: title, optional message and button text, a drawable resource
 * and an action kind.
 */
package com.dradatro.android.records.features.emptystates

import androidx.annotation.DrawableRes

data class EmptyItem(
    val title: String,
    val message: String?,
    @DrawableRes val imageId: Int,
    val buttonText: String?,
    val action: Actions
) {
    enum class Actions {
        OPEN_PAY_WALL,
        OPEN_TRACK_ACTIVITY
    }
}
