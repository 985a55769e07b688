/*
 * Turns an ARInfo into display text; each implementation chooses which fields it shows.
 */
package com.dradatro.android.adidascommunity.info.compact

import com.dradatro.android.adidascommunity.info.compact.data.ARInfo

interface ARInfoFormatter {
    fun format(info: ARInfo): String
}
