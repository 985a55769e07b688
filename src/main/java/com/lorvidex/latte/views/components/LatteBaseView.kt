package com.lorvidex.latte.views.components

import com.lorvidex.latte.actions.LatteActionData
import com.lorvidex.latte.models.LatteItemModel
import com.lorvidex.latte.models.properties.BaseOverridableProperty
import com.lorvidex.latte.views.LatteViewManager

/**
 * Base interface for all views in the Latte framework.
 *
 * This interface defines the common contract that all Latte views must fulfill,
 * ensuring consistent behavior and properties across different view types.
 *
 * @param PropertiesModel The type of properties model associated with this view
 */
interface LatteBaseView<PropertiesModel : BaseOverridableProperty> {

    /**
     * The view manager of this view, holding the item and its properties state.
     */
    val viewManager: LatteViewManager<*, PropertiesModel>

    /**
     * Binds an overridden item to this view.
     *
     * This method is responsible for updating the view's content and properties
     * when a new item or view properties model are overridden.
     *
     * @param overriddenItem The new item to bind to this view
     */
    fun bindItem(overriddenItem: LatteItemModel<PropertiesModel>)

    /**
     * Handles an action from a view hooked to this one.
     *
     * Implementation of this method depends on the specific view type and
     * what action it supports.
     *
     * @param data The action data containing the item associated with the action
     */
    fun handleAction(data: LatteActionData)
}
