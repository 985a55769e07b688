/*
 * Holds one element's layout and styling settings, mostly Yoga flexbox values plus color, border,
 * alpha, column span, press effect and pin position, and combines two such sets through merge.
 * Nullable fields mean unset, and the side groups margin, padding, position and border default to
 * empty instances that combine through their own merge. Merging returns a new instance, so the
 * base and the override stay unchanged and one base can be merged with several overrides.
 */
package com.lorvidex.latte.models

import com.lorvidex.latte.models.properties.FlexLayoutBorder
import com.lorvidex.latte.models.properties.FlexLayoutSides
import com.lorvidex.latte.models.properties.OverridableProperty
import com.facebook.yoga.YogaAlign
import com.facebook.yoga.YogaDirection
import com.facebook.yoga.YogaDisplay
import com.facebook.yoga.YogaFlexDirection
import com.facebook.yoga.YogaJustify
import com.facebook.yoga.YogaOverflow
import com.facebook.yoga.YogaPositionType
import com.facebook.yoga.YogaValue
import com.facebook.yoga.YogaWrap

/**
 * Every field except positionType is nullable or has a default object, so a model built with no
 * arguments sets nothing beyond RELATIVE positioning.
 */
data class LattePropertiesModel(
    val alignContent: YogaAlign? = null,
    val alignItems: YogaAlign? = null,
    val alignSelf: YogaAlign? = null,
    val aspectRatio: Float? = null,
    val direction: YogaDirection? = null,
    val display: YogaDisplay? = null,
    val flex: Float? = null,
    val flexBasis: YogaValue? = null,
    val flexDirection: YogaFlexDirection? = null,
    val flexGrow: Float? = null,
    val flexShrink: Float? = null,
    val height: YogaValue? = null,
    val justifyContent: YogaJustify? = null,
    val margin: FlexLayoutSides = FlexLayoutSides(),
    val maxHeight: YogaValue? = null,
    val maxWidth: YogaValue? = null,
    val minHeight: YogaValue? = null,
    val minWidth: YogaValue? = null,
    val padding: FlexLayoutSides = FlexLayoutSides(),
    val position: FlexLayoutSides = FlexLayoutSides(),
    val positionType: YogaPositionType = YogaPositionType.RELATIVE,
    val width: YogaValue? = null,
    val flexWrap: YogaWrap? = null,
    val overflow: YogaOverflow? = null,
    val backgroundColor: Int? = null,
    val border: FlexLayoutBorder = FlexLayoutBorder(),
    val colSpan: Int? = null,
    val nativePressEffect: Boolean? = null,
    val alpha: Float? = null,
    val pinPosition: PinPosition? = null
) :
    OverridableProperty<LattePropertiesModel> {

    // Values set on the overriding model win; positionType is kept from this model.
    override fun merge(model: LattePropertiesModel?): LattePropertiesModel {
        // Each scalar uses the elvis operator, so only a null in the override falls back to the
        // base value. For example, a base width of 100 with an override width of null keeps 100,
        // while an override nativePressEffect of false or alpha of 0f still replaces the base
        // value. A merge can therefore never clear a base value back to null. A null model leaves
        // every scalar as it is and passes null into the four nested merges.
        return copy(
            alignContent = model?.alignContent ?: alignContent,
            alignItems = model?.alignItems ?: alignItems,
            alignSelf = model?.alignSelf ?: alignSelf,
            aspectRatio = model?.aspectRatio ?: aspectRatio,
            direction = model?.direction ?: direction,
            display = model?.display ?: display,
            flex = model?.flex ?: flex,
            flexBasis = model?.flexBasis ?: flexBasis,
            flexDirection = model?.flexDirection ?: flexDirection,
            flexGrow = model?.flexGrow ?: flexGrow,
            flexShrink = model?.flexShrink ?: flexShrink,
            height = model?.height ?: height,
            justifyContent = model?.justifyContent ?: justifyContent,
            margin = margin.merge(model?.margin),
            maxHeight = model?.maxHeight ?: maxHeight,
            maxWidth = model?.maxWidth ?: maxWidth,
            minHeight = model?.minHeight ?: minHeight,
            minWidth = model?.minWidth ?: minWidth,
            padding = padding.merge(model?.padding),
            position = position.merge(model?.position),
            width = model?.width ?: width,
            flexWrap = model?.flexWrap ?: flexWrap,
            overflow = model?.overflow ?: overflow,
            backgroundColor = model?.backgroundColor ?: backgroundColor,
            border = border.merge(model?.border),
            colSpan = model?.colSpan ?: colSpan,
            nativePressEffect = model?.nativePressEffect ?: nativePressEffect,
            alpha = model?.alpha ?: alpha,
            pinPosition = model?.pinPosition ?: pinPosition
        )
    }
}
