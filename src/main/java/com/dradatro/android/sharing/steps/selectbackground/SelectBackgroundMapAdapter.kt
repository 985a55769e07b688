/*
 * Shows map style thumbnails in a RecyclerView and keeps one selected position. Binding picks a
 * selected or unselected foreground by comparing the item's position with selectedPosition. A tap
 * stores the tapped position, rebinds every item so the highlight moves, and passes the style to
 * the listener given in the constructor.
 */
package com.dradatro.android.sharing.steps.selectbackground

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.dradatro.android.maps.util.MapBox
import com.dradatro.android.results.lite.R
import com.dradatro.android.sharing.databinding.ViewMapOptionBinding

class SelectBackgroundMapAdapter(internal val styles: Array<MapBox.Style>, private val styleSelectedListener: (MapBox.Style) -> Unit) :
    RecyclerView.Adapter<SelectBackgroundMapAdapter.MapOptionViewHolder>() {

    // -1 while no style has been selected
    var selectedPosition: Int = -1

    init {
        // The stable ids come from getItemId, so two styles with equal hash codes would share an
        // id.
        setHasStableIds(true)
    }

    class MapOptionViewHolder(val containerView: View) : RecyclerView.ViewHolder(containerView) {

        companion object {
            const val defaultViewType = 0
        }

        val binding = ViewMapOptionBinding.bind(containerView)
    }

    override fun getItemCount() = styles.size

    override fun getItemId(position: Int): Long {
        return styles[position].hashCode().toLong()
    }

    override fun onBindViewHolder(holder: MapOptionViewHolder, position: Int) {
        // Only one item can match, because selectedPosition holds a single index and starts at -1,
        // which no position equals.
        val isSelected = position == selectedPosition
        val style = styles[position]
        // The whole list is rebound so that the item selected before loses its highlight, and the
        // newly selected item gains it.
        val onStyleClicked: (Int) -> Unit = {
            selectedPosition = it
            notifyDataSetChanged()
            styleSelectedListener(styles[position])
        }
        // The position is read when the tap happens, not when the item is bound, so it is still
        // current after items move.
        holder.containerView.setOnClickListener { onStyleClicked(holder.adapterPosition) }

        holder.binding.mainContainer.foreground = if (isSelected) {
            ContextCompat.getDrawable(holder.itemView.context, R.drawable.background_item_selected)
        } else {
            ContextCompat.getDrawable(holder.itemView.context, R.drawable.background_type_unselected)
        }
        holder.binding.ivMapOption.setImageResource(style.thumbnailResId)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MapOptionViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        // The root is not attached because RecyclerView adds the item view itself.
        val view = layoutInflater.inflate(R.layout.view_map_option, parent, false)
        return MapOptionViewHolder(view)
    }
}
