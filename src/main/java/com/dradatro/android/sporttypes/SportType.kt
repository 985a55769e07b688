/*
 * Maps numeric sport type ids to Android resources: a drawable icon found by name at run time, and
 * a string resource for the display name. getIconResId asks SportTypeIconMapper for a drawable
 * name built from the id and an IconSize suffix. It resolves that name with
 * Resources.getIdentifier, falls back to the name for id 5 when nothing matches, and records the
 * result in iconIdCache. getDefaultIconResId fixes the size at 32, and getName turns the id from
 * getNameResId into text through the given Context. The two id arrays are plain constant lists
 * kept alongside these mappings.
 */
package com.dradatro.android.sporttypes

import android.annotation.SuppressLint
import android.content.Context
import com.dradatro.android.results.lite.R

object SportType {

    /**
     * Shared for the life of the process and keyed by the full drawable name, such as
     * "running_32", not by sport id, so each size of one sport gets its own entry.
     */
    @JvmField
    val iconIdCache = LinkedHashMap<String, Int>()

    /**
     * Listed out of numeric order (63 follows 75), so a membership test has to scan the array
     * rather than binary search it.
     */
    @JvmField
    val supportedSportTypeIds = intArrayOf(
        23, 24, 25, 26, 27, 28, 31, 32, 33, 34, 35, 38, 45, 46, 50, 51, 52, 58, 67, 68, 69,
        70, 71, 73, 74, 75, 63, 64, 66, 65, 77, 78, 80, 81, 88, 89, 90, 91, 92, 93, 94, 95, 96, 97, 98, 102, 103,
        104, 112, 108
    )

    @JvmField
    val outdoorSportTypeIds = intArrayOf(
        19, 7, 14, 2, 1, 37, 8
    )

    /**
     * Each suffix is appended verbatim to the name from SportTypeIconMapper, so ICON_SIZE_48 with
     * id 1 gives "running_48"; a drawable with that exact name must exist for the lookup to
     * succeed.
     */
    enum class IconSize(@JvmField val suffix: String) {
        ICON_SIZE_24("_24"),
        ICON_SIZE_32("_32"),
        ICON_SIZE_48("_48"),
        ICON_SIZE_64("_64");
    }

    @SuppressLint("DiscouragedApi")
    @JvmStatic
    fun getIconResId(context: Context, sportType: Int, size: IconSize): Int {

        // Virtual running and virtual cycling use the treadmill and ergometer icons
        val correctedSportType = when (sportType) {
            115 -> 14
            116 -> 15
            else -> sportType
        }
        // Example: 115 with ICON_SIZE_48 is corrected to 14 and becomes "treadmill_48".
        var iconResourceName = SportTypeIconMapper.getIconName(correctedSportType, size)
        var resId: Int? = iconIdCache[iconResourceName]
        // A cached 0 counts as a miss, so a name that once failed to resolve is looked up again on
        // every call instead of being served from the cache.
        if (resId == null || resId == 0) {
            resId = context.resources.getIdentifier(iconResourceName, "drawable", context.packageName)
            // getIdentifier returns 0 when no drawable of that name exists in this package.
            if (resId == 0) {
                // Fall back to the generic "other" icon
                iconResourceName = SportTypeIconMapper.getIconName(5, size)
                // Id 5 has no branch in SportTypeIconMapper and lands on its else case, giving
                // "other" plus the same size suffix.
                resId = context.resources.getIdentifier(
                    iconResourceName,
                    "drawable",
                    context.packageName
                )
            }
            // Stored under whichever name was finally resolved, so after a fallback the entry is
            // keyed by the "other" name; if even that failed, 0 is stored.
            iconIdCache[iconResourceName] = resId
        }
        // Can still be 0 when neither the specific nor the fallback drawable exists; callers
        // receive it unchanged.
        return resId
    }

    @JvmStatic
    fun getDefaultIconResId(context: Context, sportType: Int): Int {
        // 32 is the size used when a caller does not pick one.
        return getIconResId(context, sportType, IconSize.ICON_SIZE_32)
    }

