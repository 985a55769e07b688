/*
 * Wraps a list of profile items in a single value.
 */
package com.dradatro.android.userprofile.features.socialprofile.viewmodel

import com.dradatro.android.userprofile.features.socialprofile.items.ProfileItem

internal data class TabItems(val items: List<ProfileItem>)
