/*
 * Holds a profile being edited in mutable properties, except backgroundImage and heightUnit, which
 * are fixed; avatarUrl, height and weight may be null.
 */
package com.dradatro.android.userprofile.data

data class EditProfileData(
    var firstName: String,
    var lastName: String,
    var email: String,
    var avatarUrl: String?,
    var biographyText: String,
    var gender: String,
    val backgroundImage: String,
    var countryCode: String,
    var height: Float?,
    val heightUnit: Int,
    var weight: Float?,
    var weightUnit: Int,
    var birthday: Long,
    var metricUnit: MetricUnit,
    var isDefaultWeight: Boolean,
    var isDefaultHeight: Boolean
)
