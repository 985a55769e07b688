package com.dradatro.android.results

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.content.pm.ProviderInfo
import android.preference.PreferenceManager
import android.provider.MediaStore
import androidx.core.app.JobIntentService
import androidx.core.content.FileProvider
import androidx.mediarouter.media.MediaRouter
import androidx.work.impl.WorkManagerImpl
import com.dradatro.android.login.LoginScope
import com.dradatro.android.login.LoginViewModel
import com.dradatro.android.results.di.Locator
import com.dradatro.android.results.features.workout.db.WorkoutSessionContentProviderManager
import com.dradatro.android.remoteconfig.RemoteConfigDownloadState
import com.dradatro.android.remoteconfig.RtRemoteConfig
import com.dradatro.android.util.di.ServiceLocator
import com.dradatro.android.user2.UserServiceLocator
import com.dradatro.android.user2.accounthandler.DeprecatedDeviceAccountDataSource
import com.dradatro.android.user2.accounthandler.DeviceAccountDataSource
import com.dradatro.android.webservice.Http
import com.dradatro.android.webservice.HttpRequestThread
import com.bumptech.glide.Glide
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.request.RequestOptions
import com.google.firebase.provider.FirebaseInitProvider
import com.lorvidex.latte.additions.registration.LatteAdditionRegistry
import kotlinx.coroutines.flow.MutableSharedFlow
import localbackend.BackendSetting
import localbackend.LocalBackend
import org.robolectric.Shadows.shadowOf

/**
 * The application of the start command (tools/start.sh, AppStart): the app's own ResultsApplication, with the
 * replacement backend (stubs/backend) started on this machine and the app's URL setting pointed at it before the app
 * first reads it. One backend serves the whole test JVM (the app's network layer keeps the first base URL in
 * statics); tests read what it stored through [backend]. The app's service locator starts empty for each test's app,
 * as it does in a new process (its singletons would otherwise hold the first test's context and user); so do the
 * Latte addition registry, which each app start fills, and the process statics that outlive a test's app here: the
 * media router (whose framework router Robolectric resets), the job-intent services' enqueuers (they hold the last
 * app's job scheduler), the file providers' path roots (the last app's folders), the remote config's download state
 * (a fetch whose end the last test's main looper never ran), the workout store's flag that the application row is
 * stored (in a database that the next test no longer has) and WorkManager's instance (the first app's database and job
 * scheduler, with the requests that earlier tests queued and the system never ran here).
 */
class StartApplication : ResultsApplication() {

    override fun onCreate() {
        BackendSetting.applyTo(backend, PreferenceManager.getDefaultSharedPreferences(this))
        val value = ServiceLocator.Singleton::class.java.getDeclaredField("_value").apply { isAccessible = true }
        Locator::class.java.declaredFields.filter { it.name.endsWith("\$delegate") }.forEach { field ->
            field.isAccessible = true
            (field.get(Locator) as? ServiceLocator.Singleton<*>)?.let { value.set(it, null) }
        }
        // the login scope's objects belong to the last app that showed the login screen
        LoginScope.javaClass.getMethod("setViewModelOrNull", LoginViewModel::class.java).invoke(LoginScope, null)
        LoginScope.config = null
        LoginScope.dependencies = null
        LoginScope.registrationDataSubject = null
        LoginScope.userInteractor = null
        LatteAdditionRegistry.registrations.clear()
        (JobIntentService::class.java.getDeclaredField("sClassWorkEnqueuer").apply { isAccessible = true }.get(null) as HashMap<*, *>).clear()
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as HashMap<*, *>).clear()
        MediaRouter::class.java.getDeclaredField("sGlobal").apply { isAccessible = true }.set(null, null)
        WorkoutSessionContentProviderManager::class.java.getDeclaredField("appIdAvailable").apply { isAccessible = true }.set(null, false)
        @Suppress("UNCHECKED_CAST")
        (RtRemoteConfig::class.java.getDeclaredField("downloadStateFlow").apply { isAccessible = true }.get(null)
            as MutableSharedFlow<RemoteConfigDownloadState>).tryEmit(RemoteConfigDownloadState.INITIAL)
        listOf("sDelegatedInstance", "sDefaultInstance").forEach { WorkManagerImpl::class.java.getDeclaredField(it).apply { isAccessible = true }.set(null, null) }
        // as Android does before the application's onCreate (Robolectric creates no providers), the manifest's Firebase
        // provider sets up the default FirebaseApp, which the CRM's push handler needs; the process keeps it
        FirebaseInitProvider().attachInfo(this, ProviderInfo().apply { authority = "$packageName.firebaseinitprovider" })
        // Glide, which the process keeps, waits for an image as long as the backend may take on a loaded machine: by
        // default it gives up after 2.5 s, and a view that acts only on a loaded image (the profile's avatar) never does
        if (!glideInitialized) {
            Glide.init(this, GlideBuilder().setDefaultRequestOptions(RequestOptions().timeout(30_000)))
            glideInitialized = true
        }
        super.onCreate()
        // as on a device, an activity that the manifest does not declare can't be started; the device's own apps
        // (browser, calendar, gallery, share sheet, the permission prompt) take what the app hands on
        shadowOf(this).checkActivities(true)
        val actions = listOf(Intent.ACTION_VIEW, Intent.ACTION_INSERT, Intent.ACTION_PICK, Intent.ACTION_GET_CONTENT, Intent.ACTION_SEND,
            Intent.ACTION_CHOOSER, MediaStore.ACTION_IMAGE_CAPTURE, PackageManager.ACTION_REQUEST_PERMISSIONS)
        listOf(ComponentName("device.apps", "device.apps.Handler"), ComponentName("org.robolectric.permissioncontroller", "Prompt")).forEach { deviceApp ->
            shadowOf(packageManager).addActivityIfNotPresent(deviceApp)
            listOf<IntentFilter.() -> Unit>({}, { addDataType("*/*") }, { listOf("http", "https", "market", "content").forEach(::addDataScheme) })
                .forEach { data -> shadowOf(packageManager).addIntentFilterForActivity(deviceApp, IntentFilter().apply {
                    actions.forEach(::addAction); addCategory(Intent.CATEGORY_DEFAULT); addCategory(Intent.CATEGORY_BROWSABLE); data() }) }
        }
        // the legacy Webservice (initialised once per process) keeps the first app's context and network configuration
        HttpRequestThread.context = this
        HttpRequestThread.configuration = rtNetworkConfiguration
        Http.clientWrapper = null
        // the user service locator's device account data source keeps the first app's context, and its deprecated
        // store that app's AccountManager (the device's accounts): a new process builds both for this app
        val deviceAccounts = UserServiceLocator.getDeviceAccountDataSource2()
        DeviceAccountDataSource::class.java.getDeclaredField("context").apply { isAccessible = true }.set(deviceAccounts, this)
        DeviceAccountDataSource::class.java.getDeclaredField("deprecatedAccountDataSource\$delegate").apply { isAccessible = true }
            .set(deviceAccounts, lazy { DeprecatedDeviceAccountDataSource(this).apply { environment = deviceAccounts.environmentString } })
    }

    companion object {
        @JvmStatic
        val backend: LocalBackend by lazy { LocalBackend(0).start() }

        private var glideInitialized = false
    }
}
