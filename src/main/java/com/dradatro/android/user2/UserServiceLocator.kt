package com.dradatro.android.user2

import android.annotation.SuppressLint
import android.preference.PreferenceManager
import android.webkit.CookieManager
import com.dradatro.android.appcontextprovider.RtApplication
import com.dradatro.android.kotlinfunctions.synchronizedLazy
import com.dradatro.android.remote.settings.RtRemoteSettings
import com.dradatro.android.user2.accounthandler.DeviceAccountDataSource
import com.dradatro.android.user2.datasource.UserLocalDataSource
import com.dradatro.android.user2.datasource.UserRemoteDataSource
import com.dradatro.android.user2.init.UserInitializer
import com.dradatro.android.user2.lib.DatabaseImpl
import com.dradatro.android.user2.lib.createDatabase
import com.dradatro.android.user2.userconnection.UserConnectionRepo
import com.dradatro.android.user2.util.UserDataHandler
import com.dradatro.android.user2.wrapper.DefaultDispatcherProvider
import com.dradatro.android.user2.wrapper.WebserviceDelegator
import com.squareup.sqldelight.android.AndroidSqliteDriver
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Application level object where all dependencies are resolved.
 */
@SuppressLint("VisibleForTests")
object UserServiceLocator {

    private val dispatcherProvider = DefaultDispatcherProvider()

    private val webserviceDelegator = WebserviceDelegator()

    @JvmStatic
    var userRepo: UserRepo by synchronizedLazy {
        val context = RtApplication.getInstance()
        val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(RtApplication.getInstance())
        // The initializer and the repo receive the same local data source instance.
        val initializer = UserInitializer(context, sharedPreferences, userLocalDataSource, userConnectionRepo)

        UserRepo(
            userInitializer = initializer,
            dataHandler = UserDataHandler(),
            userLocalDataSource = userLocalDataSource,
            userRemoteDataSource = userRemoteDataSource,
            deviceAccountDataSource = deviceAccountDataSource
        )
    }

    private val userRemoteDataSource: UserRemoteDataSource by synchronizedLazy {
        UserRemoteDataSource(
            deviceAccountDataSource = deviceAccountDataSource,
            context = RtApplication.getInstance(),
            dispatcherProvider = dispatcherProvider,
            refreshIntervalProvider = {
                withContext(Dispatchers.IO) {
                    RtRemoteSettings.remoteSettings.usersMeRequestGuardInterval.get()
                }
            }
        )
    }

    /**
     * The same instance goes to the remote data source and to the repo.
     */
    val deviceAccountDataSource: DeviceAccountDataSource by synchronizedLazy {
        DeviceAccountDataSource(
            RtApplication.getInstance()
        )
    }

    private var userConnectionRepo: UserConnectionRepo by synchronizedLazy {
        UserConnectionRepo(database.userConnectionQueries)
    }

    var userLocalDataSource: UserLocalDataSource by synchronizedLazy {
        // CookieManager.getInstance() may throw; the data source then gets no cookie manager
        val cookieManager = try {
            CookieManager.getInstance()
        } catch (e: Exception) {
            null
        }
        UserLocalDataSource(database, cookieManager)
    }

    /**
     * One database, stored in the file user.db, serves both the connection repo and the local data
     * source; it is created on the first read of this property.
     */
    private var database: Database by synchronizedLazy {
        createDatabase(
            Database::class,
            AndroidSqliteDriver(DatabaseImpl.Schema, RtApplication.getInstance(), "user.db")
        )
    }
}
