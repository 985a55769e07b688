/*
 * Twelve constants naming profile values, from the two images through to height and weight.
 */
package com.dradatro.android.userprofile.features.edit.viewmodel

enum class UpdatedValue {
    AVATAR,
    BACKGROUND_IMAGE,
    FIRST_NAME,
    LAST_NAME,
    BIOGRAPHY,
    EMAIL,
    GENDER,
    COUNTRY,
    BIRTHDAY,
    AGE_RESTRICTION,
    HEIGHT,
    WEIGHT,
}
