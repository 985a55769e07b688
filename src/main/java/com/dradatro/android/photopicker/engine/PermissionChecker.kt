/*
 * Decides which picker sources may be used and makes sure the needed runtime permissions are in
 * place, with every function suspending while any permission prompt is shown. The storage check
 * runs only while the storage permission is not granted. It first tries to open the given uri, and
 * asks for the permission only if that read throws a SecurityException. The camera check asks for
 * CAMERA only when the app's manifest requests it. verifySourceIsAllowed builds on the camera
 * check: a combined source falls back to gallery, and a camera-only source fails.
 */
package com.dradatro.android.photopicker.engine

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import com.dradatro.android.photopicker.RtPhotoPicker
import com.dradatro.android.photopicker.data.PhotoPickerError
import com.dradatro.android.photopicker.util.Caller
import com.dradatro.android.photopicker.util.FileUtil
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.rx2.awaitFirst
import kotlinx.coroutines.withContext

object PermissionChecker {

    /**
     * On API 32 (S_V2) and below this is READ_EXTERNAL_STORAGE; from API 33 on it is
     * READ_MEDIA_IMAGES.
     */
    val storagePermission: String =
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.S_V2) {
            Manifest.permission.READ_EXTERNAL_STORAGE
        } else {
            Manifest.permission.READ_MEDIA_IMAGES
        }

    suspend fun verifyExternalStoragePermissionIsGrantedIfNeeded(caller: Caller, uri: Uri) {
        // Permission queries and prompts run on Main, while the stream and preference work
        // switches to IO.
        withContext(Dispatchers.Main) {
            if (!caller.getRxPermissions().isGranted(storagePermission)) {
                withContext(Dispatchers.IO) {
                    val sharedPrefs = caller.requireContext().getSharedPreferences("photo-picker", Context.MODE_PRIVATE)
                    // don't check it forever
                    if (!sharedPrefs.getBoolean("readExternalPermissionCheckDone", false)) {
                        // An IOException is swallowed and leaves the flag unset, so the probe is
                        // tried again on the next call.
                        try {
                            val openInputStream = FileUtil.openInputStream(caller.requireContext(), uri)
                            // A null stream still counts as success and sets the flag below.
                            openInputStream?.close()
                            // The flag is written only after a successful open. A
                            // SecurityException keeps it false, so later calls probe again until a
                            // read works.
                            sharedPrefs.edit().putBoolean("readExternalPermissionCheckDone", true).apply()
                            // Everything is fine now
                        } catch (securityException: SecurityException) {
                            // reading failed, so request the storage permission
                            withContext(Dispatchers.Main) {
                                // Only one permission is requested, so the first emission is its
                                // result.
                                val permission = caller.getRxPermissions()
                                    .requestEach(storagePermission)
                                    .awaitFirst()
                                if (!permission.granted) {
                                    // Thrown from inside the nested contexts, this error reaches
                                    // the caller of this function.
                                    throw PhotoPickerError(
                                        PhotoPickerError.Type.REQUIRED_PERMISSION_NOT_GRANTED,
                                        IllegalAccessException(storagePermission)
                                    )
                                }
                            }
                        } catch (IOException: IOException) {
                            // ignored
                        }
                    }
                }
            }
        }
    }

    /**
     * @param caller Caller class implementation
     * @return true when CAMERA permission is granted or not declared in the manifest
     */
    suspend fun verifyCameraPermissionIsGrantedIfNeeded(caller: Caller): Boolean {

        // check if CAMERA permission is added to manifest anyhow
        val context = caller.requireContext()
        // The package's requested permissions are read. If CAMERA is missing, or the lookup fails,
        // the function returns true without prompting.
        val cameraPermissionExists = try {
            val packageInfo = context.packageManager.getPackageInfo(
                context.packageName,
                PackageManager.GET_PERMISSIONS
            )
            // A null permission list compares unequal to true, so it counts as not declared.
            packageInfo.requestedPermissions?.any { permission ->
                permission == Manifest.permission.CAMERA
            } == true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }

        // Request camera permission
        return !cameraPermissionExists || caller.getRxPermissions()
            .requestEach(Manifest.permission.CAMERA)
            .awaitFirst()
            .granted
    }

    /**
     * Check if the provided source is available or not.
     *
     * @param source source to check
     * @param caller Caller class implementation
     * @return requested source if available
     * @throws PhotoPickerError.Type.REQUIRED_PERMISSION_NOT_GRANTED if CAMERA permission is not granted
     */
    suspend fun verifySourceIsAllowed(
        source: RtPhotoPicker.Source,
        caller: Caller
    ) = when (source) {
        // A camera denial downgrades to GALLERY instead of failing.
        RtPhotoPicker.Source.CAMERA_OR_GALLERY -> {
            if (verifyCameraPermissionIsGrantedIfNeeded(caller)) {
                RtPhotoPicker.Source.CAMERA_OR_GALLERY
            } else {
                RtPhotoPicker.Source.GALLERY
            }
        }
        RtPhotoPicker.Source.CAMERA -> {
            // Unlike the combined source, a denial here is an error. When CAMERA is not declared,
            // the check returns true and this passes.
            if (!verifyCameraPermissionIsGrantedIfNeeded(caller)) {
                throw PhotoPickerError(
                    PhotoPickerError.Type.REQUIRED_PERMISSION_NOT_GRANTED,
                    IllegalAccessException(Manifest.permission.CAMERA)
                )
            }
            RtPhotoPicker.Source.CAMERA
        }
        // The gallery passes through without a check here; storage access is handled separately
        // per uri.
        RtPhotoPicker.Source.GALLERY -> RtPhotoPicker.Source.GALLERY
    }
}
