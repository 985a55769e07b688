/*
 * Shows the map style options in a RecyclerView as a single-choice list and reports each pick
 * through onOptionSelected. The adapter keeps the chosen row in selectedPosition. A click stores
 * the row's adapter position, rebinds the whole list so every row works out again whether it is
 * the selected one, then calls the callback. Rows are inflated from item_map_option, and the
 * holder exposes its root as containerView for view lookups.
 */
package com.dradatro.android.sharing.activityshare.steps.selectbackground

import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import com.dradatro.android.sharing.R
import com.dradatro.android.sharing.activityshare.model.RtActivitySharingInteractor
import kotlinx.android.extensions.LayoutContainer

@Suppress("EXPERIMENTAL_FEATURE_WARNING")
class SelectBackgroundMapAdapter(
    private val options: Array<RtActivitySharingInteractor.MapBox.Style>,
    private val onOptionSelected: (RtActivitySharingInteractor.MapBox.Style) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    init {
        setHasStableIds(true)
    }

    /**
     * -1 matches no row, so nothing is highlighted until the first click.
     */
    private var selectedPosition: Int = -1

    override fun getItemCount(): Int {
        return options.size
    }

    override fun getItemId(position: Int): Long {
        // Ids come from each style's hashCode, as setHasStableIds requires; two options with equal
        // hash codes would share an id.
        return options[position].hashCode().toLong()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) = with(holder as MapOptionViewHolder) {

        val isSelected = position == selectedPosition
        val drawableRes = options[position].drawableRes

        // Rebinding the whole list rather than one row is what clears the highlight on the
        // previously selected row; the callback receives the option bound to this row at bind
        // time.
        val onClicked = { clickedPosition: Int ->
            selectedPosition = clickedPosition
            notifyDataSetChanged()
            onOptionSelected(options[position])
        }
        // adapterPosition is read when the click happens, so it reflects the row's current place
        // in the adapter.
        containerView.setOnClickListener { onClicked(holder.adapterPosition) }

        // Both branches set all three views, because a recycled holder may still carry the styling
        // of a row it showed before.
        if (isSelected) {
            containerView.findViewById<ImageView>(R.id.ivMapOption).setColorFilter(ContextCompat.getColor(itemView.context, R.color.map_option_selected))
            containerView.findViewById<FrameLayout>(R.id.layoutMapOption).foreground = ContextCompat.getDrawable(itemView.context, R.drawable.map_option_foreground_selected)
            containerView.findViewById<ImageView>(R.id.cbMapOption).visibility = View.VISIBLE
        } else {
            containerView.findViewById<ImageView>(R.id.ivMapOption).colorFilter = null
            containerView.findViewById<FrameLayout>(R.id.layoutMapOption).foreground = ContextCompat.getDrawable(itemView.context, R.drawable.map_option_foreground)
            containerView.findViewById<ImageView>(R.id.cbMapOption).visibility = View.GONE
        }
        with(containerView) {
            // The style's drawable is set on every bind, whichever branch ran.
            findViewById<ImageView>(R.id.ivMapOption).setImageResource(drawableRes)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_map_option, parent, false)
        return MapOptionViewHolder(view)
    }

    class MapOptionViewHolder(override val containerView: View) : RecyclerView.ViewHolder(containerView), LayoutContainer
}
