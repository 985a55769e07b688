/*
 * RecyclerView that keeps the hierarchy state of attached children across instance-state save and
 * restore, keyed by each child's view id. onSaveInstanceState stores, per child with an id of zero
 * or more, its states as IndexedParcelable entries in a ParcelizedList. onRestoreInstanceState
 * unpacks them into pendingChildStates. addView then uses a matching entry when a child with that
 * id is attached, either right away or after its next layout.
 */
package com.lorvidex.latte.util

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.util.SparseArray
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView

internal open class StateSavingRecyclerView(context: Context) : RecyclerView(context) {

    /**
     * Each childrenStates element pairs a child's view id, as index, with a ParcelizedList of that
     * child's states.
     */
    private data class RecyclerSavedState(
        val superState: Parcelable?,
        val childrenStates: List<IndexedParcelable>,
    ) : Parcelable {

        override fun describeContents() = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeParcelable(superState, flags)
            // The count comes first so createFromParcel knows how many entries to read.
            parcel.writeInt(childrenStates.size)
            val it = childrenStates.iterator()
            while (it.hasNext()) {
                it.next().writeToParcel(parcel, flags)
            }
        }

        companion object CREATOR : Parcelable.Creator<RecyclerSavedState> {
            override fun createFromParcel(parcel: Parcel) = RecyclerSavedState(
                superState = parcel.readParcelable(RecyclerSavedState::class.java.classLoader),
                childrenStates = List(parcel.readInt()) {
                    // Read through the CREATOR directly, because entries are written with
                    // writeToParcel and carry no class header; this must stay paired with the
                    // write loop.
                    IndexedParcelable.CREATOR.createFromParcel(parcel)
                }
            )

            override fun newArray(size: Int): Array<RecyclerSavedState?> = arrayOfNulls(size)
        }
    }

    /**
     * Maps a child's view id to the state array to hand to restoreHierarchyState. Filled on
     * restore and emptied by addView once used.
     */
    private val pendingChildStates = SparseArray<SparseArray<Parcelable>>()

    override fun onRestoreInstanceState(state: Parcelable?) {
        // Any other state type is ignored, and super is not called for it.
        val typedState = state as? RecyclerSavedState ?: return
        super.onRestoreInstanceState(typedState.superState)
        // Entries whose value is not a ParcelizedList, and items that are not IndexedParcelable,
        // are skipped. A later entry with the same id overwrites an earlier one.
        typedState.childrenStates.forEach { indexedChildState ->
            val childState = (indexedChildState.value as? ParcelizedList)
                ?.list
                ?.let { items ->
                    SparseArray<Parcelable>(items.size).also { array ->
                        items.forEach { item ->
                            if (item is IndexedParcelable) {
                                array.put(item.index, item.value)
                            }
                        }
                    }
                }
                ?: return@forEach
            pendingChildStates.put(indexedChildState.index, childState)
        }
    }

    override fun onSaveInstanceState(): Parcelable = RecyclerSavedState(
        superState = super.onSaveInstanceState(),
        childrenStates = children.mapNotNull { view ->
            val viewId = view.id.takeIf { it >= 0 } ?: return@mapNotNull null
            val childrenStates = (view as? ViewGroup)?.childCount ?: 0
            // Capacity is only a hint: a ViewGroup with 3 children starts at 4 slots, and the
            // array grows as needed.
            val sparseArray = SparseArray<Parcelable>(childrenStates + 1)
            view.saveHierarchyState(sparseArray)
            IndexedParcelable(
                value = ParcelizedList(
                    List(sparseArray.size()) { position ->
                        IndexedParcelable(
                            value = sparseArray.valueAt(position),
                            index = sparseArray.keyAt(position)
                        )
                    }
                ),
                index = viewId
            )
        }.toList()
    )

    override fun addView(child: View, index: Int, params: ViewGroup.LayoutParams?) {
        super.addView(child, index, params)
        // Children with no pending entry for their id return here untouched.
        val viewId = child.id

        // Try to restore state for the child item
        val savedState = pendingChildStates[viewId] ?: return
        if (!ViewCompat.isLaidOut(child) || child.isLayoutRequested) {
            // If the view hasn't been laid out yet, or if a layout is requested,
            // schedule the restoration for after the next layout pass
            child.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    v: View, left: Int, top: Int,
                    right: Int, bottom: Int, oldLeft: Int,
                    oldTop: Int, oldRight: Int, oldBottom: Int,
                ) {
                    // Removed before restoring, so the restore runs only once.
                    v.removeOnLayoutChangeListener(this)
                    child.restoreHierarchyState(savedState)
                    pendingChildStates.remove(child.id)
                }
            })
        } else {
            // If the view has already been laid out, restore immediately
            child.restoreHierarchyState(savedState)
            pendingChildStates.remove(viewId)
        }
    }
}
