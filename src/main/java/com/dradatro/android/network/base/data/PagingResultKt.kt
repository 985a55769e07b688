/*
 * Reads the URL of the "next" link from a response, or null.
 */
package com.dradatro.android.network.base.data

fun CommunicationStructure<*, *, *, *>.nextUrl(): String? {
    return this.links?.links?.get("next")?.url
}
