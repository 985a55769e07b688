/*
 * Builds the user module's object graph on demand. Each dependency except the dispatcher provider
 * and webservice delegator is built through synchronizedLazy on first read, so asking for userRepo
 * builds the initializer, the local, remote and device account data sources and, through them, the
 * user.db database. The repo and the data sources are then shared by every reader. Many accessor
 * functions return the same repo or data sources under different names for callers.
 */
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
import com.dradatro.android.user2.lib.newInstance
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

    /**
     * Unlike the lazy properties, this is created as soon as the object initializes, and the
     * remote data source uses it for its dispatchers.
     */
    val dispatcherProvider = DefaultDispatcherProvider()

    val webserviceDelegator = WebserviceDelegator()

    @JvmStatic
    var userRepo: UserRepo by synchronizedLazy {
        val context = RtApplication.getInstance()
        val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(RtApplication.getInstance())
        // The initializer gets the same local data source and connection repo instances that the
        // repo and other readers share.
        val initializer = UserInitializer(context, sharedPreferences, userLocalDataSource, userConnectionRepo)

        UserRepo(
            userInitializer = initializer,
            dataHandler = UserDataHandler,
            userLocalDataSource = userLocalDataSource,
            userRemoteDataSource = userRemoteDataSource,
            deviceAccountDataSource = deviceAccountDataSource
        )
    }

    private val userRemoteDataSource: UserRemoteDataSource by synchronizedLazy {
        UserRemoteDataSource(
            deviceAccountDataSource = deviceAccountDataSource,
            application = RtApplication.getInstance(),
            dispatchers = dispatcherProvider,
            refreshIntervalProvider = {
                withContext(Dispatchers.IO) {
                    RtRemoteSettings.remoteSettings.usersMeRequestGuardInterval.get()
                }
            }
        )
    }

    /**
     * Public and shared by both the repo and the remote data source.
     */
    val deviceAccountDataSource: DeviceAccountDataSource by synchronizedLazy {
        DeviceAccountDataSource(
            RtApplication.getInstance()
        )
    }

    var userConnectionRepo: UserConnectionRepo by synchronizedLazy {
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
     * The local data source and the connection repo both read this one property, so both work on
     * the same SQLite driver over "user.db".
     */
    private var database: Database by synchronizedLazy {
        Database::class.newInstance(
            AndroidSqliteDriver(DatabaseImpl.Schema, RtApplication.getInstance(), "user.db")
        )
    }

    // The repo and the data sources under the other names that callers use.
    @JvmStatic fun getUserRepo3(): UserRepo = userRepo
    @JvmStatic fun getUserRepo2(): UserRepo = userRepo
    @JvmStatic fun getUserRepository(): UserRepo = userRepo
    @JvmStatic fun provideUserRepo(): UserRepo = userRepo
    @JvmStatic fun provideUserRepo3(): UserRepo = userRepo
    @JvmStatic fun userRepo(): UserRepo = userRepo
    @JvmStatic fun currentUser(): UserRepo = userRepo
    @JvmStatic fun getUser(): UserRepo = userRepo
    @JvmStatic fun get(): UserRepo = userRepo
    // Kotlin property forms; their JVM getters are renamed (the functions above hold the Java names).
    @get:JvmName("userRepo3Property") val userRepo3: UserRepo get() = userRepo
    @get:JvmName("userRepositoryProperty") val userRepository: UserRepo get() = userRepo
    @JvmStatic fun getDeviceAccountDataSource2(): DeviceAccountDataSource = deviceAccountDataSource
    /**
     * These renamed JVM names keep the functions from clashing with the getters generated for the
     * properties of the same names, such as getUserLocalDataSource for userLocalDataSource.
     */
    @JvmName("userLocalDataSourceOf") fun getUserLocalDataSource(): UserLocalDataSource = userLocalDataSource
    @JvmName("deviceAccountDataSourceOf") fun getDeviceAccountDataSource(): DeviceAccountDataSource = deviceAccountDataSource
    @JvmName("userRepoOf") fun getUserRepo(): UserRepo = userRepo
}
