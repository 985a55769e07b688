/*
 * Groups engagement ids into titled sections through a sealed hierarchy: two distance sections,
 * for running and cycling, and one other section. Distance sections also build a localized points
 * description from country info, choosing metric or imperial strings by the country's distance
 * unit. They also turn a filtered id set into icon-and-label items. The top-level helpers format a
 * points value as whole-number or fractional text, and the descriptions use one of them.
 */
package com.dradatro.android.creatorsclub.ui.pointsinfo.data

import android.content.Context
import com.dradatro.android.creatorsclub.data.EngagementPointsCountryInfo
import com.dradatro.android.results.lite.R
import com.dradatro.android.sporttypes.SportType
import com.dradatro.android.sqdelight.MarketEngagements

sealed class EngagementSection {
    /**
     * The ids a section covers; sportTypeItems matches filtered ids against these same values.
     */
    abstract val sportTypeIds: Set<Int>

    abstract fun title(context: Context): String

    sealed class DistanceSportTypeSection : EngagementSection() {
        abstract fun description(context: Context, countryInfo: EngagementPointsCountryInfo): String
        abstract fun sportTypeItems(context: Context, filteredSportTypeIds: LinkedHashSet<Int>): ArrayList<SportTypeItem>
        /**
         * Distinct per section: 0 for running and 1 for cycling, while OtherSection has its own
         * plain property set to 2.
         */
        abstract val sectionType: Int

        class RunningSection : DistanceSportTypeSection() {
            val iconRes: Int = R.drawable.img_points_info_running
            override val sectionType: Int = 0
            /**
             * These ids differ from the numbers passed to SportType.getIconResId below;
             * sportTypeItems maps each one to its icon and label.
             */
            override val sportTypeIds = setOf(
                36,
                46,
                48,
                47,
                49,
            )

            override fun title(context: Context): String =
                context.getString(R.string.points_info_running_section_title)

            /**
             * Picks the metric or imperial resource pair by the country's unit and formats
             * countryInfo.running, so metric with 5f uses the metric plural for quantity 5, while
             * 2.5f uses the metric floating string.
             */
            override fun description(context: Context, countryInfo: EngagementPointsCountryInfo): String {
                return if (countryInfo.isDistanceUnitMetric) {
                    formatPointsDescription(
                        context,
                        R.plurals.points_info_running_section_description_metric,
                        R.string.points_info_running_section_description_metric_floating,
                        countryInfo.running
                    )
                } else {
                    formatPointsDescription(
                        context,
                        R.plurals.points_info_running_section_description_imperial,
                        R.string.points_info_running_section_description_imperial_floating,
                        countryInfo.running
                    )
                }
            }

            /**
             * Adds one item per recognised id in filteredSportTypeIds, in the fixed order 36, 46,
             * 48, 47, 49 whatever the set's own order. Ids outside that list are ignored, and an
             * empty set gives an empty list.
             */
            override fun sportTypeItems(context: Context, filteredSportTypeIds: LinkedHashSet<Int>): ArrayList<SportTypeItem> {
                val sportTypeItems = arrayListOf<SportTypeItem>()
                val iconSize = SportType.IconSize.ICON_SIZE_32

                if (filteredSportTypeIds.firstOrNull { it == 36 } != null) {
                    sportTypeItems += SportTypeItem(
                        SportType.getIconResId(context, 1, iconSize),
                        context.getString(R.string.sporttype_running)
                    )
                }

                if (filteredSportTypeIds.firstOrNull { it == 46 } != null) {
                    sportTypeItems += SportTypeItem(
                        SportType.getIconResId(context, 82, iconSize),
                        context.getString(R.string.sporttype_trail_running)
                    )
                }

                if (filteredSportTypeIds.firstOrNull { it == 48 } != null) {
                    sportTypeItems += SportTypeItem(
                        SportType.getIconResId(context, 83, iconSize),
                        context.getString(R.string.sporttype_plogging)
                    )
                }

                if (filteredSportTypeIds.firstOrNull { it == 47 } != null) {
                    sportTypeItems += SportTypeItem(
                        SportType.getIconResId(context, 7, iconSize),
                        context.getString(R.string.sporttype_hiking)
                    )
                }
                if (filteredSportTypeIds.firstOrNull { it == 49 } != null) {
                    sportTypeItems += SportTypeItem(
                        SportType.getIconResId(context, 19, iconSize),
                        context.getString(R.string.sporttype_strolling)
                    )
                }

                return sportTypeItems
            }


        }

        class CyclingSection : DistanceSportTypeSection() {
            val iconRes: Int = R.drawable.img_points_info_running
            override val sectionType: Int = 1
            override val sportTypeIds = setOf(
                44
            )

