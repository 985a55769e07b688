package com.dradatro.android.network.social.data.suggestions.source

import com.dradatro.android.network.base.data.Attributes
import com.dradatro.android.network.base.data.CommunicationError
import com.dradatro.android.network.base.data.CommunicationStructure
import com.dradatro.android.network.base.data.Meta

/**
 * The sources from which the server generates friend suggestions; its answer links to the generated
 * suggestions ("suggestions" link of the source, else of the document).
 */
class SourceStructure : CommunicationStructure<Attributes, Attributes, Meta, CommunicationError>(true) {

    /** The url of the generated suggestions; an answer without it is an IllegalStateException. */
    val linkForSuggestions: String
        get() = data.orEmpty().firstNotNullOfOrNull { it.links?.links?.get("suggestions")?.url }
            ?: links?.links?.get("suggestions")?.url
            ?: throw IllegalStateException("no link for suggestions")
}
