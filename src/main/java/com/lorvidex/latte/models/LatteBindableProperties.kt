/*
 * Holds an immutable set of optional BindableValue entries, one per named attribute, read from
 * JSON through Moshi and combined by overriding. Every property defaults to null, so a JSON object
 * that omits a key yields null for it, and a null entry means the attribute is unset. Each
 * property carries a @Binding whose string matches its property name exactly. Instances are
 * layered with merge. The receiver supplies the base values, and the argument supplies overrides.
 * The result is a new instance, and neither input is changed.
 */
package com.lorvidex.latte.models

import com.lorvidex.latte.models.bindings.BindableValue
import com.lorvidex.latte.models.bindings.Binding
import com.lorvidex.latte.models.properties.OverridableProperty
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LatteBindableProperties(
    @Binding("alignContent")
    val alignContent: BindableValue? = null,
    @Binding("alignItems")
    val alignItems: BindableValue? = null,
    @Binding("alignSelf")
    val alignSelf: BindableValue? = null,
    @Binding("aspectRatio")
    val aspectRatio: BindableValue? = null,
    @Binding("direction")
    val direction: BindableValue? = null,
    @Binding("display")
    val display: BindableValue? = null,
    @Binding("flex")
    val flex: BindableValue? = null,
    @Binding("flexBasis")
    val flexBasis: BindableValue? = null,
    @Binding("flexDirection")
    val flexDirection: BindableValue? = null,
    @Binding("flexGrow")
    val flexGrow: BindableValue? = null,
    @Binding("flexShrink")
    val flexShrink: BindableValue? = null,
    @Binding("height")
    val height: BindableValue? = null,
    @Binding("justifyContent")
    val justifyContent: BindableValue? = null,
    @Binding("marginBottom")
    val marginBottom: BindableValue? = null,
    @Binding("marginEnd")
    val marginEnd: BindableValue? = null,
    @Binding("marginLeft")
    val marginLeft: BindableValue? = null,
    @Binding("marginRight")
    val marginRight: BindableValue? = null,
    @Binding("marginStart")
    val marginStart: BindableValue? = null,
    @Binding("marginTop")
    val marginTop: BindableValue? = null,
    @Binding("maxHeight")
    val maxHeight: BindableValue? = null,
    @Binding("maxWidth")
    val maxWidth: BindableValue? = null,
    @Binding("minHeight")
    val minHeight: BindableValue? = null,
    @Binding("minWidth")
    val minWidth: BindableValue? = null,
    @Binding("overflow")
    val overflow: BindableValue? = null,
    @Binding("paddingBottom")
    val paddingBottom: BindableValue? = null,
    @Binding("paddingEnd")
    val paddingEnd: BindableValue? = null,
    @Binding("paddingLeft")
    val paddingLeft: BindableValue? = null,
    @Binding("paddingRight")
    val paddingRight: BindableValue? = null,
    @Binding("paddingStart")
    val paddingStart: BindableValue? = null,
    @Binding("paddingTop")
    val paddingTop: BindableValue? = null,
    @Binding("positionBottom")
    val positionBottom: BindableValue? = null,
    @Binding("positionEnd")
    val positionEnd: BindableValue? = null,
    @Binding("positionLeft")
    val positionLeft: BindableValue? = null,
    @Binding("positionRight")
    val positionRight: BindableValue? = null,
    @Binding("positionStart")
    val positionStart: BindableValue? = null,
    @Binding("positionTop")
    val positionTop: BindableValue? = null,
    @Binding("positionType")
    val positionType: BindableValue? = null,
    @Binding("width")
    val width: BindableValue? = null,
    @Binding("flexWrap")
    val flexWrap: BindableValue? = null,
    @Binding("colSpan")
    val colSpan: BindableValue? = null,
    @Binding("backgroundColor")
    val backgroundColor: BindableValue? = null,
    @Binding("borderColor")
    val borderColor: BindableValue? = null,
    @Binding("borderBottomWidth")
    val borderBottomWidth: BindableValue? = null,
    @Binding("borderLeftWidth")
    val borderLeftWidth: BindableValue? = null,
    @Binding("borderRightWidth")
    val borderRightWidth: BindableValue? = null,
    @Binding("borderTopWidth")
    val borderTopWidth: BindableValue? = null,
    @Binding("borderRadius")
    val borderRadius: BindableValue? = null,
    @Binding("tabBarId")
    val tabBarId: BindableValue? = null,
    @Binding("nativePressEffect")
    val nativePressEffect: BindableValue? = null,
    @Binding("alpha")
    val alpha: BindableValue? = null,
    @Binding("pinTo")
    val pinTo: BindableValue? = null
) : OverridableProperty<LatteBindableProperties> {
    // Builds a new instance field by field with the Elvis operator. For each attribute, a non-null
    // value in properties wins, and otherwise the receiver's value is kept. If properties is null,
    // every field falls back, so the result equals this. A null field in properties can never
    // clear a value that the base has set. Order matters, so a.merge(b) need not equal b.merge(a).
    // For example, suppose this has width = A and height = H, and properties has width = null and
    // height = B. The result has width A from the base and height B from the override.
    override fun merge(properties: LatteBindableProperties?) = LatteBindableProperties(
        alignContent = properties?.alignContent ?: alignContent,
        alignItems = properties?.alignItems ?: alignItems,
        alignSelf = properties?.alignSelf ?: alignSelf,
        aspectRatio = properties?.aspectRatio ?: aspectRatio,
        direction = properties?.direction ?: direction,
        display = properties?.display ?: display,
        flex = properties?.flex ?: flex,
        flexBasis = properties?.flexBasis ?: flexBasis,
        flexDirection = properties?.flexDirection ?: flexDirection,
        flexGrow = properties?.flexGrow ?: flexGrow,
        flexShrink = properties?.flexShrink ?: flexShrink,
        height = properties?.height ?: height,
        justifyContent = properties?.justifyContent ?: justifyContent,
        marginBottom = properties?.marginBottom ?: marginBottom,
        marginEnd = properties?.marginEnd ?: marginEnd,
        marginLeft = properties?.marginLeft ?: marginLeft,
        marginRight = properties?.marginRight ?: marginRight,
        marginStart = properties?.marginStart ?: marginStart,
        marginTop = properties?.marginTop ?: marginTop,
        maxHeight = properties?.maxHeight ?: maxHeight,
        maxWidth = properties?.maxWidth ?: maxWidth,
        minHeight = properties?.minHeight ?: minHeight,
        minWidth = properties?.minWidth ?: minWidth,
        overflow = properties?.overflow ?: overflow,
        paddingBottom = properties?.paddingBottom ?: paddingBottom,
        paddingEnd = properties?.paddingEnd ?: paddingEnd,
        paddingLeft = properties?.paddingLeft ?: paddingLeft,
        paddingRight = properties?.paddingRight ?: paddingRight,
        paddingStart = properties?.paddingStart ?: paddingStart,
        paddingTop = properties?.paddingTop ?: paddingTop,
        positionBottom = properties?.positionBottom ?: positionBottom,
        positionEnd = properties?.positionEnd ?: positionEnd,
        positionLeft = properties?.positionLeft ?: positionLeft,
        positionRight = properties?.positionRight ?: positionRight,
        positionStart = properties?.positionStart ?: positionStart,
        positionTop = properties?.positionTop ?: positionTop,
        positionType = properties?.positionType ?: positionType,
        width = properties?.width ?: width,
        flexWrap = properties?.flexWrap ?: flexWrap,
        colSpan = properties?.colSpan ?: colSpan,
        backgroundColor = properties?.backgroundColor ?: backgroundColor,
        borderColor = properties?.borderColor ?: borderColor,
        borderBottomWidth = properties?.borderBottomWidth ?: borderBottomWidth,
        borderLeftWidth = properties?.borderLeftWidth ?: borderLeftWidth,
        borderRightWidth = properties?.borderRightWidth ?: borderRightWidth,
        borderTopWidth = properties?.borderTopWidth ?: borderTopWidth,
        borderRadius = properties?.borderRadius ?: borderRadius,
        tabBarId = properties?.tabBarId ?: tabBarId,
        nativePressEffect = properties?.nativePressEffect ?: nativePressEffect,
        alpha = properties?.alpha ?: alpha,
        pinTo = properties?.pinTo ?: pinTo,
    )
}
