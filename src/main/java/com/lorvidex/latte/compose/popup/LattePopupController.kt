/*
 * Holds at most one popup at a time in popupState, and the caller of showPopup suspends until that
 * state goes back to null. The sub-page data passed to showPopup is exposed as read-only bindings
 * under the "popup.data." prefix. The companion object is the key for finding this controller in a
 * LatteDisplayContext.
 */
package com.lorvidex.latte.compose.popup

import com.lorvidex.latte.bindings.LatteBindingsProvider
import com.lorvidex.latte.context.LatteDisplayContext
import com.lorvidex.latte.models.LatteSubPageModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

class LattePopupController : LatteDisplayContext.Element, LatteBindingsProvider {
    val popupState = MutableStateFlow<Popup?>(null)

    private val bindingData = MutableStateFlow<Map<String, Any?>>(emptyMap())

    override fun observeBinding(binding: String): Flow<Any?>? {
        if (!binding.startsWith("popup.data.")) return null
        // The suffix is the map key, so "popup.data.title" reads the entry "title", and a missing
        // entry emits null.
        return bindingData.map { it[binding.removePrefix("popup.data.")] }
    }

    suspend fun showPopup(
        subPage: LatteSubPageModel,
        style: PopupStyle,
        triggerMetadata: PopupTriggerMetadata?,
        currentSubPageData: Map<String, Any?>,
    ) {
        // Clear previous popup
        popupState.value = null

        // Set the additional binding data before creating the popup.
        bindingData.value = currentSubPageData

        // Create and show the new popup
        popupState.value = Popup(
            triggerMetadata = triggerMetadata,
            style = style,
            model = subPage
        )

        // Wait for the popup to be dismissed
        popupState.first { it == null }
    }

    /**
     * Always refuses writes, so these bindings are read-only.
     */
    override suspend fun updateBinding(binding: String, value: Any?) = false

    companion object : LatteDisplayContext.Element.Key<LattePopupController>

    class Popup(
        val triggerMetadata: PopupTriggerMetadata?,
        val style: PopupStyle,
        val model: LatteSubPageModel,
    )
}
