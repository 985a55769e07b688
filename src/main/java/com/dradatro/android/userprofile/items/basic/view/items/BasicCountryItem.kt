/*
 * Binds a profile to the country card. ProfileItem is given view_profile_country_item, and
 * bindData finds the basicCountryCard view in it, casts it to BasicCountryView and passes
 * profileData on. The cast throws if that id holds another view type.
 */
package com.dradatro.android.userprofile.items.basic.view.items

import android.view.View
import com.dradatro.android.userprofile.R
import com.dradatro.android.userprofile.data.ProfileData
import com.dradatro.android.userprofile.items.ProfileItem
import com.dradatro.android.userprofile.items.basic.view.BasicCountryView

class BasicCountryItem : ProfileItem(R.layout.view_profile_country_item) {
    override fun bindData(profileData: ProfileData, contentDescription: String) {
        with(view) {
            (findViewById<View>(R.id.basicCountryCard) as BasicCountryView).bindData(profileData)
        }
    }
}
