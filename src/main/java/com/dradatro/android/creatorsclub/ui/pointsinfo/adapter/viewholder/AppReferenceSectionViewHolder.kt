/*
 * Binds an app-reference row of the points-info list: it shows the deep link's icon and title
 * text, and a tap on the row asks the system to open the deep link's address with a view intent.
 */
package com.dradatro.android.creatorsclub.ui.pointsinfo.adapter.viewholder

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import androidx.core.content.ContextCompat
import com.dradatro.android.creatorsclub.databinding.ListItemPointsInfoAppReferenceBinding
import com.dradatro.android.creatorsclub.ui.pointsinfo.data.PointsInfoItem

class AppReferenceSectionViewHolder internal constructor(private val binding: ListItemPointsInfoAppReferenceBinding) : PointsInfoViewHolder<PointsInfoItem>(binding.root) {

    override fun bind(pointsInfoItem: PointsInfoItem) {
        // The cast throws ClassCastException for any other item kind, so the adapter must give
        // this holder only AppReferenceItem.
        val item = pointsInfoItem as PointsInfoItem.AppReferenceItem

        val pointDeepLink = item.deepLink
        binding.appIcon.setImageDrawable(ContextCompat.getDrawable(itemView.context, pointDeepLink.iconRes))
        binding.ctaOpenApp.text = itemView.context.getString(pointDeepLink.titleRes)
        binding.root.setOnClickListener {
            try {
                // Uri.parse does not check the text, so a link that no installed app handles only
                // fails at startActivity.
                itemView.context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(item.deepLink.deepLinkApp)))
            } catch (e: ActivityNotFoundException) {
                // Nothing can open the link on this device; ignore the tap.
            }
        }
    }

    companion object {

        const val viewType = 0
    }
}
