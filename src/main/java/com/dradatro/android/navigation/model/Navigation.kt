package com.dradatro.android.navigation.model

/**
 * The tabs of the bottom navigation, the one that is selected at first, and whether the titles of the
 * tabs that are not selected are shown.
 */
class Navigation(
    val defaultNavigationItem: NavigationItem,
    val navigationItems: List<NavigationItem>,
    val titleState: TitleState
) {
    enum class TitleState {
        SHOWN,
        HIDDEN
    }

    class Builder(@JvmField val selectedItem: NavigationItem, @JvmField val items: List<NavigationItem>) {
        @JvmField var titleState: TitleState = TitleState.SHOWN

        fun build(): Navigation = Navigation(selectedItem, items, titleState)
    }
}
