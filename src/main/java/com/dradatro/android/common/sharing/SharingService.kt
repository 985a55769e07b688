/*
 * An IntentService that prepares social sharing responses and reports the outcome with a
 * notification. onHandleIntent rebuilds a SharingState from the intent extras. If the state
 * already carries a response, it goes straight to onSharingDone; otherwise a
 * CombinedSocialMediaPostResponse is built locally and passed to SharingNetworkListener.onSuccess.
 * The listener sanitizes the links of each provider response, then either finishes through
 * onSharingDone when the task is 2 or posts a sticky PredefinedSharingTextLoadedEvent.
 * onSharingDone posts notification 2049: a success notification when neither status flag is set,
 * otherwise an error notification whose retry action restarts this service with the saved state
 * and task 2.
 */
package com.dradatro.android.common.sharing

import android.app.IntentService
import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import at.dradatro.server.comm.resources.data.socialmedia.CombinedSocialMediaPostResponse
import at.dradatro.server.comm.resources.data.socialmedia.SocialMediaPostResponse
import com.dradatro.android.appstart.config.AppStartConfigProvider
import com.dradatro.android.common.R
import com.dradatro.android.common.sharing.events.PredefinedSharingTextLoadedEvent
import com.dradatro.android.common.sharing.events.SharingFailedEvent
import com.dradatro.android.common.sharing.shares.Share
import com.dradatro.android.common.sharing.shares.SharingOptions
import com.dradatro.android.common.sharing.util.SharingUtil
import com.dradatro.android.common.util.CompatibleNotificationBuilder
import com.dradatro.android.common.util.debug.Log
import com.dradatro.android.network.base.Utils
import com.dradatro.android.util.NetworkUtil
import com.dradatro.android.user2.UserServiceLocator
import com.dradatro.android.webservice.callbacks.NetworkListener
import org.greenrobot.eventbus.EventBus

open class SharingService : IntentService(TAG) {
    /**
     * The listener and onSharingDone mutate this state, and it travels between runs as intent
     * extras.
     */
    open inner class SharingState {
        /**
         * Read from intent_extra_task. onSharingDone puts 2 into its retry intent, and both
         * listener callbacks branch on task == 2.
         */
        var task: Int = 0
        /**
         * If either facebookShared or twitterShared is true, onSharingDone takes the error branch.
         */
        var status: SharingStatus
        var options: SharingOptions? = null
        var share: Share? = null
        var response: CombinedSocialMediaPostResponse? = null

        constructor(task: Int, status: SharingStatus, options: SharingOptions?, share: Share?, response: CombinedSocialMediaPostResponse?) {
            this.task = task
            this.status = status
            this.options = options
            this.share = share
            this.response = response
        }
    }

