package com.dradatro.android.records.features.detailview.model

import android.os.Parcel
import com.dradatro.android.network.gamification.domain.Achievement
import com.dradatro.android.network.gamification.domain.Record
import com.dradatro.android.network.gamification.domain.RecordSession
import com.dradatro.android.network.gamification.domain.SportType
import com.dradatro.android.records.features.detailview.viewmodel.RecordUiSource
import com.dradatro.android.records.usecases.UserData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class RecordInfoTest {

    private fun roundTrip(info: RecordInfo): RecordInfo {
        val parcel = Parcel.obtain()
        try {
            info.writeToParcel(parcel, 0)
            parcel.setDataPosition(0)
            return RecordInfo.CREATOR.createFromParcel(parcel)
        } finally {
            parcel.recycle()
        }
    }

    @Test
    fun theDetailsIntentCarriesTheRecordWithItsSession() {
        val record = Record(
            "r1", "guid", SportType.RUNNING, Achievement.FASTEST_5K, 1_250_000L, 1_600_000_000_000L,
            true, RecordSession("session-7")
        )
        val info = RecordInfo(record, UserData("guid", "Ann", isPremiumUser = true, isOwnUserProfile = true), null, RecordUiSource.values().first())

        val read = roundTrip(info)

        assertEquals(info, read)
        assertEquals("session-7", read.record!!.session!!.id)
    }

    @Test
    fun aDeepLinkWithoutRecordKeepsOnlyTheSlug() {
        val info = RecordInfo(null, UserData("other", "Bo", isPremiumUser = false, isOwnUserProfile = false), "fastest_5k", RecordUiSource.values().last())

        val read = roundTrip(info)

        assertNull(read.record)
        assertEquals("fastest_5k", read.recordIdOrSlug)
        assertEquals(info.source, read.source)
    }
}