    @JvmStatic
    fun getNameResId(sportType: Int) = when (sportType) {
        1 -> R.string.sporttype_running
        2 -> R.string.sporttype_nordicwalking
        4 -> R.string.sporttype_mountainbiking
        3 -> R.string.sporttype_cycling
        6 -> R.string.sporttype_skating
        7 -> R.string.sporttype_hiking
        8 -> R.string.sporttype_crosscountry_skiing
        53 -> R.string.sporttype_back_country_skiing
        9 -> R.string.sporttype_skiing
        10 -> R.string.sporttype_snowboarding
        11 -> R.string.sporttype_motorbiking
        37 -> R.string.sporttype_cross_skating
        13 -> R.string.sporttype_snowshoeing
        19 -> R.string.sporttype_strolling
        20 -> R.string.sporttype_riding
        14 -> R.string.sporttype_treadmill
        16 -> R.string.sporttype_elliptical
        15 -> R.string.sporttype_ergometer
        21 -> R.string.sporttype_golfing
        22 -> R.string.sporttype_racecycling
        42 -> R.string.sporttype_surfing
        69 -> R.string.sporttype_crossfit
        23 -> R.string.sporttype_tennis
        24 -> R.string.sporttype_badminton
        25 -> R.string.sporttype_squash
        26 -> R.string.sporttype_yoga
        27 -> R.string.sporttype_aerobics
        28 -> R.string.sporttype_martial_arts
        45 -> R.string.sporttype_basketball
        70 -> R.string.sporttype_dancing
        75 -> R.string.sporttype_rugby
        17 -> R.string.sporttype_rowing
        34 -> R.string.sporttype_strength_training
        71 -> R.string.sporttype_ice_hockey
        31 -> R.string.sporttype_pilates
        104 -> R.string.sporttype_boxing
        32 -> R.string.sporttype_climbing
        33 -> R.string.sporttype_frisbee
        54 -> R.string.sporttype_ice_skating
        18 -> R.string.sporttype_swimming
        43 -> R.string.sporttype_kitesurfing
        46 -> R.string.sporttype_spinning
        44 -> R.string.sporttype_kayaking
        30 -> R.string.sporttype_windsurfing
        55 -> R.string.sporttype_sledding
        61 -> R.string.sporttype_kite_skiing
        50 -> R.string.sporttype_diving
        72 -> R.string.sporttype_skateboaring
        29 -> R.string.sporttype_sailing
        58 -> R.string.sporttype_curling
        73 -> R.string.sporttype_zumba
        35 -> R.string.sporttype_volleyball
        38 -> R.string.sporttype_soccer
        48 -> R.string.sporttype_wakeboarding
        68 -> R.string.sporttype_baseball
        47 -> R.string.sporttype_paragliding
        52 -> R.string.sporttype_handball
        51 -> R.string.sporttype_table_tennis
        74 -> R.string.sporttype_gymnastics
        67 -> R.string.sporttype_american_football
        76 -> R.string.sporttype_standup_paddling
        60 -> R.string.sporttype_biathlon
        81 -> R.string.sporttype_training
        82 -> R.string.sporttype_trail_running
        83 -> R.string.sporttype_plogging
        84 -> R.string.sporttype_wheelchair
        36 -> R.string.sporttype_handbike
        85 -> R.string.sporttype_e_biking
        86 -> R.string.sporttype_scootering
        87 -> R.string.sporttype_rowing_machine
        88 -> R.string.sporttype_stair_climbing
        89 -> R.string.sporttype_jumping_rope
        90 -> R.string.sporttype_trampoline
        91 -> R.string.sporttype_bodyweight_training
        92 -> R.string.sporttype_tabata
        93 -> R.string.sporttype_calisthenics
        94 -> R.string.sporttype_suspension_training
        95 -> R.string.sporttype_powerlifting
        96 -> R.string.sporttype_olympic_weightlifting
        97 -> R.string.sporttype_stretching
        98 -> R.string.sporttype_meditation
        99 -> R.string.sporttype_bouldering
        101 -> R.string.sporttype_via_ferrata
        102 -> R.string.sporttype_padel
        103 -> R.string.sporttype_pole_dancing
        105 -> R.string.sporttype_cricket
        106 -> R.string.sporttype_field_hockey
        107 -> R.string.sporttype_track_field
        108 -> R.string.sporttype_fencing
        109 -> R.string.sporttype_skydiving
        111 -> R.string.sporttype_cheerleading
        112 -> R.string.sporttype_e_sports
        113 -> R.string.sporttype_lacrosse
        114 -> R.string.sporttype_beach_volleyball
        115 -> R.string.sporttype_virtual_running
        116 -> R.string.sporttype_virtual_cycling
        else -> R.string.sporttype_other
    }

    @JvmStatic
    fun getName(sportType: Int, context: Context): String {
        // Because getNameResId always returns some R.string id, this only depends on that resource
        // being present in the context's resources.
        return context.resources.getString(getNameResId(sportType))
    }
}
