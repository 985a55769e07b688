package com.dradatro.android.results.features.storage

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowEnvironment

@RunWith(RobolectricTestRunner::class)
class StorageManagerTest {

    private val context = RuntimeEnvironment.getApplication()
    private val storageManager = StorageManager(context)

    @Test
    fun videosGoToTheExternalCacheOnlyWhenItIsARemovableCard() {
        val externalCacheDir = context.externalCacheDir!!
        ShadowEnvironment.setExternalStorageRemovable(externalCacheDir, true)

        ShadowEnvironment.setExternalStorageEmulated(externalCacheDir, true)
        assertNull(storageManager.getRemovableCacheDir())

        ShadowEnvironment.setExternalStorageEmulated(externalCacheDir, false)
        assertEquals(externalCacheDir, storageManager.getRemovableCacheDir())

        ShadowEnvironment.setExternalStorageRemovable(externalCacheDir, false)
        assertNull(storageManager.getRemovableCacheDir())
    }
}
