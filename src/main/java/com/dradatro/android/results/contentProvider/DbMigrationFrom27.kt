/*
 * Deletes old video cache folders from the removable cache dir, the internal cache dir, the app's
 * files dir and its external files dir. Each folder name comes from ComputationUtil.sha1Hex of a
 * fixed label. Each deletion sits in its own try block, so one failure does not stop the rest.
 */
package com.dradatro.android.results.contentProvider

import android.content.Context
import com.dradatro.android.results.features.storage.IStorageManager
import com.dradatro.android.util.ComputationUtil
import java.io.File

internal fun cleanVideoCacheFolders(storageManager: IStorageManager, context: Context) {
    try {
        // A null removable cache dir skips both removable-storage deletions.
        storageManager.getRemovableCacheDir()
            ?.let { File(it, ComputationUtil.sha1Hex("guided_video")).deleteRecursively() }
    } catch (t: Throwable) {

    }
    try {
        storageManager.getRemovableCacheDir()
            ?.let { File(it, ComputationUtil.sha1Hex("full_video")).deleteRecursively() }
    } catch (t: Throwable) {

    }
    try {
        File(
            storageManager.getInternalCacheDir(),
            ComputationUtil.sha1Hex("guided_video")
        ).deleteRecursively()
    } catch (t: Throwable) {

    }
    try {
        File(
            storageManager.getInternalCacheDir(),
            ComputationUtil.sha1Hex("full_video")
        ).deleteRecursively()
    } catch (t: Throwable) {

    }
    try {
        File(context.filesDir, ComputationUtil.sha1Hex("one_rep_video")).deleteRecursively()
    } catch (t: Throwable) {

    }
    try {
        // Passing null as the type selects the root of the external files dir.
        File(
            context.getExternalFilesDir(null),
            ComputationUtil.sha1Hex("one_rep_video")
        ).deleteRecursively()
    } catch (t: Throwable) {

    }
}
