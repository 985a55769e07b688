/*
 * Builds the base name of a sport's drawable from its numeric id and an icon size, for
 * SportType.getIconResId to resolve at run time. A single when maps each known id to a name prefix
 * and any other id to "other", then the IconSize suffix is appended, so id 3 at ICON_SIZE_24
 * yields "cycling_24". The mapping only produces strings and does not check that a drawable of
 * that name exists; that check and the fallback happen in SportType.
 */
package com.dradatro.android.sporttypes

object SportTypeIconMapper {

    @JvmStatic
    fun getIconName(
        sportId: Int,
        size: SportType.IconSize,
    ): String {
        // Several ids share one prefix: 81, 91 and 63 all give "body_training". Some prefixes
        // differ from the string resource names in SportType, such as 89 giving "rope" and 72
        // giving "skateboard", so a new sport needs both mappings updated separately.
        val sportPrefix = when (sportId) {
            1 -> "running"
            2 -> "nordic_walking"
            4 -> "mountainbiking"
            3 -> "cycling"
            6 -> "skating"
            7 -> "hiking"
            8 -> "crosscountry_skiing"
            9 -> "skiing"
            37 -> "cross_skating"
            53 -> "back_country_skiing"
            61 -> "kite_skiing"
            10 -> "snowboarding"
            11 -> "motorbiking"
            13 -> "snowshoeing"
            19 -> "walking"
            20 -> "riding"
            14 -> "treadmill"
            // Virtual running shares the treadmill icon
            115 -> "treadmill"
            16 -> "elliptical"
            15 -> "ergometer"
            // Virtual cycling shares the ergometer icon
            116 -> "ergometer"
            21 -> "golfing"
            22 -> "race_cycling"
            42 -> "surfing"
            69 -> "crossfit"
            23 -> "tennis"
            24 -> "badminton"
            25 -> "squash"
            26 -> "yoga"
            27 -> "aerobics"
            28 -> "martial_arts"
            45 -> "basketball"
            70 -> "dancing"
            75 -> "rugby"
            17 -> "rowing"
            34 -> "strength_training"
            71 -> "ice_hockey"
            31 -> "pilates"
            104 -> "boxing"
            32 -> "climbing"
            33 -> "frisbee"
            54 -> "ice_skating"
            18 -> "swimming"
            43 -> "kitesurfing"
            46 -> "spinning"
            44 -> "kayaking"
            30 -> "windsurfing"
            55 -> "sledding"
            50 -> "diving"
            72 -> "skateboard"
            29 -> "sailing"
            58 -> "curling"
            73 -> "zumba"
            35 -> "volleyball"
            38 -> "soccer"
            48 -> "wakeboarding"
            68 -> "baseball"
            47 -> "paragliding"
            52 -> "handball"
            51 -> "table_tennis"
            74 -> "gymnastics"
            67 -> "american_football"
            76 -> "standup_paddling"
            60 -> "biathlon"
            81 -> "body_training"
            82 -> "trail_running"
            83 -> "plogging"
            84 -> "wheelchair"
            36 -> "handbike"
            85 -> "ebiking"
            86 -> "scootering"
            87 -> "rowing_machine"
            88 -> "stair_climbing"
            89 -> "rope"
            90 -> "trampoline"
            91 -> "body_training"
            93 -> "calisthenics"
            94 -> "suspension_training"
            95 -> "powerlifting"
            96 -> "olympic_weightlifting"
            97 -> "stretching"
            98 -> "meditation"
            99 -> "bouldering"
            101 -> "via_ferrata"
            102 -> "padel"
            103 -> "pole_dancing"
            // Ids 63, 64 and 66 have icons here but no name branch in SportType.getNameResId, so
            // their names fall back to other.
            66 -> "squats"
            64 -> "situps"
            63 -> "body_training"
            107 -> "trackfield"
            106 -> "fieldhockey"
            105 -> "cricket"
            108 -> "fencing"
            92 -> "tabata"
            109 -> "skydiving"
            113 -> "lacrosse"
            111 -> "cheerleading"
            112 -> "esports"
            114 -> "beach_volley"
            else -> "other"
        }
        // No separator is added here; the underscore comes from the suffix itself.
        return "$sportPrefix${size.suffix}"
    }
}
