package compat

import android.content.Intent
import android.net.Uri
import androidx.annotation.RequiresApi

/**
 * The photo uri that a photo picker result carries in its "photoPath" extra, read with the typed
 * parcelable lookup of API 33 and later.
 */
@RequiresApi(33)
fun getPhotoPath(intent: Intent): Uri? = intent.getParcelableExtra("photoPath", Uri::class.java)
