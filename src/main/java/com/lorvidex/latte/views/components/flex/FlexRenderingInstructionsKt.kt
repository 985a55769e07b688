/*
 * Picks the ViewGroup type for a flex item from its statically resolved overflow and flexDirection
 * values. SCROLL overflow yields a horizontal or vertical scroll view depending on direction. Any
 * other overflow yields a plain LatteFlexLayout.
 */
@file:JvmName("FlexRenderingInstructionsKt")

package com.lorvidex.latte.views.components.flex

import android.content.Context
import android.view.ViewGroup
import com.lorvidex.latte.extensions.resolveStaticValue
import com.lorvidex.latte.mapping.LattePropertiesMapper
import com.lorvidex.latte.models.LatteItemModel
import com.lorvidex.latte.models.properties.BaseOverridableProperty
import com.lorvidex.latte.util.TypeInterpreters
import com.lorvidex.latte.views.LatteLayoutCommonProvider
import com.facebook.yoga.YogaFlexDirection
import com.facebook.yoga.YogaOverflow

/**
 * The suppression covers the casts in the scroll branches; LatteFlexLayout accepts the item with
 * its wildcard type.
 */
@Suppress("UNCHECKED_CAST")
internal fun createFlexView(
    context: Context,
    item: LatteItemModel<*>,
    parentProvider: LatteLayoutCommonProvider,
    repeaterProvider: LatteLayoutCommonProvider?,
): ViewGroup {
    // Each value is resolved statically against the item and converted with
    // TypeInterpreters.asString. A missing layoutProperties or property passes null to the parser.
    val overflow = LattePropertiesMapper.parseOverflow(
        item.common.layoutProperties?.overflow?.resolveStaticValue(item)?.let { TypeInterpreters.asString(it) }
    )
    val flexDirection = LattePropertiesMapper.parseFlexDirection(
        item.common.layoutProperties?.flexDirection?.resolveStaticValue(item)
            ?.let { TypeInterpreters.asString(it) }
    )
    // Example: with SCROLL overflow, ROW or ROW_REVERSE gives LatteHorizontalScrollView, while
    // COLUMN, COLUMN_REVERSE or any other parsed direction gives LatteVerticalScrollView.
    return when (overflow) {
        YogaOverflow.SCROLL ->
            when (flexDirection) {
                YogaFlexDirection.ROW,
                YogaFlexDirection.ROW_REVERSE ->
                    LatteHorizontalScrollView(
                        context,
                        item as LatteItemModel<BaseOverridableProperty>,
                        parentProvider,
                        repeaterProvider
                    )
                else ->
                    LatteVerticalScrollView(
                        context,
                        item as LatteItemModel<BaseOverridableProperty>,
                        parentProvider,
                        repeaterProvider
                    )
            }
        else -> LatteFlexLayout(context, item, parentProvider, repeaterProvider)
    }
}
