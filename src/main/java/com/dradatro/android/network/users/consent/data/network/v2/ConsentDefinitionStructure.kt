package com.dradatro.android.network.users.consent.data.network.v2

import com.dradatro.android.network.base.annotations.QueryMapName
import com.dradatro.android.network.base.data.Attributes
import com.dradatro.android.network.base.data.CommunicationError
import com.dradatro.android.network.base.data.CommunicationStructure
import com.dradatro.android.network.base.data.Meta
import com.dradatro.android.network.base.data.QueryMap

/**
 * Attributes of a "consent_definition" resource.
 */
class ConsentDefinitionAttributes : Attributes() {
    var title: String? = null
    var shortText: String? = null
    var longText: String? = null
    var linkText: String? = null
    var consent: String? = null
    var preSelected: Boolean? = null
    var language: String? = null
}

class ConsentDefinitionStructure :
    CommunicationStructure<ConsentDefinitionAttributes, Attributes, Meta, CommunicationError>()

/**
 * Filter of the consent definitions: the context (as "NEWSLETTER") and the language of the texts.
 */
class ConsentDefinitionFilter(
    @QueryMapName("context")
    var context: String?,
    @QueryMapName("language")
    var language: String?
) : QueryMap() {
    override fun getKey() = "filter"
}
