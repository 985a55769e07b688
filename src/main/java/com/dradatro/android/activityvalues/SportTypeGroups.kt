/*
 * Holds six fixed arrays of integer sport-type ids, each an internal constant of a singleton
 * object, so code in the same module can iterate a group or test whether an id belongs to it.
 */
package com.dradatro.android.activityvalues

internal object SportTypeGroups {

    internal val defaultSportTypeIds =
        arrayOf(1, 19, 2, 14, 83, 115)

    internal val extendedSportTypeIds =
        arrayOf(3, 116, 4, 11, 22, 15, 18, 20, 8, 36, 17, 87, 11, 44, 76, 29, 84, 85, 86, 37, 6)

    internal val cyclingSportTypeIds =
        arrayOf(10, 54, 72, 30, 42, 43, 55, 61, 106, 107, 38)

    internal val walkingSportTypeIds =
        arrayOf(7, 82, 101, 32, 13, 53)

    internal val strengthSportTypeIds =
        arrayOf(47, 109, 9)

    internal val indoorSportTypeIds =
        arrayOf(16, 60, 48, 105, 113, 5, 46, 23, 21, 24, 45, 35, 67, 68, 50, 71, 75, 102, 114)
}
