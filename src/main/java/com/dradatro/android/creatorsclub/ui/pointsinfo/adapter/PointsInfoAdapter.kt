/*
 * Turns a list of PointsInfoItem values into RecyclerView rows and diffs each new list against the
 * old one so only changed rows rebind. getItemViewType maps each item's subtype to an integer from
 * 0 to 8. onCreateViewHolder turns that integer back into a layout and a matching view holder, so
 * the two tables must stay in step. onBindViewHolder then hands the item to the holder's bind. The
 * actions channel passed to the constructor reaches only the show-more/less row, which is how a
 * tap on that row goes back out of the list.
 */
@file:Suppress("DEPRECATION_ERROR")

package com.dradatro.android.creatorsclub.ui.pointsinfo.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.dradatro.android.creatorsclub.databinding.ListItemOtherBinding
import com.dradatro.android.creatorsclub.databinding.ListItemPointsInfoAppReferenceBinding
import com.dradatro.android.creatorsclub.databinding.ListItemPointsInfoHeaderBinding
import com.dradatro.android.creatorsclub.databinding.ListItemPointsInfoSectionHeaderBinding
import com.dradatro.android.creatorsclub.databinding.ListItemPointsInfoSportSectionBinding
import com.dradatro.android.creatorsclub.databinding.ListItemShowMoreLessBinding
import com.dradatro.android.creatorsclub.databinding.ListItemSportTypeBinding
import com.dradatro.android.creatorsclub.ui.pointsinfo.adapter.viewholder.AppReferenceSectionViewHolder
import com.dradatro.android.creatorsclub.ui.pointsinfo.adapter.viewholder.DividerViewHolder
import com.dradatro.android.creatorsclub.ui.pointsinfo.adapter.viewholder.HeaderViewHolder
import com.dradatro.android.creatorsclub.ui.pointsinfo.adapter.viewholder.OtherItemViewHolder
import com.dradatro.android.creatorsclub.ui.pointsinfo.adapter.viewholder.OtherSectionViewHolder
import com.dradatro.android.creatorsclub.ui.pointsinfo.adapter.viewholder.PointsInfoViewHolder
import com.dradatro.android.creatorsclub.ui.pointsinfo.adapter.viewholder.SectionHeaderViewHolder
import com.dradatro.android.creatorsclub.ui.pointsinfo.adapter.viewholder.ShowMoreLessItemViewHolder
import com.dradatro.android.creatorsclub.ui.pointsinfo.adapter.viewholder.SportSectionViewHolder
import com.dradatro.android.creatorsclub.ui.pointsinfo.adapter.viewholder.SportTypeItemViewHolder
import com.dradatro.android.creatorsclub.ui.pointsinfo.data.PointsInfoItem
import com.dradatro.android.creatorsclub.ui.pointsinfo.viewmodel.PointsInfoAction
import com.dradatro.android.results.lite.R
import com.dradatro.android.ui.components.imageview.RtImageView
import kotlinx.coroutines.channels.BroadcastChannel

/**
 * The actions channel is held for the adapter's lifetime and handed to every
 * ShowMoreLessItemViewHolder this adapter creates.
 */
