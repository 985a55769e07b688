package com.dradatro.android.network.achievements.data

import com.dradatro.android.network.achievements.data.attributes.AchievementsAttributes
import com.dradatro.android.network.base.data.Attributes
import com.dradatro.android.network.base.data.CommunicationError
import com.dradatro.android.network.base.data.CommunicationStructure
import com.dradatro.android.network.socialnetwork.data.OverallCountMeta

/**
 * A page of a user's achievements; the meta holds the overall count.
 */
class AchievementsStructure :
    CommunicationStructure<AchievementsAttributes, Attributes, OverallCountMeta, CommunicationError>()
