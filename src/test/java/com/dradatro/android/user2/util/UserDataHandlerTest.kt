package com.dradatro.android.user2.util

import at.dradatro.server.comm.resources.data.user.UserData
import com.dradatro.android.appcontextprovider.RtApplication
import com.dradatro.android.constants.Gender
import com.dradatro.android.user2.UnitSystemDistance
import com.dradatro.android.user2.UnitSystemTemperature
import com.dradatro.android.user2.UnitSystemWeight
import com.dradatro.android.user2.UserServiceLocator
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.util.Calendar

/**
 * The user of the login answer, stored in the user repo as the login stores it (UserDataHandler.applyUserData), and
 * sent back with the profile (buildUserData): the units' codes on the wire, the gender code, and what a missing
 * email or role list leaves.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = RtApplication::class)
class UserDataHandlerTest {

    private val repo = UserServiceLocator.getUserRepo3()

    @Test
    fun theLoginAnswerSetsTheUsersUnitsAndIsSentBackInTheSameCodes() {
        val me = UserData().apply {
            id = 7
            gender = "f"
            unit = UserData.DISTANCE_UNIT_IMPERIAL
            weightUnit = UnitSystemWeight.STONE.code
            temperatureUnit = 9
        }
        runBlocking {
            UserServiceLocator.getUserLocalDataSource().insertUser("7") {
                repo.email.set("ada@example.com")
                repo.isDradatroEmployee.set(true)
                UserDataHandler.applyUserData(repo, me)
            }
        }

        assertEquals(UnitSystemDistance.IMPERIAL, repo.unitSystem())
        assertEquals(UnitSystemWeight.POUND, repo.unitSystemWeight())
        assertEquals(UnitSystemTemperature.CELSIUS, repo.unitSystemTemperature())
        assertEquals(Gender.FEMALE, repo.gender())
        assertEquals("", repo.email())
        assertFalse(repo.isDradatroEmployee())

        val sent = UserDataHandler.buildUserData(repo)
        assertEquals(UserData.DISTANCE_UNIT_IMPERIAL, sent.unit)
        assertEquals(UnitSystemWeight.POUND.code, sent.weightUnit)
    }

    @Test
    fun theLoginAnswerOfAWomanGivesHerBasalMetabolicRate() {
        // 1.70 m, 70 kg, turned 30 two months ago: 655.0955 + 9.5634 * 70 + 1.8496 * 170 - 4.6756 * 30
        val me = UserData().apply {
            id = 8
            gender = "f"
            height = 1.7f
            weight = 70f
            birthday = Calendar.getInstance().apply { add(Calendar.YEAR, -30); add(Calendar.DAY_OF_YEAR, -60) }.timeInMillis
        }
        runBlocking { UserServiceLocator.getUserLocalDataSource().insertUser("8") { UserDataHandler.applyUserData(repo, me) } }

        assertEquals(30, repo.age())
        assertEquals(1498.70f, repo.bmr(), 0.01f)
    }

    /** The app's user outlives the test in this JVM: the user is deactivated as a logout does. */
    @After
    fun logOut() {
        runBlocking { UserServiceLocator.getUserLocalDataSource().deactivateUser() }
    }
}
