package com.dradatro.android.network.photos

import okhttp3.MediaType.Companion.toMediaType

/**
 * Media type for JSON API which includes content type parameter application/vnd.api+json.
 */
internal val jsonApiMediaType = "application/vnd.api+json".toMediaType()
