package com.dradatro.android.network.socialprofiles.network.data

import com.dradatro.android.network.base.data.Attributes
import com.dradatro.android.network.base.data.CommunicationError
import com.dradatro.android.network.base.data.CommunicationStructure
import com.dradatro.android.network.base.data.Meta

/**
 * A social profile with its included connections.
 */
class SocialProfileStructure : CommunicationStructure<SocialProfileAttributes, Attributes, Meta, CommunicationError>(false)

/**
 * The biography part of a social profile, read and written.
 */
class SocialCoreStructure : CommunicationStructure<SocialCoreAttributes, Attributes, Meta, CommunicationError>(false)
