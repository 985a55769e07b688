package com.lorvidex.latte.models

import kotlinx.coroutines.flow.MutableStateFlow

/**
 * represents a tab
 *
 * @property itemBar the information for the tab bar
 */
data class LatteTab(
    val itemBar: LatteItemModel<*>?,
) {
    /**
     * Outside the constructor, so equals and copy ignore it and copies start unselected.
     */
    val selected: MutableStateFlow<Boolean> = MutableStateFlow(false)
}
