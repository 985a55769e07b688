package com.dradatro.android.network.arexternals.data.adidasrunners

import com.dradatro.android.network.base.data.Attributes

/**
 * The included "community_member" resource: the user's role and level in the community
 * (the fields ARUserInfo reads).
 */
data class ARCommunityMemberAttributes(
    var currentLevel: String?,
    var role: String?,
    var roleTitle: String?,
    var roleDescription: String?,
    var groupId: String?
) : Attributes()