    open inner class SharingNetworkListener(val state: SharingState) : NetworkListener {

        override fun onSuccess(statusCode: Int, rawData: Any?) {
            Log.i(TAG, "CombinedSocialMediaService::SharingNetworkListener onSuccess status " + statusCode)
            // Every non-200 code, null or wrongly typed payload goes through onError with a null
            // exception, so the SharingFailedEvent carries null.
            if (statusCode != 200 || rawData == null || rawData !is CombinedSocialMediaPostResponse) {
                this.onError(statusCode, null, null)
            } else run {
                val responses = rawData as CombinedSocialMediaPostResponse?
                sanitizeLinks(responses!!.facebook)
                sanitizeLinks(responses.gplus)
                sanitizeLinks(responses.twitter)

                this.state.response = responses
                // With task 2 and no network, facebookShared is set, so onSharingDone shows the
                // error notification again.
                if (this.state.task == 2) {
                    if (NetworkUtil.isNetworkAvailable(this@SharingService)) {
                        this@SharingService.onSharingDone(this.state)
                    } else {
                        this.state.status.facebookShared = true
                        this@SharingService.onSharingDone(this.state)
                    }
                } else {
                    // For other tasks, the general message is prefixed with the user's name and
                    // posted sticky, so a subscriber that registers later still receives it.
                    val userRepo = UserServiceLocator.getUserRepo()
                    val message = this.state.response!!.generalShareMessage
                    val userName = SharingUtil.withUserNamePrefix(userRepo, message, false)
                    val eventBusMessage = PredefinedSharingTextLoadedEvent(userName, this.state.response!!)
                    EventBus.getDefault().postSticky(eventBusMessage)
                }
            }
        }

        override fun onError(statusCode: Int, error: Exception?, rawData: String?) {
            Log.e(TAG, "CombinedSocialMediaService::SharingNetworkListener onError!", error)

            // The failure is posted sticky for every task, but only task 2 also finishes with a
            // notification.
            EventBus.getDefault().postSticky(SharingFailedEvent(error))

            if (this.state.task == 2) {
                // -500 sets facebookShared, which onSharingDone shows with the network-error
                // title; any other code sets twitterShared, which gets the not-completed title.
                if (-500 == statusCode) {
                    this.state.status.facebookShared = true
                } else {
                    this.state.status.twitterShared = true
                }
                this@SharingService.onSharingDone(this.state)
            }
        }

        /**
         * Mutates the response in place. URL fields go through Utils.sanitizeUrl and message text
         * through replaceLinksInMessage, each only when non-null. url is handled only when it is
         * not empty, and TextUtils.isEmpty treats null and "" alike.
         */
        fun sanitizeLinks(response: SocialMediaPostResponse?) {
            val context = this@SharingService.applicationContext
            if (response!!.post != null) {
                if (response.post.actions != null && !response.post.actions.isEmpty()) {
                    for (action in response.post.actions) {
                        if (action.link != null)
                            action.link = Utils.sanitizeUrl(context, action.link)
                    }
                }
                if (response.post.caption != null)
                    response.post.caption = Utils.sanitizeUrl(context, response.post.caption)
                if (response.post.course != null)
                    response.post.course = Utils.sanitizeUrl(context, response.post.course)
                if (response.post.link != null)
                    response.post.link = Utils.sanitizeUrl(context, response.post.link)
                if (response.post.message != null)
                    response.post.message = replaceLinksInMessage(context, response.post.message)
                if (response.post.picture != null)
                    response.post.picture = Utils.sanitizeUrl(context, response.post.picture)
            }
            if (response.message != null) {
                response.message = replaceLinksInMessage(context, response.message)
            }
            if (!TextUtils.isEmpty(response.url)) {
                response.url = Utils.sanitizeUrl(context, response.url)
            }
        }

        /**
         * Splits on single spaces, sanitizes only the tokens that start with http, and rejoins
         * with single spaces. Inner double spaces survive as empty tokens, e.g. "a  b" stays "a
         * b".
         */
        fun replaceLinksInMessage(context: Context, message: String): String {
            var message = message
            // dropLastWhile removes trailing empty tokens, so trailing spaces are lost: "a b "
            // becomes "a b".
            val segments = message.split(" ".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            val builder = StringBuilder()
            var firstIteration = true
            for (segment in segments) {
                var segment = segment
                if (segment.startsWith("http")) {
                    segment = Utils.sanitizeUrl(context, segment)
                }
                // Skips the separator before the first token, so the result never starts with a
                // space.
                if (firstIteration) {
                    firstIteration = false
                } else {
                    builder.append(" ")
                }
                builder.append(segment)
            }
            message = builder.toString()
            return message
        }
    }

    override fun onHandleIntent(intent: Intent?) {
        // A null intent is ignored, so no state is built and no notification is posted.
        if (intent == null) return

        // A missing task defaults to 0, so the listener takes the non-retry branch.
        val task = intent.getIntExtra("intent_extra_task", 0)
        val shareData = intent.getSerializableExtra("intent_extra_sharing_data") as Share?
        val options = intent.getSerializableExtra("intent_extra_sharing_options") as SharingOptions?
        val status = if (intent.hasExtra("intent_extra_sharing_status"))
            intent.getSerializableExtra("intent_extra_sharing_status") as SharingStatus
        else
            SharingStatus()
        val response = if (intent.hasExtra("intent_extra_combined_social_media_response"))
            intent.getSerializableExtra("intent_extra_combined_social_media_response") as CombinedSocialMediaPostResponse?
        else
            null

        val state = SharingState(task, status, options, shareData, response)

        val presavedResponse = state.response
        // A response is present on retry intents from onSharingDone. Online, both flags are
        // cleared and the success notification follows; offline, facebookShared is set and the
        // error notification is posted again.
        if (presavedResponse != null) {
            if (NetworkUtil.isNetworkAvailable(this)) {
                state.status.facebookShared = false
                state.status.twitterShared = false
                this.onSharingDone(state)
            } else {
                state.status.facebookShared = true
                this.onSharingDone(state)
            }
        } else {
            val listener = SharingNetworkListener(state)
            val input = shareData
            // Without share data nothing is done and no notification is posted.
            if (input != null) {
                // the footer option has no effect here
                if (options!!.showFooter) {
                }
                // a placeholder response is built locally instead of being requested
                val response = CombinedSocialMediaPostResponse()
                response.generalShareMessage = ""
                response.setRawResponse(
                        "{\"facebook\":{\"url\":\"" + "http://=" +
                                "\",\"post\":{\"name\":\" \"}},\"twitter\":{\"message\":\"\"},\"gplus\":{\"message\":\"\"},\"generalShareMessage\":\"\"}")
                val whatever = SocialMediaPostResponse()
                whatever.message = ""
                whatever.url = "http://="
                val empty = SocialMediaPostResponse()
                empty.message = ""
                empty.url = ""

                response.gplus = empty
                response.facebook = whatever
                response.twitter = whatever

                // This response passes the 200 and type checks in onSuccess, so sanitizeLinks and
                // the task branch run on it. The empty gplus url is skipped by the isEmpty check.
                listener.onSuccess(200, response)
            }
        }
    }

    /**
     * Both branches post id 2049, so each new result replaces the previous notification.
     */
    fun onSharingDone(state: SharingState) {

        state.status.run {
            if (!twitterShared && !facebookShared) {
                Log.i(TAG, "onSharingDone, all succeded")

                val notification = CompatibleNotificationBuilder(this@SharingService)
                notification.notificationBuilder.setSmallIcon(R.drawable.ic_stat_notification)
                notification.setText(getString(R.string.sharing_success))

                val finalStrings = ArrayList<String>()

                val sharingTargetsStr = TextUtils.join(", ", finalStrings)
                notification.setTitle(getString(R.string.sharing_succeeded_for_provider, sharingTargetsStr))

                // The application context must implement AppStartConfigProvider and return a
                // config, otherwise the cast or !! throws.
                val context = applicationContext as AppStartConfigProvider
                val activityClass = context.getAppStartConfig()!!.getFirstActivityClass()
                // Request code 0 with FLAG_UPDATE_CURRENT makes repeated notifications update one
                // shared PendingIntent.
                val intent = PendingIntent.getActivity(this@SharingService, 0, Intent(this@SharingService, activityClass), PendingIntent.FLAG_UPDATE_CURRENT)
                notification.notificationBuilder.setContentIntent(intent)

                val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                val builtNotification = notification.notificationBuilder.build()
                // FLAG_AUTO_CANCEL dismisses the notification when it is tapped.
                builtNotification.flags = builtNotification.flags or Notification.FLAG_AUTO_CANCEL
                notificationManager.notify(2049, builtNotification)
            } else {
                Log.i(TAG, "onSharingDone, an error occured")

                // The retry intent carries the whole state with task 2 back into onHandleIntent,
                // which takes the saved-response path when the response is non-null.
                val intent = Intent(this@SharingService, SharingService::class.java)
                intent.putExtra("intent_extra_combined_social_media_response", state.response)
                intent.putExtra("intent_extra_sharing_options", state.options)
                intent.putExtra("intent_extra_sharing_status", state.status)
                intent.putExtra("intent_extra_sharing_data", state.share)
                intent.putExtra("intent_extra_task", 2)

                val notification = CompatibleNotificationBuilder(this@SharingService)
                notification.notificationBuilder.setSmallIcon(R.drawable.ic_stat_notification)

                val finalStrings = java.util.ArrayList<String>()
                val notSharedStrings = java.util.ArrayList<String>()
                val options = state.options
                // options!! requires options in the state; retries keep them through the options
                // extra.
                if (options!!.showBorder) {
                    notSharedStrings.add(getString(R.string.facebook))
                }

                val sharingTargetsStr = TextUtils.join(", ", finalStrings)
                val errorTargetsStr = TextUtils.join(", ", notSharedStrings)

                // The first flag that is set picks the title, so facebookShared wins over
                // twitterShared.
                if (facebookShared) {
                    notification.setText(getString(R.string.sharing_error_title))
                    notification.setTitle(getString(R.string.network_error_occured))
                } else if (twitterShared) {
                    notification.setText(getString(R.string.sharing_error_title))
                    notification.setTitle(getString(R.string.sharing_not_completed))
                } else if (notSharedStrings.isEmpty()) {
                    notification.setText(getString(R.string.sharing_error_title))
                    notification.setTitle(getString(R.string.sharing_failed_for_provider, sharingTargetsStr))
                } else {
                    notification.setText(getString(R.string.sharing_failed_for_provider, sharingTargetsStr))
                    notification.setTitle(getString(R.string.sharing_succeeded_for_provider, errorTargetsStr))
                }

                // getService restarts this service directly when the retry action is tapped.
                val pi = PendingIntent.getService(this@SharingService, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT)
                notification.notificationBuilder.addAction(R.drawable.ic_sync, getString(R.string.retry), pi)

                val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                notificationManager.notify(2049, notification.notificationBuilder.build())
            }
        }
    }

    interface FetchLinkShareUrlListener {
        fun onUrlFetched(url: String)
        fun onError()
    }

    companion object {
        /**
         * Also names the IntentService worker thread through the constructor argument.
         */
        val TAG: String = SharingService::class.java.simpleName

        /** Starts the posting of [share] with default options (the service reads both extras). */
        @JvmStatic
        fun createIntent(context: Context, share: Share): Intent =
            Intent(context, SharingService::class.java)
                .putExtra("intent_extra_sharing_data", share)
                .putExtra("intent_extra_sharing_options", SharingOptions())
    }
}
