/*
 * Binds a profile to the public-profile card. ProfileItem is given view_public_profile_item, and
 * bindData finds publicProfileContainer in it, casts it to PublicProfileInfoView and hands
 * profileData to updatePrivacy. That call sets the icon and texts. The cast throws if that id
 * holds another view type.
 */
package com.dradatro.android.userprofile.items.publicprofile

import android.view.View
import com.dradatro.android.userprofile.R
import com.dradatro.android.userprofile.data.ProfileData
import com.dradatro.android.userprofile.items.ProfileItem
import com.dradatro.android.userprofile.items.publicprofile.view.PublicProfileInfoView

class PublicProfileItem : ProfileItem(R.layout.view_public_profile_item) {
    override fun bindData(profileData: ProfileData, contentDescription: String) {
        with(view) {
            (findViewById<View>(R.id.publicProfileContainer) as PublicProfileInfoView).updatePrivacy(profileData)
        }
    }
}
