/*
 * Turns a TextResource into a string, returning literal text as is or looking an id up through
 * Resources.getString.
 */
@file:JvmName("TextResourceKt")

package com.dradatro.android.creatorsclub.data

import android.content.res.Resources

fun TextResource.resolveText(resources: Resources): String? = when (this) {
    is SimpleTextResource -> text
    is IdTextResource -> resources.getString(id)
}
