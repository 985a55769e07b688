/*
 * Holds an optional, mutable trace string as an Attributes subtype, with its JSON key constant.
 */
package com.dradatro.android.network.sample.data.trace

import com.dradatro.android.network.base.data.Attributes

class TraceAttributes(
    var trace: String? = null
) : Attributes() {
    companion object {
        const val JSON_TAG_TRACE = "trace"
    }
}
