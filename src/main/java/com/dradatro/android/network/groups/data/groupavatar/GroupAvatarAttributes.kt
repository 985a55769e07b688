package com.dradatro.android.network.groups.data.groupavatar

import com.dradatro.android.network.base.data.Attributes

/**
 * Attributes of a "group_avatar" or "group_logo" resource.
 */
class GroupAvatarAttributes : Attributes() {
    var url: String? = null
}
