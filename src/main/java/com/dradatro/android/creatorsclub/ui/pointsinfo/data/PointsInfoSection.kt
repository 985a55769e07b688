/*
 * Closed set of row kinds for the points-info screen: a plain header, a sport section with an icon
 * and optional sport types, and a bullet-point section with its items.
 */
package com.dradatro.android.creatorsclub.ui.pointsinfo.data

import androidx.annotation.DrawableRes

internal sealed class PointsInfoSection {

    class Header(val title: String) : PointsInfoSection()

    class SportSection(
            @DrawableRes val iconRes: Int,
            val title: String,
            val description: String,
            val sportTypes: List<SportTypeItem> = emptyList()
    ) : PointsInfoSection()

    class BulletPointSection(
            val title: String,
            val description: String?,
            val items: List<BulletPointItem>
    ) : PointsInfoSection()

}
