/*
 * Wraps the Facebook SDK for login, permission checks, the Graph "me" request and link sharing. A
 * single CallbackManager is created in init and shared by the login and share flows. Activity
 * results reach it only through onActivityResult, so the host must forward them before any login
 * or share callback can fire. Login successes go to the FacebookAppInterface from the
 * configuration as a token string plus expiry in epoch milliseconds. Session and permission checks
 * read the SDK's current AccessToken on each call and never store one.
 */
package com.dradatro.android.common.facebook

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log
import app.callbacks.DispatchingCallback
import app.text.StringHelper
import com.facebook.AccessToken
import com.facebook.AccessTokenManager
import com.facebook.AuthenticationToken
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.FacebookSdk
import com.facebook.GraphRequest
import com.facebook.GraphResponse
import com.facebook.ProfileManager
import com.facebook.appevents.AppEventsLogger
import com.facebook.internal.CallbackManagerImpl
import com.facebook.internal.FacebookDialogBase
import com.facebook.login.LoginConfiguration
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.facebook.share.Sharer
import com.facebook.share.model.ShareLinkContent
import com.facebook.share.widget.ShareDialog
import com.dradatro.android.common.sharing.provider.FacebookConfiguration
import com.dradatro.android.interfaces.FacebookAppInterface
import com.dradatro.android.interfaces.FacebookLoginListener
import com.dradatro.android.interfaces.FacebookMeResponse
import com.dradatro.android.util.BuildUtil
import org.json.JSONObject
import java.util.Collections
import java.util.Date
import java.util.concurrent.atomic.AtomicBoolean

class FacebookApp(application: Application, configuration: FacebookConfiguration) {
    /**
     * Taken from the configuration once. It receives login successes and login errors, parses "me"
     * responses and enables auto sharing.
     */
    private val facebookAppInterface: FacebookAppInterface = configuration.getFacebookAppInterface()
    /**
     * Assigned once in init and handed to LoginManager.registerCallback and
     * ShareDialog.registerCallback. Those callbacks only run if onActivityResult is forwarded to
     * it.
     */
    private val callbackManager: CallbackManager

    /**
     * Receives the outcome of requestMe. onError gets -1 when there is no current token or the
     * body cannot be parsed, and otherwise gets the Graph error code.
     */
    interface MeResponseListener {
        fun onError(errorCode: Int)

        fun onSuccess(response: FacebookMeResponse)
    }

    interface SharingCallback {
        fun onError(exception: Exception)

        fun onSuccess(result: ShareResult)
    }

    /**
     * Holds the post id from a successful share, which may be null.
     */
    class ShareResult(@JvmField val id: String?)

    init {
        /**
         * Skips app activation logging when the build fingerprint is "robolectric", so Robolectric
         * test runs never touch AppEventsLogger.
         */
        if (!"robolectric".equals(Build.FINGERPRINT)) {
            AppEventsLogger.activateApp(application, configuration.getApplicationId())
        }
        /**
         * Built as CallbackManagerImpl, so the type check in openNativeUrlSharing passes.
         */
        callbackManager = CallbackManagerImpl()
    }

    /**
     * Returns true only if every entry of list appears in set. An empty list gives true, and
     * duplicate entries are each checked again.
     */
    private fun isSubsetOf(list: List<String>, set: Set<String?>): Boolean {
        for (s in list) {
            if (!set.contains(s)) {
                return false
            }
        }
        return true
    }

    /**
     * Parses response.rawResponse with the interface's toJson and ignores jsonObject. Every
     * failure path, including a null parse result or a thrown exception, reports -1.
     */
    private fun onMeResponse(listener: MeResponseListener, jsonObject: JSONObject?, response: GraphResponse) {
        val error = response.error
        if (error == null) {
            try {
                val fromJson = facebookAppInterface.toJson(response.rawResponse, FacebookMeResponse::class.java)
                if (fromJson == null) {
                    listener.onError(-1)
                } else {
                    listener.onSuccess(fromJson)
                }
            } catch (e: Exception) {
                e.message
                listener.onError(-1)
            }
        } else {
            // Graph errors pass their own errorCode to the listener instead of -1.
            error.errorMessage
            listener.onError(error.errorCode)
        }
    }

    private fun onLoginSuccess(accessToken: AccessToken) {
        // Expiry is converted to epoch milliseconds with Date.getTime.
        facebookAppInterface.onLoginSuceeded(accessToken.token, accessToken.expires.getTime())
    }

