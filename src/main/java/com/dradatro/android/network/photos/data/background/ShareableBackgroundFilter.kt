/*
 * Query parameters for listing backgrounds, grouped under the key from getKey; the owner fields
 * carry QueryMapName annotations and default to null.
 */
package com.dradatro.android.network.photos.data.background

import com.dradatro.android.network.base.annotations.QueryMapName
import com.dradatro.android.network.base.data.QueryMap

class ShareableBackgroundFilter(
    var tags: List<String>,
    @QueryMapName("owner.type") var ownerType: String? = null,
    @QueryMapName("owner.id") var ownerId: String? = null
) : QueryMap() {
    override fun getKey(): String =
        "filter"
}
