/*
 * A TextResource that holds literal text, possibly null, which resolveText returns unchanged.
 */
package com.dradatro.android.creatorsclub.data

data class SimpleTextResource(
    val text: String? = null
) : TextResource()
