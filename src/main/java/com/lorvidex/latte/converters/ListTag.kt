/*
 * Gives list-item prefixes: a bullet plus a tab for unordered lists, or the number, a dot and a
 * tab, so 3 gives "3." and a tab.
 */
package com.lorvidex.latte.converters

sealed class ListTag {
    abstract fun prefix(): String
    object UnOrderedList: ListTag() {
        override fun prefix(): String = "•\t"
    }
    class OrderedList(val number: Int): ListTag() {
        override fun prefix(): String = "$number.\t"
    }
}
