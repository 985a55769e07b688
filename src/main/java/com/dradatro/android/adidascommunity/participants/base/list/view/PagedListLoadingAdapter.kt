/*
 * Adapts a paged list of participants for a RecyclerView and adds at most one footer row, whose
 * kind follows the load state. onNetworkStateChanged maps a NetworkState to a load state through
 * setLoadState. setLoadState works out whether the footer appeared, vanished or changed kind, and
 * sends the matching notify call. getItemCount, getItemViewType and onCreateViewHolder all read
 * the same loadState, so they must agree on when a footer exists. Footer view types are the layout
 * resource ids themselves, while data rows use one fixed type and are bound as participant cards.
 */
package com.dradatro.android.adidascommunity.participants.base.list.view

import android.view.View
import android.view.ViewGroup
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.dradatro.android.adidascommunity.participants.base.compact.view.CommunityParticipantsAdapter
import com.dradatro.android.adidascommunity.participants.paging.NetworkState
import com.dradatro.android.imageloader.ImageBuilder
import com.dradatro.android.imageloader.RtImageLoader
import com.dradatro.android.imageloader.transformation.CircleCrop
import com.dradatro.android.results.lite.R

abstract class PagedListLoadingAdapter<T : Any, H : RecyclerView.ViewHolder>(diffCallback: DiffUtil.ItemCallback<T>) : PagedListAdapter<T, RecyclerView.ViewHolder>(diffCallback) {

    /**
     * Types of footer to display
     */
    private val participantLayoutRes = R.layout.list_item_event_participant
    private val progressLayoutRes = R.layout.list_item_progress_fullscreen

    /**
     * The participant footer appears only after LOADED. A null state (the initial load) or RUNNING
     * shows the progress footer instead, and ERROR shows no footer.
     */
    private val isParticipantFooterShown get() = loadState == LOADED
    private val isProgressFooterShown get() = loadState == null || loadState == RUNNING

    /**
     * Status 3 maps to RUNNING and status 4 to LOADED. Any other status, and a null networkState,
     * maps to ERROR, which removes the footer.
     */
    fun onNetworkStateChanged(networkState: NetworkState?) = setLoadState(when (networkState?.internalStatus) {
        3L -> RUNNING
        4L -> LOADED
        else -> ERROR
    })

    companion object {

        /**
         * Current load state
         *
         * Null = initial load
         * RUNNING = showing a footer progress
         *
         * LOADED = done, just need to show all the items too
         */
        private const val RUNNING = 0
        private const val LOADED = 1
        private const val ERROR = 2
    }

    /**
     * Starts as null, so a fresh adapter counts the progress footer before any network state
     * arrives.
     */
    private var loadState: Int? = null

    private fun setLoadState(newLoadState: Int?) {
        val oldLoadState = this.loadState
        // Whether a footer existed is read from the old state before loadState is overwritten.
        // Whether one will exist is read from newLoadState, using the same rule as the two footer
        // getters.
        val (hadExtraRow, hasExtraRow) = (isParticipantFooterShown || isProgressFooterShown) to (newLoadState == LOADED || newLoadState == null || newLoadState == RUNNING)
        this.loadState = newLoadState
        val (extraRowRemoved, extraRowAdded) = (hadExtraRow && !hasExtraRow) to (!hadExtraRow && hasExtraRow)
        if (hadExtraRow != hasExtraRow) {
            if (extraRowRemoved) {
                // After the state change, itemCount no longer includes the footer, so it equals
                // the old footer's index. For example, 10 items with RUNNING give itemCount 11 and
                // the footer at 10; ERROR makes itemCount 10, and position 10 is reported as
                // removed.
                notifyItemRemoved(itemCount)
            } else if (extraRowAdded) {
                // itemCount already counts the new footer, which sits at its last index.
                notifyItemInserted(itemCount - 1)
            }
        } else if (hasExtraRow && oldLoadState != newLoadState) {
            // The footer stayed, but its kind may differ. For example, RUNNING to LOADED swaps the
            // progress layout for the participant layout, so the last row is rebound.
            notifyItemChanged(itemCount - 1)
        }
    }

    final override fun getItemCount(): Int {
        // Adds one row after the paged items whenever a footer is shown, so the last index belongs
        // to the footer.
        return super.getItemCount() + if (isProgressFooterShown || isParticipantFooterShown) 1 else 0
    }

    // Make the item view type to be this for "actual" data items
    private val PAYLOAD_ITEM_VIEW_TYPE = 42

    /**
     * Only the last position can be a footer. Every other position is a data row, and so is the
     * last one when no footer is shown. The two footer conditions never hold together, so their
     * order does not matter.
     */
    final override fun getItemViewType(position: Int): Int {
        return when {
            isParticipantFooterShown && position == itemCount - 1 -> participantLayoutRes
            isProgressFooterShown && position == itemCount - 1 -> progressLayoutRes
            else -> PAYLOAD_ITEM_VIEW_TYPE
        }
    }

    final override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Footer rows are not bound here. Data rows need this adapter to be a
        // CommunityParticipantsAdapter and the holder to be an ARParticipantsViewHolder, otherwise
        // the casts throw ClassCastException.
        if (getItemViewType(position) == PAYLOAD_ITEM_VIEW_TYPE) {
            val adapter = this as CommunityParticipantsAdapter
            val participantHolder = holder as CommunityParticipantsAdapter.ARParticipantsViewHolder
            val member = adapter.getItem(position)
            // A null item from the paged list is skipped, so nothing in the holder is set.
            if (member != null) {
                val presenter = adapter.presenter
                participantHolder.itemView.setOnClickListener { presenter.onMemberClicked(member) }
                val context = participantHolder.itemView.context
                val imageBuilder = ImageBuilder.create(context)
                imageBuilder.url = member.avatarUrl
                imageBuilder.transformations.add(CircleCrop())
                val loader = RtImageLoader.loadImage(imageBuilder)
                val binding = participantHolder.binding
                loader.into(binding.image)
                binding.name.text = participantHolder.itemView.context
                    .getString(R.string.ar_event_participant_name, member.firstName, member.lastName)
                val role = member.roleTitle
                // Role text is shown only when non-empty. Otherwise the view is set to GONE, so a
                // recycled row does not keep a previous member's role.
                if (!role.isNullOrEmpty()) {
                    binding.role.text = member.roleTitle
                    binding.role.visibility = View.VISIBLE
                } else {
                    binding.role.visibility = View.GONE
                }
            }
        }
    }

    final override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // View types are matched against the values getItemViewType returns, and any other value
        // throws.
        return when (viewType) {
            PAYLOAD_ITEM_VIEW_TYPE     -> CommunityParticipantsAdapter.ARParticipantsViewHolder(parent)
            participantLayoutRes       -> LayoutViewHolder(parent, participantLayoutRes)
            progressLayoutRes          -> LayoutViewHolder(parent, progressLayoutRes)
            else -> throw IllegalArgumentException("unknown view type $viewType")
        }
    }
}
