/*
 * Groups the root's named links; Gson matches each field to its same-named JSON key, and an absent
 * key leaves that field null.
 */
package com.dradatro.android.creatorsclub.network.data.api

internal data class RootLinks(
    val countries: RootLink?,
    val marketDetail: RootLink?,
    val marketEngagements: RootLink?,
    val marketRewards: RootLink?,
    val marketTiers: RootLink?,
    val memberDetails: RootLink?,
    val memberEngagements: RootLink?,
    val memberRewards: RootLink?,
    val memberStatus: RootLink?,
    val memberTiers: RootLink?
)
