/*
 * Binds the generic communication structure to group member attributes, plain attributes, group
 * meta and member errors, passing the flag through to the base.
 */
package com.dradatro.android.network.groups.data.member

import com.dradatro.android.network.base.data.Attributes
import com.dradatro.android.network.base.data.CommunicationStructure
import com.dradatro.android.network.groups.data.group.GroupMeta

class MemberStructure(isC2DCommunication: Boolean = true) : CommunicationStructure<GroupMemberAttributes, Attributes, GroupMeta, MemberCommunicationError>(
    isC2DCommunication)
