/*
 * A stateless display-context element, looked up through its companion key.
 */
package com.lorvidex.latte.compose.popup

import com.lorvidex.latte.context.LatteDisplayContext

class PopupTriggerMetadata : LatteDisplayContext.Element {
    companion object : LatteDisplayContext.Element.Key<PopupTriggerMetadata>
}
