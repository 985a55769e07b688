/*
 * Holds optional criteria for the bundle list. Each property's QueryMapName annotation gives its
 * query name, and getKey supplies this filter's key.
 */
package com.dradatro.android.network.assets.data.bundles

import com.dradatro.android.network.base.annotations.QueryMapName
import com.dradatro.android.network.base.data.QueryMap

class ReactNativeArchiveFilter(
    @QueryMapName("react_native_archives.scope")
    var rnaScope: String? = null,
    @QueryMapName("react_native_archives.platform")
    var rnaPlatform: String? = null,
    @QueryMapName("react_native_archives.version")
    var rnaVersion: String? = null
) : QueryMap() {
    /**
     * Uses the same key that MarketingConsentFilter returns.
     */
    override fun getKey() = "filter"
}
