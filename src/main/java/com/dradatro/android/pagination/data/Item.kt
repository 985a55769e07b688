/*
 * Entry is a position placeholder or wrapped content; Placeholder fits any Item<T>.
 */
package com.dradatro.android.pagination.data

sealed class Item<out T> {

    data class Placeholder(val position: Int) : Item<Nothing>()

    data class Content<T>(val item: T) : Item<T>()

}