class PointsInfoAdapter(private val actions: BroadcastChannel<PointsInfoAction>) :
    ListAdapter<PointsInfoItem, RecyclerView.ViewHolder>(DIFF_CALLBACK) {

    companion object {
        /**
         * ListAdapter uses this callback on a background diff of the old and new lists to decide
         * which rows to move, insert, remove or rebind.
         */
        val DIFF_CALLBACK = object : DiffUtil.ItemCallback<PointsInfoItem>() {
            // Relies on the items' equals, so a row rebinds only when some compared field differs.
            override fun areContentsTheSame(oldItem: PointsInfoItem, newItem: PointsInfoItem): Boolean {
                return oldItem == newItem
            }

            // Any two ShowMoreLessItems count as the same item.
            override fun areItemsTheSame(oldItem: PointsInfoItem, newItem: PointsInfoItem): Boolean =
                if (oldItem is PointsInfoItem.SportSectionItem.ShowMoreLessItem
                    && newItem is PointsInfoItem.SportSectionItem.ShowMoreLessItem
                ) true
                else oldItem == newItem
        }
    }

    /**
     * The when has no else and is used as a value, so the compiler requires it to cover every
     * subtype of PointsInfoItem. Branches are tried top to bottom and the first match wins. Each
     * number returned here must have a case in onCreateViewHolder, or creation falls through to
     * the exception at its end.
     */
    override fun getItemViewType(position: Int): Int {
        return when (getItem(position)) {
            is PointsInfoItem.Header -> 0
            is PointsInfoItem.SportSectionItem -> 1
            is PointsInfoItem.OtherSectionItem -> 2
            is PointsInfoItem.AppReferenceItem -> 3
            is PointsInfoItem.SportSectionItem.SportTypeItem -> 4
            is PointsInfoItem.SportSectionItem.ShowMoreLessItem -> 5
            is PointsInfoItem.OtherSectionItem.OtherItem -> 6
            is PointsInfoItem.SectionHeader -> 7
            is PointsInfoItem.Divider -> 8
        }
    }

    /**
     * The cast needs every holder built by onCreateViewHolder to implement PointsInfoViewHolder.
     * The generic argument is not checked at runtime, so a holder bound to the wrong item type
     * fails only inside its own bind.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as PointsInfoViewHolder<PointsInfoItem>).bind(getItem(position))
    }

    /**
     * Most branches inflate the layout and look up each child by ID by hand instead of calling the
     * generated inflate. Each of those branches throws a NullPointerException naming the first
     * required child that is missing.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            0 -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.list_item_points_info_header, parent, false)
                    ?: throw NullPointerException("rootView")
                // The header layout's root is itself the TextView, so the same view is passed as
                // both the binding's root and its text field. If the root is of another type, this
                // cast throws a ClassCastException.
                val textView = view as TextView
                HeaderViewHolder(ListItemPointsInfoHeaderBinding(textView, textView))
            }
            // Sport and other sections share the same section layout binding and differ only in
            // their holder class.
            1 -> SportSectionViewHolder(
                ListItemPointsInfoSportSectionBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            )
            2 -> OtherSectionViewHolder(
                ListItemPointsInfoSportSectionBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            )
            3 -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.list_item_points_info_app_reference, parent, false)
                // missingId is moved forward just before each lookup. If a lookup fails, it still
                // names that child. For example, if appIcon and appIconCardView are found but
                // chevron is not, the error reports R.id.chevron.
                var missingId = R.id.appIcon
                val appIcon = ViewBindings.findChildViewById<ImageView>(view, R.id.appIcon)
                if (appIcon != null) {
                    missingId = R.id.appIconCardView
                    // The card view and chevron must be present, but neither is passed to the
                    // binding.
                    if (ViewBindings.findChildViewById<CardView>(view, R.id.appIconCardView) != null) {
                        missingId = R.id.chevron
                        if (ViewBindings.findChildViewById<ImageView>(view, R.id.chevron) != null) {
                            missingId = R.id.ctaOpenApp
                            val ctaOpenApp = ViewBindings.findChildViewById<TextView>(view, R.id.ctaOpenApp)
                            if (ctaOpenApp != null) {
                                // Casting the root to ConstraintLayout throws a ClassCastException
                                // if the layout's root is some other view type.
                                val binding = ListItemPointsInfoAppReferenceBinding(
                                    view as ConstraintLayout, appIcon, ctaOpenApp
                                )
                                return AppReferenceSectionViewHolder(binding)
                            }
                        }
                    }
                }
                // Reached only when a lookup returned null. getResourceName turns the ID into its
                // resource name for the message.
                throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(missingId)
                )
            }
            4 -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.list_item_sport_type, parent, false)
                // Same pattern as the app reference row: the icon is checked first, then the name,
                // and missingId follows along.
                var missingId = R.id.sportTypeIcon
                val sportTypeIcon = ViewBindings.findChildViewById<RtImageView>(view, R.id.sportTypeIcon)
                if (sportTypeIcon != null) {
                    missingId = R.id.sportTypeName
                    val sportTypeName = ViewBindings.findChildViewById<TextView>(view, R.id.sportTypeName)
                    if (sportTypeName != null) {
                        val binding = ListItemSportTypeBinding(view as ConstraintLayout, sportTypeIcon, sportTypeName)
                        return SportTypeItemViewHolder(binding)
                    }
                }
                throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(missingId)
                )
            }
            // The show-more/less row is the only one whose holder receives the actions channel.
            5 -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.list_item_show_more_less, parent, false)
                var missingId = R.id.iconArrow
                val iconArrow = ViewBindings.findChildViewById<ImageView>(view, R.id.iconArrow)
                if (iconArrow != null) {
                    missingId = R.id.showMoreLessText
                    val showMoreLessText = ViewBindings.findChildViewById<TextView>(view, R.id.showMoreLessText)
                    if (showMoreLessText != null) {
                        // This binding takes its root last, after the arrow and the text, unlike
                        // the other bindings built here.
                        val binding = ListItemShowMoreLessBinding(iconArrow, showMoreLessText, view as ConstraintLayout)
                        // This holder gets actions, so events from this row can reach the channel
                        // passed to the adapter.
                        return ShowMoreLessItemViewHolder(binding, actions)
                    }
                }
                throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(missingId)
                )
            }
            6 -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.list_item_other, parent, false)
                // Three children are checked in the order icon, info, title, and the error names
                // the first one absent.
                var missingId = R.id.otherItemIcon
                val otherItemIcon = ViewBindings.findChildViewById<RtImageView>(view, R.id.otherItemIcon)
                if (otherItemIcon != null) {
                    missingId = R.id.otherItemInfo
                    val otherItemInfo = ViewBindings.findChildViewById<TextView>(view, R.id.otherItemInfo)
                    if (otherItemInfo != null) {
                        missingId = R.id.otherItemTitle
                        val otherItemTitle = ViewBindings.findChildViewById<TextView>(view, R.id.otherItemTitle)
                        if (otherItemTitle != null) {
                            val binding = ListItemOtherBinding(
                                view as ConstraintLayout, otherItemIcon, otherItemInfo, otherItemTitle
                            )
                            return OtherItemViewHolder(binding)
                        }
                    }
                }
                throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(missingId)
                )
            }
            7 -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.list_item_points_info_section_header, parent, false)
                // Unlike the other rows, the section header layout's root is cast to LinearLayout
                // below.
                var missingId = R.id.sectionHeader
                val sectionHeader = ViewBindings.findChildViewById<TextView>(view, R.id.sectionHeader)
                if (sectionHeader != null) {
                    missingId = R.id.sectionImage
                    val sectionImage = ViewBindings.findChildViewById<ImageView>(view, R.id.sectionImage)
                    if (sectionImage != null) {
                        val binding = ListItemPointsInfoSectionHeaderBinding(
                            view as LinearLayout, sectionHeader, sectionImage
                        )
                        return SectionHeaderViewHolder(binding)
                    }
                }
                throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(missingId)
                )
            }
            // The divider needs no child lookups, so its holder takes the inflated view directly,
            // without a binding.
            8 -> DividerViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.list_item_points_info_divider, parent, false)
            )
            else -> throw ClassCastException("Unknown PointInfoItem viewType $viewType")
        }
    }
}
