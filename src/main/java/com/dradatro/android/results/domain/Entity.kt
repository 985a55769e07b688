/*
 * Common contract for stored records: a string id and a creation timestamp.
 */
package com.dradatro.android.results.domain

interface Entity {

    val id: String

    val createdAt: Long
}
