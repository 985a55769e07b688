package com.dradatro.android.results.util.extension

import androidx.recyclerview.widget.RecyclerView
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.Item

/**
 * Adapter position of the first item of the given class, or -1 when the adapter holds none.
 */
private fun GroupAdapter<*>.positionOfItemClass(itemClass: Class<out Item<*>>): Int =
    (0 until itemCount).firstOrNull { itemClass.isInstance(getItem(it)) } ?: -1

/**
 * Brings the first item of the given class into view. False while the adapter holds no such
 * item, so the caller can ask again once the list has it.
 */
fun GroupAdapter<*>.isItemClassVisible(recyclerView: RecyclerView, itemClass: Class<out Item<*>>): Boolean {
    val position = positionOfItemClass(itemClass)
    if (position < 0) return false
    recyclerView.smoothScrollToPosition(position)
    return true
}

/**
 * Scrolls the list to the first item of the given type that the adapter holds; does nothing
 * when it holds none.
 */
fun scrollToItem(adapter: GroupAdapter<*>, recyclerView: RecyclerView, itemType: Class<out Item<*>>) {
    val position = adapter.positionOfItemClass(itemType)
    if (position >= 0) recyclerView.smoothScrollToPosition(position)
}
