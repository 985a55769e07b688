/*
 * Holds the dependencies used to map remote messages: metadata reader, file downloader, device
 * info, UUID provider and the app context.
 */
package com.zenvoto.mobileengage.service

import android.app.Application
import android.content.Context
import com.zenvoto.core.device.DeviceInfo
import com.zenvoto.core.provider.uuid.UUIDProvider
import com.zenvoto.core.resource.MetaDataReader
import com.zenvoto.core.util.FileDownloader

class RemoteMessageMapper(
    val metaDataReader: MetaDataReader?,
    context: Application,
    val fileDownloader: FileDownloader,
    val deviceInfo: DeviceInfo,
    val uuidProvider: UUIDProvider
) {
    /**
     * Stores the Application passed in, exposed as a plain Context.
     */
    val context: Context = context
}
