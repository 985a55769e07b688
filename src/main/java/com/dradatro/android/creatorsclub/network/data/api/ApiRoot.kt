/*
 * Gson maps the JSON key "_links" to links; brands is nullable.
 */
package com.dradatro.android.creatorsclub.network.data.api

import com.google.gson.annotations.SerializedName

internal data class ApiRoot(
    @SerializedName("_links")
    val links: RootLinks?,
    val brands: List<String>?
)
