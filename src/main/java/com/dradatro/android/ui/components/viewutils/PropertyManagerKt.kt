@file:JvmName("PropertyManagerKt")

package com.dradatro.android.ui.components.viewutils

import android.graphics.drawable.Drawable
import androidx.annotation.AttrRes
import kotlin.properties.ReadWriteProperty

/**
 * Yields null when the attribute is unset, so an explicit 0 color stays distinct from no color.
 */
fun colorProperty(manager: PropertyManager, @AttrRes id: Int): ReadWriteProperty<Any?, Int?> {
    return manager.defineProperty(id) { typedArray, attributeId ->
        if (typedArray.hasValue(attributeId)) {
            typedArray.getColor(attributeId, 0)
        } else {
            null
        }
    }
}

/**
 * Null when the attribute is not defined.
 */
fun drawableProperty(manager: PropertyManager, @AttrRes id: Int): ReadWriteProperty<Any?, Drawable?> {
    return manager.defineProperty(id) { typedArray, attributeId ->
        typedArray.getDrawable(attributeId)
    }
}

fun textProperty(manager: PropertyManager, @AttrRes id: Int): ReadWriteProperty<Any?, String?> {
    return manager.defineProperty(id) { typedArray, attributeId ->
        typedArray.getString(attributeId)
    }
}

/**
 * defaultValue applies only when neither the layout nor the default style sets the attribute.
 */
fun integerProperty(
    manager: PropertyManager,
    @AttrRes id: Int,
    defaultValue: Int,
): ReadWriteProperty<Any?, Int> {
    return manager.defineProperty(id) { typedArray, attributeId ->
        typedArray.getInt(attributeId, defaultValue)
    }
}

fun booleanProperty(
    manager: PropertyManager,
    @AttrRes id: Int,
    defaultValue: Boolean,
): ReadWriteProperty<Any?, Boolean> {
    return manager.defineProperty(id) { typedArray, attributeId ->
        typedArray.getBoolean(attributeId, defaultValue)
    }
}
