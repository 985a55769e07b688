/*
 * Contract for rendering one item in three ways: as a RecyclerView adapter, as a standalone view,
 * or as children inserted into a parent at an index.
 */
package com.lorvidex.latte.views.components.base

import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView

interface ComponentRenderingInstructions {
    fun createAdapter(recyclerViewLifecycleOwner: LifecycleOwner): RecyclerView.Adapter<out RecyclerView.ViewHolder>?
    fun addComponentToParent(parent: ViewGroup, index: Int): AddedItemCount
    fun createView(parent: ViewGroup): View?
}
