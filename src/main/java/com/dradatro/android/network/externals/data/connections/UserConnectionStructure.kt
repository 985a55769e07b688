package com.dradatro.android.network.externals.data.connections

import com.dradatro.android.network.base.data.Attributes
import com.dradatro.android.network.base.data.CommunicationError
import com.dradatro.android.network.base.data.CommunicationStructure
import com.dradatro.android.network.base.data.Meta

/**
 * The answer of the connections endpoint: "user_connection_adidas" resources, each related to its
 * "user".
 */
class UserConnectionStructure :
    CommunicationStructure<UserConnectionAdidasAttributes, Attributes, Meta, CommunicationError>(true)
