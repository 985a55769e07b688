/*
 * Holds a link's key and url, which can be read from outside but set only inside the class; two
 * links are equal when both their key and url match.
 */
package com.dradatro.android.socialfeed.model

class Link {

    var key: String? = null
        private set

    var url: String? = null
        private set

    override fun equals(other: Any?): Boolean {
        return this === other || other is Link && key == other.key && url == other.url
    }

    override fun hashCode(): Int {
        return 0
    }

    override fun toString(): String {
        return "Link(key=$key, url=$url)"
    }
}
