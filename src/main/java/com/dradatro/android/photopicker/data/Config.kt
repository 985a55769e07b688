package com.dradatro.android.photopicker.data

import com.dradatro.android.photopicker.RtPhotoPicker

/**
 * [Config] object should be used to configure application specific values.
 */

data class Config(
    val allowMultiSelect: Boolean,
    val cropOption: RtPhotoPicker.CropOption,
    val fileNamePrefix: String,
    val maxPhotoSize: Int,
    val useLongImageSideAsMaxSize: Boolean
)
