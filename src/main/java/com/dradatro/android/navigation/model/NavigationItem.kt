package com.dradatro.android.navigation.model

import android.graphics.drawable.Drawable
import androidx.annotation.ColorRes
import androidx.annotation.StringRes

/**
 * One tab of the bottom navigation: its id, its title (text, else the string resource [titleRes]), its
 * colour and its icon.
 */
class NavigationItem(
    val id: String,
    val title: String?,
    @StringRes val titleRes: Int,
    @ColorRes val color: Int,
    val iconDrawable: Drawable?
) {
    class Builder {
        @JvmField var id: String = ""
        @JvmField var title: String? = null
        @JvmField @StringRes var titleRes: Int = 0
        @JvmField @ColorRes var color: Int = 0
        @JvmField var drawable: Drawable? = null

        fun build(): NavigationItem = NavigationItem(id, title, titleRes, color, drawable)
    }
}
