/*
 * Binds the generic communication structure to friendship types (FriendshipAttributes, Attributes,
 * FriendshipMeta and CommunicationError) and passes initial straight to the base.
 */
package com.dradatro.android.network.social.data.friendship

import com.dradatro.android.network.base.data.Attributes
import com.dradatro.android.network.base.data.CommunicationError
import com.dradatro.android.network.base.data.CommunicationStructure

class FriendshipStructure(initial: Boolean = true) : CommunicationStructure<FriendshipAttributes, Attributes, FriendshipMeta, CommunicationError>(initial)