    /**
     * Starts a read-permission login with READ_PERMISSIONS. The result arrives later through the
     * callback registered here, once onActivityResult forwards the Activity result.
     */
    fun authorize(activity: Activity, listener: FacebookLoginListener) {
        if (BuildUtil.isDebugBuildInternally.value) {
            FacebookSdk.setIsDebugEnabled(true)
        }
        // Logging out first clears the current token, so the login starts without any earlier
        // session.
        logout()
        // Registered before the login call so the result already has a handler when it comes back.
        // On success, the interface is told first and the listener second. On error, the exception
        // is reported to the interface before the listener sees it. A cancel calls
        // onLoginFailed(true, null).
        LoginManager.getInstance().registerCallback(callbackManager, object : FacebookCallback<LoginResult> {
            override fun onCancel() {
                listener.onLoginFailed(true, null)
            }

            override fun onError(e: FacebookException) {
                facebookAppInterface.reportFacebookAppRequestPermissionExceiption(e)
                listener.onLoginFailed(false, e)
            }

            override fun onSuccess(loginResult: LoginResult) {
                val accessToken = loginResult.accessToken
                onLoginSuccess(accessToken)
                listener.onLoginSucceeded(accessToken.token, accessToken.expires.getTime())
            }
        })
        LoginManager.getInstance().logInWithReadPermissions(activity, READ_PERMISSIONS)
        // Runs as soon as the login is started, before its result is known.
        facebookAppInterface.enableAutoSharing()
    }

    /**
     * Returns null when the SDK has no current access token.
     */
    fun getToken(): String? {
        val token = AccessToken.getCurrentAccessToken()
        if (token != null) {
            return token.token
        }
        return null
    }

    /**
     * Returns null when the SDK has no current access token.
     */
    fun getUserId(): String? {
        val token = AccessToken.getCurrentAccessToken()
        if (token != null) {
            return token.userId
        }
        return null
    }

    /**
     * The !! relies on hasValidSession having just found a current token. An expired or missing
     * session gives false whatever the permission.
     */
    fun hasPermission(permission: String): Boolean {
        return if (!hasValidSession()) {
            false
        } else AccessToken.getCurrentAccessToken()!!.permissions.contains(permission)
    }

    /**
     * Needs a valid session, and then every listed permission must be among the token's granted
     * permissions.
     */
    fun hasPermissions(list: List<String>): Boolean {
        if (!hasValidSession()) {
            return false
        }
        val recentlyGrantedPermissions = AccessToken.getCurrentAccessToken()!!.permissions
        return isSubsetOf(list, recentlyGrantedPermissions)
    }

    /**
     * Delegates to the no-argument overload, and the context plays no part in the result.
     */
    @Deprecated("Use {@link #hasValidSession()}.")
    fun hasValidSession(context: Context?): Boolean {
        return hasValidSession()
    }

    fun logout() {
        val manager = LoginManager.getInstance()
        // Clears the current access token, authentication token and profile, and sets
        // express_login_allowed = false.
        manager.logOut()
    }

    /**
     * The host Activity must call this so the shared callbackManager can dispatch login and share
     * results. The activity argument is not used.
     */
    fun onActivityResult(activity: Activity?, requestCode: Int, resultCode: Int, intent: Intent?) {
        callbackManager.onActivityResult(requestCode, resultCode, intent)
    }

    /**
     * Does nothing, and never calls sharingCallback, when the device cannot show a ShareDialog for
     * link content. A cancel is reported as an Exception with the message "Sharing aborted".
     */
    fun openNativeUrlSharing(activity: Activity, url: String, sharingCallback: SharingCallback) {
        val shareDialog = ShareDialog(activity)
        if (ShareDialog.canShow(ShareLinkContent::class.java)) {
            // Allows exactly one fallback. getAndSet(false) returns true only on the first
            // qualifying error, so a second such error goes to sharingCallback.
            val tryWorkaroundOnError = AtomicBoolean(true)
            val builder = ShareLinkContent.Builder()
            builder.setContentUrl(Uri.parse(url))
            val shareLinkContent = builder.build()
            val callbackManager = this.callbackManager
            val shareCallback = object : FacebookCallback<Sharer.Result> {
                override fun onCancel() {
                    sharingCallback.onError(Exception("Sharing aborted"))
                }

                override fun onError(e: FacebookException) {
                    val message = e.message
                    if (message != null) {
                        // An error whose message is "null", or `Invalid long: "null"` ignoring
                        // case, triggers a retry with the same content in WEB mode. The same
                        // dialog is reused and no error is reported.
                        if ((message == "null" || message.equals("Invalid long: \"null\"", true)) && tryWorkaroundOnError.getAndSet(false)) {
                            // retry once with the web dialog
                            val shareDialog = shareDialog
                            val shareLinkContent = shareLinkContent
                            shareDialog.show(shareLinkContent, ShareDialog.Mode.WEB)
                            return
                        }
                    }
                    sharingCallback.onError(e)
                }

                override fun onSuccess(result: Sharer.Result) {
                    sharingCallback.onSuccess(ShareResult(result.postId))
                }
            }
            // Throws before registering if the manager is not the implementation class.
            if (callbackManager !is CallbackManagerImpl) {
                throw FacebookException("Unexpected CallbackManager, please use the provided Factory.")
            }
            // The callback is registered before show so the result has a handler. The WEB-mode
            // retry reuses this dialog.
            shareDialog.registerCallback(callbackManager, shareCallback)
            shareDialog.show(shareLinkContent)
        }
    }

