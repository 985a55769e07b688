/*
 * Sort orders on earned_at, where the query value for DEC adds a leading minus.
 */
package com.dradatro.android.network.achievements.domain.filter

enum class Sort(
    val queryValue: String
) {
    ASC("earned_at"),
    DEC("-earned_at")
}
