/*
 * Holds the icon and label of one sport type, which SportSectionItem turns into rows.
 */
package com.dradatro.android.creatorsclub.ui.pointsinfo.data

import androidx.annotation.DrawableRes

data class SportTypeItem(@DrawableRes val iconRes: Int, val text: String)
