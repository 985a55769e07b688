/*
 * Holds one bullet point's title and an optional description.
 */
package com.dradatro.android.creatorsclub.ui.pointsinfo.data

internal data class BulletPointItem(
        val title: String,
        val description: String?
)
