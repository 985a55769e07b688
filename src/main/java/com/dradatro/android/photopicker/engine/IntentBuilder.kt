/*
 * Builds the Intent that starts photo picking, and chooses its form by the requested source.
 * CAMERA gives a capture intent that writes to PhotoContentProvider.photoUri, or throws
 * PhotoPickerError with NO_CAMERA_APP_FOUND when no activity can handle it. Any other source gives
 * a chooser over an image pick intent. GALLERY gets only that pick intent, while any other source
 * also gets one capture intent for each installed camera activity.
 */
package com.dradatro.android.photopicker.engine

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.Intent.FLAG_GRANT_READ_URI_PERMISSION
import android.content.Intent.FLAG_GRANT_WRITE_URI_PERMISSION
import android.content.pm.ResolveInfo
import android.provider.MediaStore
import com.dradatro.android.photopicker.PhotoContentProvider
import com.dradatro.android.photopicker.RtPhotoPicker
import com.dradatro.android.photopicker.RtPhotoPicker.Source.CAMERA
import com.dradatro.android.photopicker.RtPhotoPicker.Source.GALLERY
import com.dradatro.android.photopicker.data.PhotoPickerError
import com.dradatro.android.photopicker.data.PhotoPickerError.Type.NO_CAMERA_APP_FOUND

object IntentBuilder {
    @JvmStatic
    fun buildPickerIntent(context: Context, source: RtPhotoPicker.Source, allowMultiSelect: Boolean, fileNamePrefix: String?): Intent {
        return when (source) {
            CAMERA -> {
                val captureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE).apply {
                    addFlags(FLAG_GRANT_READ_URI_PERMISSION or FLAG_GRANT_WRITE_URI_PERMISSION)
                    putExtra(MediaStore.EXTRA_OUTPUT, PhotoContentProvider.photoUri)
                }

                // A null result means no installed app can take the photo, so the error is thrown
                // instead of returning an intent that could not be started.
                if (captureIntent.resolveActivity(context.packageManager) != null) {
                    captureIntent
                } else {
                    throw PhotoPickerError(NO_CAMERA_APP_FOUND)
                }
            }

            else -> {
                val pickIntent = Intent().apply {
                    type = "image/*"
                    action = Intent.ACTION_PICK

                    if (allowMultiSelect) {
                        putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
                    }
                }

                // fileNamePrefix is used as the chooser's title here.
                val chooser = Intent.createChooser(pickIntent, fileNamePrefix)

                if (source != GALLERY) {
                    val captureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE).apply {
                        addFlags(FLAG_GRANT_READ_URI_PERMISSION or FLAG_GRANT_WRITE_URI_PERMISSION)
                    }

                    // One ResolveInfo is returned per camera activity, so two camera apps give two
                    // extra intents and none gives an empty array.
                    val resInfo = context.packageManager.queryIntentActivities(captureIntent, 0)
                    val extraIntents: Array<Intent> = resInfo.map { resolveInfo: ResolveInfo ->
                        val packageName = resolveInfo.activityInfo.packageName
                        // Each copy names its own package and component, so each entry opens that
                        // specific app.
                        Intent(captureIntent).apply {
                            putExtra(MediaStore.EXTRA_OUTPUT, PhotoContentProvider.photoUri)
                            component = ComponentName(packageName, resolveInfo.activityInfo.name)
                            setPackage(packageName)
                        }
                    }.toTypedArray()

                    // These capture intents are listed in the chooser beside the pick targets.
                    chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, extraIntents)
                }

                chooser
            }
        }
    }
}
