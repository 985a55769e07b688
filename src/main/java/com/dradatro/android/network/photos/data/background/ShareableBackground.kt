/*
 * Holds a background's thumbnail Uri, full-size Uri and name for callers.
 */
package com.dradatro.android.network.photos.data.background

import android.net.Uri

data class ShareableBackground(val thumbnailUri: Uri, val fullSizeUri: Uri, val name: String)
