/*
 * Supplies the Results app's profile items as a fresh list on each call. headerItems returns basic
 * info, country and follower count, then an optional edit or follow button. socialProfileItems
 * returns an optional public-profile item, then AR, statistics and records items. Both methods
 * decide whether userId belongs to the signed-in user by matching it against the repository's guid
 * or numeric id. That decision chooses edit or follow in the header and gates the public-profile
 * entry.
 */
package com.dradatro.android.results.config

import com.dradatro.android.results.features.featureflags.Features
import com.dradatro.android.results.features.profile.ARProfileItem
import com.dradatro.android.results.features.profile.FollowersButtonItem
import com.dradatro.android.results.features.profile.FollowersCountButtonItem
import com.dradatro.android.results.features.profile.RecordsItem
import com.dradatro.android.user2.UserServiceLocator
import com.dradatro.android.userprofile.config.SocialProfileConfiguration
import com.dradatro.android.userprofile.data.ProfileData
import com.dradatro.android.userprofile.items.ProfileItem
import com.dradatro.android.userprofile.items.basic.view.items.BasicCountryItem
import com.dradatro.android.userprofile.items.basic.view.items.BasicInfoItem
import com.dradatro.android.userprofile.items.edit.EditProfileItem
import com.dradatro.android.userprofile.items.publicprofile.PublicProfileItem
import com.dradatro.android.userprofile.items.statistics.StatisticsItem

/**
 * Implementation of SocialProfileConfiguration for the Results app.
 */
object ResultsSocialProfileConfiguration : SocialProfileConfiguration {

    override fun headerItems(
        userId: String,
        showEditOrFollow: Boolean,
        onFollowClick: (ProfileData) -> Unit
    ): List<ProfileItem> {
        val mutableList: MutableList<ProfileItem> = mutableListOf()
        val repo = UserServiceLocator.userRepo()
        // The profile counts as the user's own if userId equals either the guid or the id
        // converted to Long and then to a string, so callers may pass either form. An own profile
        // gets an edit item; any other profile gets a follow button wired to onFollowClick.
        val editOrFollow = if (userId == repo.guid.invoke() ||
            userId == repo.id.invoke().toLong().toString()
        ) {
            EditProfileItem()
        } else {
            FollowersButtonItem(onFollowClick)
        }
        mutableList.add(BasicInfoItem())
        mutableList.add(BasicCountryItem())
        mutableList.add(FollowersCountButtonItem())
        // The edit or follow choice is always made, but the item is added last, and only when the
        // caller asks for it.
        if (showEditOrFollow) {
            mutableList.add(editOrFollow)
        }

        return mutableList
    }

    override fun socialProfileItems(userId: String): List<ProfileItem> {
        val mutableList: MutableList<ProfileItem> = mutableListOf()
        val repo = UserServiceLocator.userRepo()
        // The public-profile entry needs both the feature flag on and the same own-profile match
        // used in headerItems.
        if (Features.publicProfile.value() && (userId == repo.guid.invoke() ||
                userId == repo.id.invoke().toLong().toString())
        ) {
            mutableList.add(PublicProfileItem())
        }
        mutableList.add(ARProfileItem())
        mutableList.add(StatisticsItem())
        mutableList.add(RecordsItem())

        return mutableList
    }

    override val fullProfileUiSource: String = "more_tab"
}
