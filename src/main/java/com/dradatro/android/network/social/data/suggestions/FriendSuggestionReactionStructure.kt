package com.dradatro.android.network.social.data.suggestions

import com.dradatro.android.network.base.data.Attributes
import com.dradatro.android.network.base.data.CommunicationError
import com.dradatro.android.network.base.data.CommunicationStructure
import com.dradatro.android.network.base.data.Meta

/**
 * The reaction to one suggested user (a single resource).
 */
class FriendSuggestionReactionStructure : CommunicationStructure<FriendSuggestionReactionAttributes, Attributes, Meta, CommunicationError>(false)