            override fun title(context: Context): String =
                context.getString(R.string.points_info_cycling_section_title)

            /**
             * Same metric or imperial choice as running, fed with countryInfo.cycling.
             */
            override fun description(context: Context, countryInfo: EngagementPointsCountryInfo): String {
                return if (countryInfo.isDistanceUnitMetric) {
                    formatPointsDescription(
                        context,
                        R.plurals.points_info_cycling_section_description_metric,
                        R.string.points_info_cycling_section_description_metric_floating,
                        countryInfo.cycling
                    )
                } else {
                    formatPointsDescription(
                        context,
                        R.plurals.points_info_cycling_section_description_imperial,
                        R.string.points_info_cycling_section_description_imperial_floating,
                        countryInfo.cycling
                    )
                }
            }

            /**
             * If 44 is present, that single id expands into six items in a fixed order; otherwise
             * the result is empty.
             */
            override fun sportTypeItems(context: Context, filteredSportTypeIds: LinkedHashSet<Int>): ArrayList<SportTypeItem> {
                val sportTypeItems = arrayListOf<SportTypeItem>()
                val iconSize = SportType.IconSize.ICON_SIZE_32

                if (filteredSportTypeIds.firstOrNull { it == 44 } != null) {
                    sportTypeItems += SportTypeItem(
                        SportType.getIconResId(context, 3, iconSize),
                        context.getString(R.string.sporttype_cycling)
                    )
                    sportTypeItems += SportTypeItem(
                        SportType.getIconResId(context, 22, iconSize),
                        context.getString(R.string.sporttype_racecycling)
                    )
                    sportTypeItems += SportTypeItem(
                        SportType.getIconResId(context, 4, iconSize),
                        context.getString(R.string.sporttype_mountainbiking)
                    )
                    sportTypeItems += SportTypeItem(
                        SportType.getIconResId(context, 85, iconSize),
                        context.getString(R.string.sporttype_e_biking)
                    )
                    sportTypeItems += SportTypeItem(
                        SportType.getIconResId(context, 36, iconSize),
                        context.getString(R.string.sporttype_handbike)
                    )
                    sportTypeItems += SportTypeItem(
                        SportType.getIconResId(context, 116, iconSize),
                        context.getString(R.string.sporttype_virtual_cycling)
                    )
                }

                return sportTypeItems
            }
        }


    }

    /**
     * Not a distance section, so it has no description or item builder; its companion offers
     * findPoints for lookups by id.
     */
    class OtherSection : EngagementSection() {
        /**
         * A plain property rather than an override, since only distance sections declare
         * sectionType.
         */
        val sectionType: Int = 2
        val iconRes = R.drawable.img_points_info_other
        /**
         * A getter, so a new set is built on each access, unlike the stored sets of the distance
         * sections.
         */
        override val sportTypeIds: Set<Int>
            get() = setOf(
                42,
                43,
                50,
                31,
                1,
                29
            )

        override fun title(context: Context): String =
            context.getString(R.string.points_info_other_section_title)

        companion object {
            // Returns the points of the first engagement whose engagementId equals sportId, or
            // null when none matches, as with an empty list.
            fun findPoints(sportId: Int, sportTypeMarketEngagements: List<MarketEngagements>): Float? {
                return sportTypeMarketEngagements.firstOrNull { it.engagementId == sportId }?.points
            }
        }
    }

}

/**
 * A value with no fractional part goes through pluralId as an Int, else through floatId as a
 * Float, so 10f passes 10 and 7.5f passes 7.5. Negative fractions such as -1.5f take the float
 * path, since -1.5f % 1 is -0.5f.
 */
fun formatPoints(context: Context, pluralId: Int, floatId: Int, points: Float): String {
    return if (points % 1 == 0f) {
        context.resources.getString(pluralId, points.toInt())
    } else {
        context.resources.getString(floatId, points)
    }
}

/**
 * Like formatPoints, but the whole-number branch picks the plural form by quantity and passes the
 * count and param as format arguments, while the float branch passes points and param. Extra
 * format arguments without a placeholder are ignored, so the empty default is harmless.
 */
fun formatPointsDescription(context: Context, pluralId: Int, floatId: Int, points: Float, param: String = ""): String {
    return if (points % 1 == 0f) {
        // toInt truncates toward zero and clamps values beyond the Int range to its limits; floats
        // that large never have a fractional part, so they always reach this branch.
        context.resources.getQuantityString(pluralId, points.toInt(), points.toInt(), param)
    } else {
        context.resources.getString(floatId, points, param)
    }
}
