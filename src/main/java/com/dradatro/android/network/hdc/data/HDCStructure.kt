package com.dradatro.android.network.hdc.data

import com.dradatro.android.network.base.data.Attributes
import com.dradatro.android.network.base.data.CommunicationError
import com.dradatro.android.network.base.data.CommunicationStructure
import com.dradatro.android.network.base.data.Meta

/**
 * Structure used for all HDC related requests.
 */
internal class HDCStructure(singleResource: Boolean = true) : CommunicationStructure<HDCAttributes, Attributes, Meta, CommunicationError>(singleResource)
