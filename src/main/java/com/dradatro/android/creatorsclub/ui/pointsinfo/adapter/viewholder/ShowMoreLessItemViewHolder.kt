/*
 * Shows the row that toggles a sport section between showing more and showing less, and turns a
 * tap on it into an OnShowMoreLessClicked action carrying the item's section id. The action is
 * sent into a broadcast channel passed in by whoever creates the holder; the holder only sends to
 * it and never closes it. The file-level suppression lets the file use BroadcastChannel despite
 * its deprecation error.
 */
@file:Suppress("DEPRECATION_ERROR")

package com.dradatro.android.creatorsclub.ui.pointsinfo.adapter.viewholder

import androidx.core.content.ContextCompat
import com.dradatro.android.creatorsclub.databinding.ListItemShowMoreLessBinding
import com.dradatro.android.creatorsclub.ui.pointsinfo.data.PointsInfoItem
import com.dradatro.android.creatorsclub.ui.pointsinfo.viewmodel.PointsInfoAction
import kotlinx.coroutines.channels.BroadcastChannel

class ShowMoreLessItemViewHolder internal constructor(private val binding: ListItemShowMoreLessBinding, internal val actionStreamChannel: BroadcastChannel<PointsInfoAction>) : PointsInfoViewHolder<PointsInfoItem>(binding.root) {

    override fun bind(pointsInfoItem: PointsInfoItem) {
        val item = pointsInfoItem as PointsInfoItem.SportSectionItem.ShowMoreLessItem
        binding.root.setOnClickListener {
            // trySend does not suspend and its result is ignored, so a click the channel cannot
            // accept at once is lost.
            actionStreamChannel.trySend(PointsInfoAction.OnShowMoreLessClicked(item.sectionId))
        }

        binding.iconArrow.setImageDrawable(ContextCompat.getDrawable(itemView.context, item.iconRes))
        binding.showMoreLessText.text = itemView.context.getString(item.titleRes)
    }

    companion object {

        const val viewType = 0
    }
}
