package com.dradatro.android.network.groups.data.tos

import com.dradatro.android.network.base.data.Attributes

/**
 * Attributes of a "group_tos" resource: where the group's terms of service are.
 */
class GroupToSAttributes : Attributes() {
    var url: String? = null
}
