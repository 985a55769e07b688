/*
 * Binds CommunicationStructure for sport activities to SportActivityAttributes, plain Attributes,
 * SportActivitiesMeta and CommunicationError, and offers one factory for post requests and one for
 * patch requests.
 */
package com.dradatro.android.sport.activities.network.data

import com.dradatro.android.network.base.data.Attributes
import com.dradatro.android.network.base.data.CommunicationError
import com.dradatro.android.network.base.data.CommunicationStructure

class SportActivityStructure(isPatch: Boolean = true) :
    CommunicationStructure<SportActivityAttributes, Attributes, SportActivitiesMeta, CommunicationError>(
        false
    ) {
    companion object {
        /**
         * Creates a new 'sport activities' {@link CommunicationStructure} to be used with network operations
         *
         * @return {@link SportActivityStructure}
         */
        fun newPostRequestStructure(): SportActivityStructure {
            // Passes false as isPatch for a post request.
            return SportActivityStructure(false)
        }

        /**
         * Passes true as isPatch for a patch request.
         */
        fun newPatchRequestStructure(): SportActivityStructure {
            return SportActivityStructure(true)
        }
    }
}
