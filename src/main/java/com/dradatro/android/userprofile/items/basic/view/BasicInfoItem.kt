/*
 * Profile list item that uses the header layout and passes profile data on to its basic info card.
 */
package com.dradatro.android.userprofile.items.basic.view

import android.view.View
import com.dradatro.android.userprofile.R
import com.dradatro.android.userprofile.data.ProfileData
import com.dradatro.android.userprofile.items.ProfileItem

class BasicInfoItem : ProfileItem(R.layout.view_profile_header_item) {
    /**
     * Needs basicInfoCard to be a BasicInfoView in that layout, or the cast throws.
     */
    override fun bindData(data: ProfileData) {
        (itemView.findViewById<View>(R.id.basicInfoCard) as BasicInfoView).bindData(data)
    }
}
