/*
 * Pairs a recycled item view with the LayoutHierarchyController that its adapter created for that
 * view.
 */
package com.lorvidex.latte.views.recycler

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.lorvidex.latte.views.LayoutHierarchyController

class LatteViewHolder(itemView: View, val controller: LayoutHierarchyController) :
    RecyclerView.ViewHolder(itemView)
