/*
 * Builds the body for posting a comment: one resource of type comment, with the message as its
 * attributes and a relationship to the user. It also reads the created comment's id back out as an
 * AppendixResponse.
 */
package com.dradatro.android.network.appendix.data

import com.dradatro.android.network.base.data.Attributes
import com.dradatro.android.network.base.data.CommunicationError
import com.dradatro.android.network.base.data.Meta
import com.dradatro.android.network.base.data.Relationships
import com.dradatro.android.network.base.data.Resource
import java.util.Collections

class CommentStructure : AppendixStructure<CommentAttributes, Attributes, Meta, CommunicationError>(false) {

    companion object {
        fun getCommentStructureFromUserId(userId: String?, message: String?): CommentStructure {
            val structure = CommentStructure()
            val resource = Resource<CommentAttributes>().apply {
                type = "comment"
                attributes = CommentAttributes(message)
                relationships = Relationships().apply {
                    // The user relation comes from the structure made above, so that structure
                    // must exist before the resource; the map holds only the user key.
                    setRelationship(Collections.singletonMap("user", structure.getUserRelation(userId)))
                }
            }
            structure.data = Collections.singletonList(resource)
            return structure
        }
    }

    /**
     * Uses the first resource's id; an empty data list makes index 0 throw.
     */
    fun toResponseFromComment() = AppendixResponse(data[0]?.id)
}
