/*
 * Shortcuts that register typed attribute readers with a PropertyManager through defineProperty.
 * Each returns the delegate that gets its value once resolve runs.
 */
@file:JvmName("PropertyManagerKt")

package com.dradatro.android.ui.components.viewutils

import android.graphics.drawable.Drawable
import androidx.annotation.AttrRes
import kotlin.properties.ReadWriteProperty

fun PropertyManager.colorProperty(@AttrRes id: Int): ReadWriteProperty<Any?, Int?> {
    return defineProperty(id) { typedArray, attributeId ->
        if (typedArray.hasValue(attributeId)) {
            typedArray.getColor(attributeId, 0)
        } else {
            null
        }
    }
}

fun PropertyManager.drawableProperty(@AttrRes id: Int): ReadWriteProperty<Any?, Drawable?> {
    return defineProperty(id) { typedArray, attributeId ->
        typedArray.getDrawable(attributeId)
    }
}

fun PropertyManager.textProperty(@AttrRes id: Int): ReadWriteProperty<Any?, String?> {
    return defineProperty(id) { typedArray, attributeId ->
        typedArray.getString(attributeId)
    }
}

fun PropertyManager.integerProperty(
    @AttrRes id: Int,
    defaultValue: Int,
): ReadWriteProperty<Any?, Int> {
    // The given default is used when the styled attributes lack this attribute, so the delegate
    // type can stay non-null.
    return defineProperty(id) { typedArray, attributeId ->
        typedArray.getInt(attributeId, defaultValue)
    }
}

fun PropertyManager.booleanProperty(
    @AttrRes id: Int,
    defaultValue: Boolean,
): ReadWriteProperty<Any?, Boolean> {
    return defineProperty(id) { typedArray, attributeId ->
        typedArray.getBoolean(attributeId, defaultValue)
    }
}
