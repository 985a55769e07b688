package com.dradatro.android.network.assets.data.bundles

import com.dradatro.android.network.base.data.Attributes
import com.dradatro.android.network.base.data.CommunicationError
import com.dradatro.android.network.base.data.CommunicationStructure
import com.dradatro.android.network.base.data.Meta

/**
 * The server's answer of the React Native bundle list: the archives are the included resources.
 */
class BundlesStructure : CommunicationStructure<Attributes, Attributes, Meta, CommunicationError>()

/**
 * Maps each included resource to an equivalent domain object.
 */
fun BundlesStructure.toDomainObject(): List<ReactNativeArchive> {
    // Every included entry's attributes must be ReactNativeArchiveAttributes; any other type, or
    // null, makes the cast throw. Empty included gives an empty list.
    return this.included
        .map { data ->
            ReactNativeArchive(
                version = (data.attributes as ReactNativeArchiveAttributes).version,
                platform = (data.attributes as ReactNativeArchiveAttributes).platform,
                downloadUrl = (data.attributes as ReactNativeArchiveAttributes).downloadUrl,
                md5Checksum = (data.attributes as ReactNativeArchiveAttributes).md5Checksum
            )
        }
}
