/*
 * Attributes of a user report. ReportStructure sets version to 1, and comment may be null.
 */
package com.dradatro.android.network.communitymanagement.data

import com.dradatro.android.network.base.data.Attributes

data class ReportStructureAttributes(
    val version: Int,
    val reportingReason: String,
    val comment: String? = null
) : Attributes()
