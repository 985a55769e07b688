/*
 * Supplies the network layer with this app's settings: the hubs and API URLs, the app name, HTTP
 * header values, a token handler and an API deprecation handler. The token handler and the header
 * values are built lazily on first request and reused afterwards, while the URLs and the app name
 * are read again on each call. When the deprecation handler fires, it shows a dialog on the
 * current activity's UI thread, and the dialog's buttons route to the store-opening and dismissing
 * actions. On logout, the token handler opens the login screen on the main dispatcher.
 */
package com.dradatro.android.results.config.network

import android.app.Activity
import com.dradatro.android.appcontextprovider.RtApplication
import com.dradatro.android.common.ProjectConfiguration
import com.dradatro.android.common.util.DradatroBaseApplication
import com.dradatro.android.common.util.WebserviceUtils
import com.dradatro.android.login.LoginActivity
import com.dradatro.android.network.base.ApiDeprecationHandler
import com.dradatro.android.network.base.HttpHeaderValues
import com.dradatro.android.network.base.RtNetworkConfiguration
import com.dradatro.android.network.base.TokenHandler
import com.dradatro.android.results.co.RtDispatchers
import com.dradatro.android.results.lite.R
import com.dradatro.android.results.ui.SimpleDialogAlertComponent
import com.dradatro.android.ui.components.dialog.RtDialog
import com.dradatro.android.user2.UserServiceLocator
import com.dradatro.android.user2.accounthandler.DefaultTokenHandler
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

object ResultsRtNetworkConfiguration : RtNetworkConfiguration {

    var isInitialized = false

    override fun getApiDeprecationHandler(): ApiDeprecationHandler {
        // The handler ignores its argument, and if no activity is active the warning is dropped
        // rather than queued.
        return ApiDeprecationHandler { _ ->
            val activity = (RtApplication.getInstance() as DradatroBaseApplication).activeActivity.value
                ?: return@ApiDeprecationHandler
            // The dialog must be built on the UI thread, and runOnUiThread ensures this whichever
            // thread invokes the handler.
            activity.runOnUiThread { showApiDeprecationDialog(activity) }
        }
    }

    /**
     * Always reports a non-debug configuration, whatever the build type.
     */
    override fun isDebug(): Boolean = false

    override fun getTokenHandler(): TokenHandler {
        return internalTokenHandler
    }

    /**
     * Created once, on the first getTokenHandler call, around the user repository.
     */
    private val internalTokenHandler: DefaultTokenHandler by lazy {
        object : DefaultTokenHandler(UserServiceLocator.getUserRepo3()) {
            override fun onLogout() {
                // Starting the login screen is moved to the main dispatcher so it runs on the main
                // thread whichever thread calls onLogout.
                GlobalScope.launch(RtDispatchers.main) {
                    LoginActivity.start(RtApplication.getInstance(), true)
                }
            }
        }
    }

    /**
     * getUrl returns the hubs URL, which is separate from the webservice URL that getApiBaseUrl
     * returns.
     */
    override fun getUrl(): String {
        return WebserviceUtils.getHubsUrl()
    }

    override fun getApiBaseUrl(): String {
        return WebserviceUtils.getWebserviceUrl()
    }

    override fun onChanged() {

    }

    override fun getHeaderValues(): HttpHeaderValues {
        return internalHttpHeaderValues
    }

    override fun getAppName(): String {
        return ProjectConfiguration.getInstance<ProjectConfiguration>().targetAppBranch
    }

    /**
     * Built once from the application; only the builder's library version and name are passed on.
     */
    private val internalHttpHeaderValues: HttpHeaderValues by lazy {
        val builder = HttpHeaderValues.DradatroBuilder(RtApplication.getInstance())
        HttpHeaderValues(builder.libraryVersion, builder.libraryName)
    }

}

/**
 * Builds a dialog with the deprecation message and two buttons, then shows it. It needs a live
 * activity and the UI thread, which the deprecation handler provides.
 */
fun showApiDeprecationDialog(activity: Activity) {
    RtDialog(activity).apply {
        addComponent(
            SimpleDialogAlertComponent(
                activity,
                activity.getString(R.string.network_error_deprecated_api_text)
            )
        )
        setPositiveButton(
            R.string.network_error_deprecated_api_positive_button,
            null,
            ApiDeprecationPositiveAction
        )
        setNegativeButton(
            R.string.network_error_deprecated_api_negative_button,
            null,
            ApiDeprecationNegativeAction
        )

        show()
    }
}
