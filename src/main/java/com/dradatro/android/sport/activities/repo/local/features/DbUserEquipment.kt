/*
 * Pairs an equipment id with its type, both kept as plain strings.
 */
package com.dradatro.android.sport.activities.repo.local.features

data class DbUserEquipment(
    val id: String,
    val type: String,
)
