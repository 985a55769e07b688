/*
 * Specialises CommunicationStructure with VideoAttributes and the base Attributes, Meta and
 * CommunicationError types.
 */
package com.dradatro.android.network.assets.data.videos

import com.dradatro.android.network.base.data.Attributes
import com.dradatro.android.network.base.data.CommunicationError
import com.dradatro.android.network.base.data.CommunicationStructure
import com.dradatro.android.network.base.data.Meta

/**
 * includeRelationships defaults to false and goes unchanged to the base constructor.
 */
class VideoStructure(includeRelationships: Boolean = false) : CommunicationStructure<VideoAttributes, Attributes, Meta, CommunicationError>(includeRelationships)
