/*
 * Subclasses BaseSync with only the context as property, adding no members.
 */
package com.dradatro.android.results.videodownload

import android.content.Context
import com.dradatro.android.results.sync.base.BaseSync

data class SoldaVikVideoDownloadRequest(private val context: Context) : BaseSync(context) {

}
