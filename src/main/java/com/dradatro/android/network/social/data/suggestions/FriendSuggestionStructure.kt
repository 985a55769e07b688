package com.dradatro.android.network.social.data.suggestions

import com.dradatro.android.network.base.data.Attributes
import com.dradatro.android.network.base.data.CommunicationError
import com.dradatro.android.network.base.data.CommunicationStructure

/**
 * A page of friend suggestions; the suggested users are the included "user" resources.
 */
class FriendSuggestionStructure : CommunicationStructure<FriendSuggestionAttributes, Attributes, OverallCountMeta, CommunicationError>(true)
