/*
 * Shows each group as one row with its avatar and member count, using a single view type. Rows are
 * bound from the groups list, which the caller replaces wholesale before notifying. Each holder
 * keeps the group it last bound, so the click listener attached at creation reports the row's
 * current group even after recycling.
 */
package com.dradatro.android.groupsui.adidasoverview.view

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.dradatro.android.groupsui.databinding.ListItemGroupsArOverviewItemBinding
import com.dradatro.android.groupsui.util.GroupsImageHelper
import com.dradatro.android.network.groups.domain.Group
import com.dradatro.android.results.lite.R

class AdidasGroupsOverviewAdapter(val groupSelectedListener: OnGroupSelectedListener) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Replaced as a whole by the fragment and followed by notifyDataSetChanged; no diffing is done
     * here.
     */
    var groups: List<Group>  = listOf()

    override fun getItemCount() = groups.size

    override fun getItemViewType(position: Int) = ViewHolderItem.VIEW_TYPE

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = holder as ViewHolderItem
        val group = groups[position]
        item.group = group
        val binding = item.binding
        binding.memberCount.text = group.getName()
        // Exactly 1 member uses the singular string; 0, 2 or any other count uses the plural one,
        // with the count as the format argument.
        if (group.getMemberCount() != 1)
            binding.arrowIcon.text = item.itemView.context.getString(R.string.groups_overview_item_membercount_plural, group.getMemberCount())
        else
            binding.arrowIcon.text = item.itemView.context.getString(R.string.groups_overview_item_membercount_singular, group.getMemberCount())
        GroupsImageHelper.loadCircleAvatar(binding.loadingImageView,
                group.getDisplayImageUrl(),
                R.drawable.img_group_default)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return DataBindingUtil.inflate<ListItemGroupsArOverviewItemBinding>(
                LayoutInflater.from(parent.context),
                R.layout.list_item_groups_ar_overview_item,
                parent,
                false
        ).let { ViewHolderItem(it, groupSelectedListener) }
    }

    interface OnGroupSelectedListener {
        fun onGroupSelected(group: Group)
    }

    class ViewHolderItem(val binding:ListItemGroupsArOverviewItemBinding, listener:OnGroupSelectedListener?) : RecyclerView.ViewHolder(binding.root) {

        /**
         * Set on every bind and read at click time; null until the first bind.
         */
        var group: Group? = null

        init {
            // Without a listener the row gets no click handler at all.
            listener?.let {
                itemView.setOnClickListener(ItemClickListener(this, it))
            }
        }

        companion object {
            const val VIEW_TYPE = 0 // RecyclerView reuses ViewHolder based on view type
        }
    }
}
