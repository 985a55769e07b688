/*
 * Builds the request body for a user report as one resource of type "user_report". The resource
 * holds the reason and comment as attributes and relationships linking the reporting and the
 * reported user. The no-argument constructor passes false to the base class and leaves data unset.
 */
package com.dradatro.android.network.communitymanagement.data

import com.dradatro.android.network.base.data.Attributes
import com.dradatro.android.network.base.data.CommunicationError
import com.dradatro.android.network.base.data.CommunicationStructure
import com.dradatro.android.network.base.data.Data
import com.dradatro.android.network.base.data.Meta
import com.dradatro.android.network.base.data.Relationship
import com.dradatro.android.network.base.data.Relationships
import com.dradatro.android.network.base.data.Resource
import java.util.UUID

class ReportStructure :
    CommunicationStructure<ReportStructureAttributes, Attributes, Meta, CommunicationError> {
    constructor() : super(false)

    constructor(
        ownUserGuid: String,
        userGuid: String,
        reportReason: String,
        comment: String? = null
    ) : this() {
        val reportStructure = Resource<ReportStructureAttributes>().apply {
            // A fresh random UUID for each instance, so two reports made with identical arguments
            // still get distinct resource ids.
            id = UUID.randomUUID().toString()
            type = "user_report"
            attributes = ReportStructureAttributes(
                version = 1,
                reportingReason = reportReason,
                comment = comment
            )
            relationships = Relationships().apply {
                // Keys are "owner" for ownUserGuid and "target" for userGuid. Because the keys
                // differ, mapOf keeps both entries even when both guids are equal.
                relationship = mapOf(
                    buildUserRelationship(
                        "owner",
                        ownUserGuid
                    ),
                    buildUserRelationship(
                        "target",
                        userGuid
                    )
                )
            }
        }
        data = listOf(reportStructure)
    }

    /**
     * Returns a name-to-relationship pair for mapOf. The relationship holds exactly one data entry
     * of type "user" with the given guid; for example, ("target", guid) points at the reported
     * user.
     */
    private fun buildUserRelationship(
        relationshipName: String,
        userGuid: String
    ): Pair<String, Relationship> =
        relationshipName to Relationship(relationshipName, false).apply {
            data = listOf(
                Data().apply {
                    type = "user"
                    id = userGuid
                }
            )
        }
}
