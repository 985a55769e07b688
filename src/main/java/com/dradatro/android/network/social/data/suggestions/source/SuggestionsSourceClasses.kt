@file:JvmName("SuggestionsSourceClassesKt")

package com.dradatro.android.network.social.data.suggestions.source

import com.dradatro.android.network.base.data.Attributes
import com.dradatro.android.network.base.data.Resource

/**
 * The sources sent to generate friend suggestions: a "facebook_source" with the Facebook access
 * token and a "contacts_source" with the (hashed) contacts, each only when it is given.
 */
fun buildSourceStructure(facebookToken: String?, contacts: List<String>?): SourceStructure =
    SourceStructure().apply {
        data = listOfNotNull(
            facebookToken?.takeIf { it.isNotEmpty() }?.let { token ->
                Resource<Attributes>().apply {
                    type = "facebook_source"
                    attributes = FacebookSourceAttributes(token)
                }
            },
            contacts?.takeIf { it.isNotEmpty() }?.let { list ->
                Resource<Attributes>().apply {
                    type = "contacts_source"
                    attributes = ContactsSourceAttributes(list)
                }
            }
        )
    }
