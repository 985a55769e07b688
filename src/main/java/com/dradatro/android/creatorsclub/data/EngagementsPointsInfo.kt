/*
 * Wraps the list of engagement points entries, each covering several countries.
 */
package com.dradatro.android.creatorsclub.data

data class EngagementsPointsInfo(
    val engagementsPointsInfo: List<EngagementsPointsInfoItem>
)
