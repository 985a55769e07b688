/*
 * Attributes for the "abilities" resource type, with an optional name-to-flag map.
 */
package com.dradatro.android.abilities.network.data

import com.dradatro.android.network.base.data.Attributes

data class AbilitiesAttributes(
    private val abilities: Map<String, Boolean>? = null,
) : Attributes()
