/*
 * Shows one switch row per SubcategoryUIView in items. Each toggle is passed to onCheckedChange
 * with that row's channel type. Every row uses the same view holder, and binding swaps the
 * listener around the state update.
 */
package com.dradatro.android.notificationsettings.subcategory

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dradatro.android.network.notificationsettings.domain.ChannelType
import com.dradatro.android.notificationinbox.databinding.SubcategoryItemBinding

internal class SubCategoryAdapter(
    internal val onCheckedChange: (ChannelType, isEnabled: Boolean) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Public and mutable; the adapter sends no change notifications for it, so callers that edit
     * it must call a notify method.
     */
    val items = ArrayList<SubcategoryUIView>()

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        SubCategoryViewHolder(
            SubcategoryItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) =
        (holder as SubCategoryViewHolder)
            .bind(items[position])

    inner class SubCategoryViewHolder(
        private val binding: SubcategoryItemBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        fun bind(uiView: SubcategoryUIView) {
            binding.settingsSwitch.run {
                // Clears the old listener first, so setting isChecked on a reused view does not
                // report the change to the previous row's channel.
                setOnCheckedChangeListener(null)
                // Both flags must be true: isEnabled true with isVisuallyEnabled false shows the
                // switch off.
                isChecked = uiView.isEnabled && uiView.isVisuallyEnabled
                text = uiView.categoryKey
                setOnCheckedChangeListener { _, isEnabled ->
                    onCheckedChange(uiView.channelType, isEnabled)
                }
            }
        }
    }

    companion object {
        private const val VIEW_TYPE = 0
    }
}
