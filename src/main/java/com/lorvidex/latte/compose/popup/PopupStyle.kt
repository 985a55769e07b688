/*
 * Placement options for a popup, stored in LattePopupController.Popup.style.
 */
package com.lorvidex.latte.compose.popup

enum class PopupStyle {
    CENTER,
    NEXT_TO_STARTING_COMPONENT,
}