    /**
     * Requests one extra permission, using the same callback behaviour as authorize but without
     * logging out first.
     */
    fun requestExtendedPermission(activity: Activity, permission: String, isReadPermission: Boolean, listener: FacebookLoginListener) {
        LoginManager.getInstance().registerCallback(callbackManager, object : FacebookCallback<LoginResult> {
            override fun onCancel() {
                listener.onLoginFailed(true, null)
            }

            override fun onError(e: FacebookException) {
                facebookAppInterface.reportFacebookAppRequestPermissionExceiption(e)
                listener.onLoginFailed(false, e)
            }

            override fun onSuccess(loginResult: LoginResult) {
                val accessToken = loginResult.accessToken
                onLoginSuccess(accessToken)
                listener.onLoginSucceeded(accessToken.token, accessToken.expires.getTime())
            }
        })
        // Read permissions go straight to logInWithReadPermissions and skip the publish check
        // below.
        if (isReadPermission) {
            LoginManager.getInstance().logInWithReadPermissions(activity, Collections.singletonList(permission))
            return
        }
        val manager = LoginManager.getInstance()
        val collection: Collection<String>? = Collections.singletonList(permission)
        if (collection != null) {
            for (requestedPermission in collection) {
                // For a publish request, a permission that LoginManager does not class as publish
                // throws FacebookException before any login starts.
                if (!LoginManager.isPublishPermission(requestedPermission)) {
                    throw FacebookException(
                        StringHelper.concat("Cannot pass a read permission (", requestedPermission, ") to a request for publish authorization")
                    )
                }
            }
        }
        // Starts the login with a LoginConfiguration built from the single-permission list.
        manager.logIn(activity, LoginConfiguration(collection as List<String>?))
    }

    /**
     * A null listener returns silently. Without a current token, onError(-1) is called and no
     * request is sent.
     */
    fun requestMe(meResponseListener: MeResponseListener?) {
        if (meResponseListener == null) {
            return
        }
        val token = AccessToken.getCurrentAccessToken()
        if (token == null) {
            meResponseListener.onError(-1)
            return
        }
        val bundle = Bundle()
        // Requests these profile fields, comma-separated, as the "fields" parameter.
        bundle.putString("fields", "id,about,birthday,email,first_name,gender,last_name,token_for_business")
        // Wraps this instance and the listener together with the value 20. handleMeResponse in the
        // companion takes the same instance and listener and routes into onMeResponse.
        val dispatchingCallback = DispatchingCallback(20, this, meResponseListener)
        val graphRequest = GraphRequest.newMeRequest(token, dispatchingCallback)
        graphRequest.parameters = bundle
        // Returns at once, and the listener is called later from the SDK's callback.
        graphRequest.executeAsync()
    }

    /**
     * A session counts as valid when a current token exists and the present time is not after its
     * expiry. A token expiring at exactly the current millisecond still counts as valid, because
     * Date.after is false for equal times.
     */
    fun hasValidSession(): Boolean {
        val token = AccessToken.getCurrentAccessToken()
        return if (token != null) {
            val time = AccessToken.getCurrentAccessToken()!!.expires
            Date().after(time).not()
        } else false
    }

    companion object {
        const val PERMISSION_PUBLISH_ACTIONS = "publish_actions"
        const val PERMISSION_USER_FRIENDS = "user_friends"
        private const val TAG = "FacebookHelper"
        /**
         * Exposed as a static field for Java callers. authorize requests exactly these five
         * permissions.
         */
        @JvmField
        val READ_PERMISSIONS = listOf("public_profile", "email", "user_birthday", "user_friends", "user_gender")

        /**
         * Static entry point that forwards to the private onMeResponse with the same arguments.
         */
        @JvmStatic
        fun handleMeResponse(facebookApp: FacebookApp, meResponseListener: MeResponseListener, jsonObject: JSONObject?, graphResponse: GraphResponse) {
            facebookApp.onMeResponse(meResponseListener, jsonObject, graphResponse)
        }
    }
}
