/*
 * Specialises CommunicationStructure with TraceAttributes as its first type argument and the
 * generic Attributes, Meta and CommunicationError for the rest; stable defaults to true.
 */
package com.dradatro.android.network.sample.data.communication

import com.dradatro.android.network.base.data.Attributes
import com.dradatro.android.network.base.data.CommunicationError
import com.dradatro.android.network.base.data.CommunicationStructure
import com.dradatro.android.network.base.data.Meta
import com.dradatro.android.network.sample.data.trace.TraceAttributes

class TraceStructure(
    stable: Boolean = true
) : CommunicationStructure<TraceAttributes, Attributes, Meta, CommunicationError>(stable)
