package com.dradatro.android.user2

import com.dradatro.android.user2.accessor.DefaultUserPropertyAccessor
import com.dradatro.android.user2.datasource.UserLocalDataSource
import com.dradatro.android.user2.lib.DatabaseImpl
import com.dradatro.android.user2.lib.newInstance
import com.squareup.sqldelight.android.AndroidSqliteDriver
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class UserPropertyPersistenceTest {

    private val dataSource = UserLocalDataSource(
        Database::class.newInstance(AndroidSqliteDriver(DatabaseImpl.Schema, RuntimeEnvironment.getApplication(), null)),
        null
    )

    private fun firstName() = DefaultUserPropertyAccessor("FirstName", String::class, "", dataSource)

    private fun awaitStored(key: String): String? {
        val end = System.currentTimeMillis() + 5_000
        var value = runBlocking { dataSource.getProperty(key) }
        while (value == null && System.currentTimeMillis() < end) {
            Thread.sleep(10)
            value = runBlocking { dataSource.getProperty(key) }
        }
        return value
    }

    @Test
    fun loginStoresPropertiesOfTheLoggedInUserOnly() {
        assertEquals("", firstName()())

        runBlocking { dataSource.insertUser("42") { firstName().set("Ada") } }

        assertTrue(dataSource.loggedInState.value)
        assertEquals("Ada", awaitStored("FirstName"))
        assertEquals("Ada", firstName()())

        runBlocking { dataSource.deactivateUser() }
        assertFalse(dataSource.loggedInState.value)
        assertEquals("", firstName()())

        runBlocking { dataSource.insertUser("43") {} }
        assertEquals("", firstName()())
    }
}
