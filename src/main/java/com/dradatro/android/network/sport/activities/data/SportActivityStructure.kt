/*
 * Communication structure typed for sport activities, pairing SportActivityAttributes with
 * Attributes, SportActivitiesMeta and CommunicationError. The companion gives one factory for
 * patch requests (meta = true) and one for post requests (meta = false).
 */
package com.dradatro.android.network.sport.activities.data

import com.dradatro.android.network.base.data.Attributes
import com.dradatro.android.network.base.data.CommunicationError
import com.dradatro.android.network.base.data.CommunicationStructure
import com.dradatro.android.network.sport.activities.data.attributes.SportActivityAttributes

class SportActivityStructure(meta: Boolean = true) :
    CommunicationStructure<SportActivityAttributes, Attributes, SportActivitiesMeta, CommunicationError>(
        false
    ) {
    companion object {
        fun newPatchRequestStructure() = SportActivityStructure(meta = true)
        fun newPostRequestStructure() = SportActivityStructure(meta = false)
    }
}
