/*
 * Specialises CommunicationStructure with SampleAttributes as its first type argument and
 * Attributes, Meta and CommunicationError for the rest; stable defaults to true and is passed
 * straight to the parent.
 */
package com.dradatro.android.network.sample.data.communication

import com.dradatro.android.network.base.data.Attributes
import com.dradatro.android.network.base.data.CommunicationError
import com.dradatro.android.network.base.data.CommunicationStructure
import com.dradatro.android.network.base.data.Meta
import com.dradatro.android.network.sample.legacy.data.base.SampleAttributes

class SampleStructure(
    stable: Boolean = true
) : CommunicationStructure<SampleAttributes, Attributes, Meta, CommunicationError>(stable)
