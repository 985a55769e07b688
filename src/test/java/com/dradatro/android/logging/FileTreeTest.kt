package com.dradatro.android.logging

import java.io.File
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import timber.log.Timber

/** File logging (developer settings): a line logged through Timber while the file tree is planted reaches the log file. */
@RunWith(RobolectricTestRunner::class)
class FileTreeTest {
    @Test
    fun loggedLineIsWrittenToTheLogFile() {
        val file = File(RuntimeEnvironment.getApplication().cacheDir, "logs/test.log")
        val tree = FileTree(file)
        Timber.plant(tree)
        try {
            Timber.tag("Settings").i("file logging on")
            val line = "#Settings#${Thread.currentThread().name}#file logging on#"
            val deadline = System.currentTimeMillis() + 5000
            while (!(file.exists() && file.readText().contains(line)) && System.currentTimeMillis() < deadline) Thread.sleep(20)
            assertTrue(file.exists() && file.readText().contains(line))
        } finally {
            Timber.uproot(tree)
        }
    }
}
