/*
 * Sealed base for text resources, where fromId wraps a string resource id as an IdTextResource.
 */
package com.dradatro.android.creatorsclub.data

sealed class TextResource {
    companion object {
        fun fromId(id: Int): TextResource = IdTextResource(id)
    }
}
