package com.dradatro.android.records.usecases

import com.dradatro.android.records.repo.RemoteRecordsRepo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertSame
import org.junit.Assert.fail
import org.junit.Test

class FetchRecordsUseCaseTest {

    @Test
    fun recordsOfAUserWithoutPremiumAreNotRequested() = runBlocking {
        val useCase = FetchRecordsUseCase(RemoteRecordsRepo(dispatcher = Dispatchers.Unconfined), Dispatchers.Unconfined)
        try {
            useCase(FetchRecordArguments(count = 100, onlyAchieved = false, userGuid = "guid", isPremiumUser = false))
            fail("records were fetched for a user without premium")
        } catch (e: RecordsError) {
            assertSame(RecordsError.NoPremiumUser, e)
        }
    }
}
