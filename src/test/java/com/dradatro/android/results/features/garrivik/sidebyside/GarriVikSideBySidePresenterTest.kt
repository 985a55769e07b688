package com.dradatro.android.results.features.garrivik.sidebyside

import com.dradatro.android.results.StartApplication
import com.dradatro.android.results.features.garrivik.db.tables.ProgressPic
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Which progress pictures the side-by-side screen compares (the list comes newest first): the
 * pictures flagged as before and after, else the oldest as before and the newest as after; and the
 * summary under them, in whole weeks from seven days on, with the weight change only where both
 * pictures have a weight.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartApplication::class)
class GarriVikSideBySidePresenterTest {

    private val day = 86_400_000L

    private class ShownComparison : GarriVikSideBySideContract.View {
        var afterEmpty = false
        var comparisonText: String? = null
        override fun showBeforePic(beforePicFile: File) {}
        override fun showBeforeDate(beforeProgressPicTimestamp: String) {}
        override fun showBeforeWeight(beforeProgressPicWeight: String) {}
        override fun showAfterPic(afterPicFile: File) {}
        override fun showAfterDate(afterProgressPicTimestamp: String) {}
        override fun showAfterWeight(afterProgressPicWeight: String) {}
        override fun showEmptyStateForAfterPic() { afterEmpty = true }
        override fun showComparisonText(diffWeight: String?) { comparisonText = diffWeight }
        override fun openFullScreenAfterPic(filePath: String, imageType: String, progressPicPosition: Int) {}
        override fun openFullScreenBeforePic(filePath: String, imageType: String, progressPicPosition: Int) {}
        override fun showShareDialog() {}
        override fun requestCameraPermission() {}
        override fun openCamera() {}
    }

    private fun picture(takenAt: Long, weight: Float, before: Boolean = false, after: Boolean = false) =
        ProgressPic.Row().apply {
            this.takenAt = takenAt
            createdAt = takenAt
            userWeight = weight
            userBodyFat = 0f
            isBeforePicture = before
            isAfterPicture = after
        }

    @Test
    fun flaggedPicturesAreComparedElseTheOldestWithTheNewest() {
        val newest = picture(20 * day, 78f)
        val middle = picture(10 * day, 0f)
        val oldest = picture(5 * day, 80f)

        val view = ShownComparison()
        val presenter = GarriVikSideBySidePresenter(listOf(newest, middle, oldest), view)
        assertSame(oldest, presenter.beforeRow)
        assertEquals(2, presenter.beforeIndex)
        assertSame(newest, presenter.afterRow)
        assertEquals(0, presenter.afterIndex)
        // 15 days are two whole weeks, and both pictures have a weight
        assertTrue(view.comparisonText!!, view.comparisonText!!.endsWith(" 2 Progress pics side by side info weight week"))

        presenter.onGarriVikUpdated(
            listOf(newest, picture(12 * day, 80f, after = true), picture(9 * day, 0f, before = true), oldest)
        )
        assertEquals(2, presenter.beforeIndex)
        assertEquals(1, presenter.afterIndex)
        // 3 days apart, and the before picture has no weight
        assertEquals("3 Progress pics side by side info none day", view.comparisonText)

        presenter.onGarriVikUpdated(listOf(oldest))
        assertSame(oldest, presenter.beforeRow)
        assertNull(presenter.afterRow)
        assertTrue(view.afterEmpty)
        assertNull(view.comparisonText)
    }
}
