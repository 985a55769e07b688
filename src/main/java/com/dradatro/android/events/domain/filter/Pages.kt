/*
 * Wraps a requested page number; totalPages always stays null because nothing can set it.
 */
package com.dradatro.android.events.domain.filter

class Pages(val pageNumber: Int?) {
    val totalPages: Int? = null
}
