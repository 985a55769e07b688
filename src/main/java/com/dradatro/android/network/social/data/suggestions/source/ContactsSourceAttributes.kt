package com.dradatro.android.network.social.data.suggestions.source

import com.dradatro.android.network.base.data.Attributes

/**
 * A "contacts_source" of friend suggestions: the user's contacts.
 */
data class ContactsSourceAttributes(
    val contacts: List<String>? = null
) : Attributes()
