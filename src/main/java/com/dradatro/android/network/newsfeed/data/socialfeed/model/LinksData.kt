/*
 * Collects link names and URLs in a mutable map, and builds one from a Links object by keeping
 * each entry's url.
 */
package com.dradatro.android.network.newsfeed.data.socialfeed.model

import com.dradatro.android.network.base.data.links.Link
import com.dradatro.android.network.base.data.links.Links

data class LinksData constructor(private val links: HashMap<String, String> = HashMap()) {

    fun add(key: String, value: String) {
        // Putting a key that already exists replaces its earlier URL.
        links.put(key, value)
    }

    /**
     * Returns the backing map itself, so edits through it change this object.
     */
    fun get(): HashMap<String, String> = links

    companion object {
        fun fromLinks(links: Links?): LinksData {
            val linkData = LinksData()
            // A null Links, or a missing or empty map, yields an empty LinksData rather than null.
            if (links == null) {
                return linkData
            }

            val entries = links.links?.entries
            if (entries == null || entries.size == 0) {
                return linkData
            }

            entries.forEach {
                // Every value must be a Link, or this cast throws.
                linkData.add(it.key, (it.value as Link).url)
            }

            return linkData
        }
    }
}
