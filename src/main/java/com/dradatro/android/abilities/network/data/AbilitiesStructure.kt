/*
 * Binds the generic CommunicationStructure to AbilitiesAttributes, with base Attributes, Meta and
 * CommunicationError in the other type slots. AbilitiesCommunication registers the deserializer
 * for this structure.
 */
package com.dradatro.android.abilities.network.data

import com.dradatro.android.network.base.data.Attributes
import com.dradatro.android.network.base.data.CommunicationError
import com.dradatro.android.network.base.data.CommunicationStructure
import com.dradatro.android.network.base.data.Meta

internal class AbilitiesStructure : CommunicationStructure<AbilitiesAttributes, Attributes, Meta, CommunicationError>(false)
