/*
 * Shows group members in a paged list. The adapter hands diffCallback to PagedListLoadingAdapter,
 * which matches rows by userId and decides whether to redraw by full equality. Each
 * ARParticipantsViewHolder inflates list_item_event_participant through LayoutViewHolder and
 * attaches a data binding to it when built. The presenter is kept as an internal property of the
 * adapter.
 */
package com.dradatro.android.adidascommunity.participants.base.compact.view

import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.DiffUtil
import com.dradatro.android.adidascommunity.databinding.ListItemEventParticipantBinding
import com.dradatro.android.adidascommunity.participants.base.CommunityParticipantsContract
import com.dradatro.android.adidascommunity.participants.base.list.view.LayoutViewHolder
import com.dradatro.android.adidascommunity.participants.base.list.view.PagedListLoadingAdapter
import com.dradatro.android.network.groups.domain.GroupMember
import com.dradatro.android.results.lite.R

/*
 * A paging adapter to display participant lists.
 */
class CommunityParticipantsAdapter(internal val presenter: CommunityParticipantsContract.Presenter) :
		PagedListLoadingAdapter<GroupMember, CommunityParticipantsAdapter.ARParticipantsViewHolder>(diffCallback)
{
	/**
	 * A simple differ for list changes
	 */
	companion object
	{
		private val diffCallback = object : DiffUtil.ItemCallback<GroupMember>()
		{
			// Uses GroupMember's equals, so any field difference that equals detects causes the
			// row to be rebound.
			override fun areContentsTheSame(oldItem: GroupMember, newItem: GroupMember): Boolean = oldItem == newItem
			// A member whose userId stays the same counts as the same row, so a changed name
			// updates that row in place instead of removing and inserting it.
			override fun areItemsTheSame(oldItem: GroupMember, newItem: GroupMember): Boolean = oldItem.userId == newItem.userId
		}
	}

	/**
	 * A view holder, which loads an element of [CommunityParticipantsAdapter].
	 */
	class ARParticipantsViewHolder(
			parent: ViewGroup) :
	LayoutViewHolder(parent, R.layout.list_item_event_participant)
	{
		/**
		 * Bound once per holder at construction; !! throws if itemView's layout has no data
		 * binding.
		 */
		val binding: ListItemEventParticipantBinding = DataBindingUtil.bind<ListItemEventParticipantBinding>(itemView) !!

		companion object
		{
			/**
			 * A convenient constant to use as view type
			 */
			const val viewType = 0
		}
	}
}
