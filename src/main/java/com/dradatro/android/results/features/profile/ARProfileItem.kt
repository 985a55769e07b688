/*
 * Profile item that shows a compact info view and gives it the profile's user guid on bind. If the
 * item's view is not that view type, bind does nothing.
 */
package com.dradatro.android.results.features.profile

import android.content.Context
import android.view.View
import com.dradatro.android.adidascommunity.info.compact.ARInfoCompactView
import com.dradatro.android.userprofile.data.SocialProfileData
import com.dradatro.android.userprofile.features.socialprofile.items.ProfileItem

class ARProfileItem : ProfileItem(0) {
    override fun createView(context: Context): View {
        return ARInfoCompactView(context)
    }

    override fun bind(socialProfileData: SocialProfileData, source: String) {
        (view as? ARInfoCompactView)?.setUserGuid(socialProfileData.userGuid)
    }
}
