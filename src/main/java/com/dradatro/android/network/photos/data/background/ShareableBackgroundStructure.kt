/*
 * Response type for the backgrounds request, typing its data entries' attributes as
 * ShareableBackgroundAttributes; responseFromCache defaults to true and passes to the base class.
 */
package com.dradatro.android.network.photos.data.background

import com.dradatro.android.network.base.data.Attributes
import com.dradatro.android.network.base.data.CommunicationError
import com.dradatro.android.network.base.data.CommunicationStructure
import com.dradatro.android.network.base.data.Meta

class ShareableBackgroundStructure(responseFromCache: Boolean = true) :
    CommunicationStructure<ShareableBackgroundAttributes, Attributes, Meta, CommunicationError>(responseFromCache)
