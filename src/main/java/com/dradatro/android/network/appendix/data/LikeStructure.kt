/*
 * Builds the body for a like: one resource of type like with no attributes, only a user
 * relationship. It also turns like and unlike results into an AppendixResponse.
 */
package com.dradatro.android.network.appendix.data

import com.dradatro.android.network.base.data.Attributes
import com.dradatro.android.network.base.data.CommunicationError
import com.dradatro.android.network.base.data.Meta
import com.dradatro.android.network.base.data.Relationships
import com.dradatro.android.network.base.data.Resource
import java.util.Collections

class LikeStructure : AppendixStructure<Attributes, Attributes, Meta, CommunicationError>(false) {

    companion object {
        fun getLikeStructureFromUserId(userId: String?): LikeStructure {
            val structure = LikeStructure()
            val resource = Resource<Attributes>().apply {
                type = "like"
                relationships = Relationships().apply {
                    setRelationship(Collections.singletonMap("user", structure.getUserRelation(userId)))
                }
            }
            structure.data = Collections.singletonList(resource)
            return structure
        }
    }

    /**
     * Takes the id of the first resource; data needs at least one element.
     */
    fun toResponseFromLike() = AppendixResponse(data[0]?.id)

    /**
     * Unlike yields no id, so the response keeps the default null.
     */
    fun toResponseFromUnlike() = AppendixResponse()
}
