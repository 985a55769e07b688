/*
 * A flex layout for a tab's content that does not build its children in setupChildren. Instead it
 * stores the item's children list in items, using an empty list when there are none, and keeps the
 * typed tab model in tabItem.
 */
package com.lorvidex.latte.views.components.flex

import android.annotation.SuppressLint
import android.content.Context
import com.lorvidex.latte.models.LatteItemModel
import com.lorvidex.latte.models.LatteTabContentModel
import com.lorvidex.latte.models.properties.BaseOverridableProperty
import com.lorvidex.latte.views.LatteLayoutCommonProvider

@SuppressLint("ViewConstructor")
internal class LatteTabContentView(
    context: Context,
    item: LatteItemModel<out LatteTabContentModel>,
    initialParentProvider: LatteLayoutCommonProvider,
    provider: LatteLayoutCommonProvider?
) : LatteFlexLayout(context, item, initialParentProvider, provider) {

    internal val tabItem: LatteItemModel<out LatteTabContentModel> = item
    /**
     * This is assigned only by setupChildren, so reading it before that call throws
     * UninitializedPropertyAccessException.
     */
    lateinit var items: List<LatteItemModel<*>>
    override fun setupChildren(item: LatteItemModel<out BaseOverridableProperty>, context: Context) {
        items = item.common.children.orEmpty()
    }
}
