package com.dradatro.android.network.users.consent.data.network

import com.dradatro.android.network.base.data.Attributes

/**
 * Attributes of a resource type that the consent service does not read.
 */
class EmptyAttributes : Attributes()
