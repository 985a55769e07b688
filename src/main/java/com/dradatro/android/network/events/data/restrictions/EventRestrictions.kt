/*
 * Holds nullable restriction values; age, group list and maximum level default to null when
 * omitted.
 */
package com.dradatro.android.network.events.data.restrictions

import com.dradatro.android.network.events.data.age.AgeRange

data class EventRestrictions(val maxMembersCount: Int?, val minAdidasRunnersLevel: String?, val gender: String?, val age: AgeRange? = null, val eventGroupRestrictions: List<String>? = null, val maxAdidasRunnersLevel: String? = null)
