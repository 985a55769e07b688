package com.dradatro.android.pagination.data

sealed class Item {

    /**
     * Stands in for an entry at this position until content arrives.
     */
    data class Placeholder(val position: Int) : Item()

    data class Content<T>(val item: T) : Item()

}
