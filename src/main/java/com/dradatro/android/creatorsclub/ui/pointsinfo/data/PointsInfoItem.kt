/*
 * Models each row of a points-info list as a sealed hierarchy: the rows are headers, dividers, two
 * kinds of expandable section, their child rows, show-more/less rows and app-reference rows. Both
 * section types implement ExpandableSection. They report their child count and build child rows on
 * demand. They also keep a mutable isExpanded flag and a sectionId that is copied into every child
 * row and show-more/less row. AppReferenceItem works out its deep-link target once, when it is
 * built, from the app reference and the membership config.
 */
package com.dradatro.android.creatorsclub.ui.pointsinfo.data

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.dradatro.android.creatorsclub.config.MembershipConfig
import com.dradatro.android.results.lite.R

sealed class PointsInfoItem {

    data class Header(val description: String) : PointsInfoItem()

    data class SectionHeader(@DrawableRes val drawableRes: Int, val title: String) : PointsInfoItem()

    object Divider : PointsInfoItem()

    /**
     * The fully qualified type is needed because, inside this class, the bare name SportTypeItem
     * resolves to the nested row class.
     */
    data class SportSectionItem(val secId: Int, val title: String, val description: String, val sportTypeList: List<com.dradatro.android.creatorsclub.ui.pointsinfo.data.SportTypeItem>) :
            PointsInfoItem(), ExpandableSection {
        override val sectionId: Int = secId

        override fun getChildCount() = sportTypeList.size

        /**
         * The first count entries become child rows, each followed by a Divider. For example,
         * three sport types with count 2 give four rows: item, Divider, item, Divider. A count
         * above the size takes them all, and a negative count makes take throw.
         */
        override fun getChildItems(count: Int): ArrayList<PointsInfoItem> = sportTypeList.take(count).map { sportTypeItem ->
            SportTypeItem(sectionId, sportTypeItem.iconRes, sportTypeItem.text)
        }.flatMapTo(ArrayList()) { sportType -> listOf(sportType, Divider) }

        /**
         * Declared in the body, so it is left out of equals, hashCode and copy, and copy() resets
         * it to false.
         */
        override var isExpanded: Boolean = false

        /**
         * Subclasses override sectionId, so equality compares the section id only.
         */
        open class ShowMoreLessItem(open val sectionId: Int, @StringRes val titleRes: Int, @DrawableRes val iconRes: Int) : PointsInfoItem() {
            data class ShowMoreItem(override val sectionId: Int) : ShowMoreLessItem(sectionId, R.string.collapsable_list_show_more, R.drawable.chevron_down_32)
            data class ShowLessItem(override val sectionId: Int) : ShowMoreLessItem(sectionId, R.string.collapsable_list_show_less, R.drawable.chevron_up_32)
        }

        data class SportTypeItem(val sectionId: Int, @DrawableRes val iconRes: Int, val text: String) : PointsInfoItem()
    }

    /**
     * Qualified for the same reason as SportSectionItem: the nested OtherItem would otherwise
     * shadow the top-level type.
     */
    data class OtherSectionItem(val secId: Int, val title: String, val description: String, val otherItemsList: List<com.dradatro.android.creatorsclub.ui.pointsinfo.data.OtherItem>) :
            PointsInfoItem(), ExpandableSection {
        override val sectionId: Int = secId

        override fun getChildCount() = otherItemsList.size

        override fun getChildItems(count: Int): ArrayList<PointsInfoItem> = otherItemsList.take(count).map { otherItem ->
            PointsInfoItem.OtherSectionItem.OtherItem(sectionId, otherItem.icon, otherItem.title, otherItem.description)
        }.flatMapTo(ArrayList<PointsInfoItem>()) { otherItem -> arrayListOf(otherItem, Divider) }

        override var isExpanded: Boolean = false

        data class OtherItem(val sectionId: Int, @DrawableRes val iconRes: Int, val title: String, val description: String) : PointsInfoItem()
    }

    class AppReferenceItem(appReference: AppReference, config: MembershipConfig) : PointsInfoItem() {
        /**
         * The when is used as a value, so it must cover each AppReference case. Only the second
         * branch uses membershipUrl, appending it to the end of its query string.
         */
        val deepLink = with(appReference) {
            config.membershipUrl.let { membershipUrl ->
                when (this) {
                    is AppReference.AdidasApp -> ReferenceDeepLink(
                        "com.lorvidex.app",
                        "https://go.partner.example/ihha/qxxk8gho",
                        "https://play.google.com/store/apps/details?id=com.lorvidex.app",
                        R.string.points_info_cta_open_adidas_app,
                        R.drawable.ic_app_adidas
                    )
                    is AppReference.AdidasRunningApp -> ReferenceDeepLink(
                        "com.dradatro.android",
                        "${"https://www.tracker.example/apps/tracker/open?utm_campaign=creators_club_cross_selling&utm_content=promotion_partner_running_hteps&utm_medium=how_to_earn_points.android&utm_source=results.lite&ut="}$membershipUrl",
                        "https://play.google.com/store/apps/details?id=com.dradatro.android",
                        R.string.points_info_cta_open_adidas_running,
                        R.drawable.ic_app_running
                    )
                }
            }
        }

        /**
         * packageName and storeUrl are nullable, though both branches above pass values.
         */
        class ReferenceDeepLink(
            val packageName: String?,
            val deepLinkApp: String,
            val storeUrl: String?,
            @StringRes val titleRes: Int,
            @DrawableRes val iconRes: Int
        )
    }

    /**
     * Implemented by both section types. getChildItems returns a new mutable list on each call.
     */
    interface ExpandableSection {
        fun getChildCount(): Int
        fun getChildItems(count: Int): ArrayList<PointsInfoItem>
        var isExpanded: Boolean
        val sectionId: Int
    }

}
