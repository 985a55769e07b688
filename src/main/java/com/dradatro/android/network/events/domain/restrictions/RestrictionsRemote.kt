/*
 * Holds optional join limits: member cap, level bounds, gender, age range and group restrictions;
 * the later fields default to null.
 */
package com.dradatro.android.network.events.domain.restrictions

import com.dradatro.android.network.events.domain.age.AgeRangeRemote

data class RestrictionsRemote(
    val maxMembersCount: Int?,
    val minAdidasRunnersLevel: String?,
    val gender: String?,
    val age: AgeRangeRemote? = null,
    val eventGroupRestrictions: List<String>? = null,
    val maxAdidasRunnersLevel: String? = null
)
