/*
 * Routes optional profile data: non-null data goes to the view model's profileData through j,
 * while null starts a fresh loadUserData with an empty callback.
 */
package com.dradatro.android.userprofile.profile.viewmodel

import com.dradatro.android.userprofile.data.ProfileData

internal class GetHeaderItemsCallback(private val model: ProfileViewModel) : (ProfileData?) -> Unit {
    override fun invoke(profileData: ProfileData?) {
        model.let {
            val data = profileData
            if (data != null) {
                it.profileData.j(data)
            } else {
                it.loadUserData {}
            }
        }
    }
}
