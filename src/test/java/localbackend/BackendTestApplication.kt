package localbackend

import android.preference.PreferenceManager
import com.dradatro.android.appcontextprovider.RtApplication
import com.dradatro.android.common.settings.Settings
import com.dradatro.android.common.ui.activities.ExpertModeProviderActivity
import com.dradatro.android.common.util.binding.SettingObservable
import com.dradatro.android.network.base.ApiDeprecationHandler
import com.dradatro.android.network.base.HttpHeaderValues
import com.dradatro.android.network.base.RefreshHandler
import com.dradatro.android.network.base.RtNetworkConfiguration
import com.dradatro.android.network.base.RtNetworkConfigurationProvider
import com.dradatro.android.network.base.TokenHandler
import com.dradatro.android.network.base.interceptors.Oauth2RefreshTokenInterceptor
import com.dradatro.android.network.users.RtNetworkUsers
import com.dradatro.android.network.users.data.oauth2.domain.Token
import com.dradatro.android.webservice.Http
import com.dradatro.android.webservice.HttpRequestThread
import retrofit2.Call
import retrofit2.Response

/**
 * The application of the backend tests: an RtApplication that hands the network layer a configuration as the
 * app's does, whose base urls come from the app's url setting (CommonSettings "webserviceUrl" / "hubsUrl", read
 * while expert mode is on, as WebserviceUtils reads them). Before the app first reads the setting, it starts the
 * one LocalBackend of this test run and writes the setting that points at it.
 */
class BackendTestApplication : RtApplication(), RtNetworkConfigurationProvider {

    override fun onCreate() {
        super.onCreate()
        // each test starts as a new process of the app would: no token refresh made yet
        Oauth2RefreshTokenInterceptor.lastRefreshMillis.set(0)
        BackendSetting.applyTo(backend, PreferenceManager.getDefaultSharedPreferences(this))
        SettingObservable.init(this)
        // the legacy Webservice (initialised once per process) keeps the first test's application and its client
        HttpRequestThread.context = this
        HttpRequestThread.configuration = rtNetworkConfiguration
        Http.clientWrapper = null
    }

    private fun setting(override: SettingObservable<String>, production: String): String =
        override.get().takeIf { it.isNotEmpty() && ExpertModeProviderActivity.isExpertModeEnabled(this) } ?: production

    override val rtNetworkConfiguration: RtNetworkConfiguration = object : RtNetworkConfiguration {
        override fun getUrl(): String = setting(Settings.getCommonSettings().hubsUrl, "https://hubs.fitness-app.example")
        override fun getApiBaseUrl(): String =
            setting(Settings.getCommonSettings().webserviceUrl, "https://api.fitness-app.example/webapps/services")
        override fun isDebug(): Boolean = false
        override fun onChanged() {}
        override fun getTokenHandler(): TokenHandler = Tokens
        override fun getHeaderValues(): HttpHeaderValues =
            HttpHeaderValues(HttpHeaderValues.DradatroBuilder(this@BackendTestApplication).libraryVersion, packageName)
        override fun getApiDeprecationHandler(): ApiDeprecationHandler = ApiDeprecationHandler { }
        override fun getAppName(): String = "test"
    }

    /**
     * The tokens that the tests' logins got: the access token is sent as the app sends its user's token, and a 401
     * is answered with a refresh through the app's RtNetworkUsers.refreshToken, as the app's DefaultTokenHandler does.
     */
    object Tokens : TokenHandler {
        @Volatile
        var token: String? = null

        @Volatile
        var refreshToken: String? = null

        override fun getAccessToken(): String? = token
        override fun getAuthorizationHeader(): String = "Bearer"
        override fun getRefreshHandler(): RefreshHandler = object : RefreshHandler {
            @Suppress("UNCHECKED_CAST")
            override fun getTokenRefreshCall(): Call<Any> = RtNetworkUsers.refreshToken(Token(null, refreshToken, null, null)) as Call<Any>

            override fun onRefreshSucceeded(response: Response<Any>) {
                val refreshed = response.body() as Token
                token = refreshed.accessToken
                refreshToken = refreshed.refreshToken ?: refreshToken
            }

            override fun onUnauthorized(response: Response<Any>) {
                token = null
                refreshToken = null
            }

            override fun onRefreshFailed(ex: Exception) {}
        }
    }

    companion object {
        /** One server for the whole run: the app's network layer keeps its base urls in statics. */
        val backend: LocalBackend by lazy { LocalBackend(0).start() }
    }
}
