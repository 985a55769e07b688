package com.dradatro.android.network.photos.data.samplephoto

import android.net.Uri

data class SamplePhoto(val uri: Uri)
