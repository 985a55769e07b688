/*
 * Names this app's sharing setup with a fixed id and switches it on or off by the stickers flag,
 * read on every access.
 */
package com.dradatro.android.results.config

import com.dradatro.android.results.features.featureflags.Features
import com.dradatro.android.sharing.config.SharingConfig

class ResultsSharingConfiguration : SharingConfig() {

    private val sharingId = "results.sharing"

    override val isEnabled: Boolean
        get() = Features.areStickersEnabled.value

    override val name get() = sharingId
}
