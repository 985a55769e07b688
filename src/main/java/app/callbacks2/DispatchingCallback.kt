package app.callbacks2

import android.graphics.Bitmap
import android.net.Uri
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import app.dispatch.DelegatingCallback
import com.zenvoto.config.DefaultConfigInternal
import com.zenvoto.config.`DefaultConfigInternal$fetchRemoteConfig$1`
import com.zenvoto.core.api.result.CompletionListener
import com.zenvoto.core.api.result.ResultListener
import com.zenvoto.core.api.result.Try
import com.zenvoto.core.request.model.RequestMethod
import com.zenvoto.core.request.model.RequestModel
import com.zenvoto.mobileengage.MobileEngageRequestContext
import com.facebook.GraphRequest
import com.facebook.appevents.codeless.ViewIndexingTrigger
import com.facebook.appevents.internal.FileDownloadTask
import com.facebook.appevents.ml.Model
import com.facebook.appevents.ml.ModelManager
import com.facebook.internal.PlatformServiceClient
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard
import com.google.android.exoplayer2.DeviceInfo
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.Tracks
import com.google.android.exoplayer2.analytics.AnalyticsListener
import com.google.android.exoplayer2.analytics.DefaultAnalyticsCollector
import com.google.android.exoplayer2.audio.AudioAttributes
import com.google.android.exoplayer2.metadata.Metadata
import com.google.android.exoplayer2.source.TrackGroup
import com.google.android.exoplayer2.text.CueGroup
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.trackselection.TrackSelectionParameters
import com.google.android.exoplayer2.util.FlagSet
import com.google.android.exoplayer2.util.ListenerSet
import com.google.android.exoplayer2.video.VideoSize
import com.google.android.gms.auth.api.credentials.Credential
import com.google.android.gms.auth.api.credentials.CredentialRequest
import com.google.android.gms.auth.api.credentials.CredentialsClient
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Tasks
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.tasks.OnCompleteListener
import com.google.android.play.core.tasks.Task
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler
import com.dradatro.android.crm.activity.AppReviewActivity
import com.dradatro.android.login.registration.Password
import com.dradatro.android.login.smartlock.CredentialsRepo
import com.dradatro.android.login.smartlock.SmartLockCredentials
import com.dradatro.android.results.lite.R
import com.dradatro.android.sharing.screen.interactor.SharingInteractor
import com.dradatro.android.user2.UserServiceLocator
import com.dradatro.android.userprofile.features.socialprofile.view.SocialProfileActivity
import com.dradatro.android.userprofile.features.socialprofile.viewmodel.Tab
import io.reactivex.CompletableEmitter
import io.reactivex.CompletableOnSubscribe
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import java.io.File
import java.io.FileOutputStream
import java.util.Date
import java.util.concurrent.ExecutionException
import java.util.concurrent.TimeUnit

/**
 * Shared callback implementation; [index] selects the target where one interface
 * serves several call sites, [first] and [second] are the captured values.
 */
class DispatchingCallback(
    val index: Int,
    val first: Any?,
    val second: Any?
) : ResultListener<Try<String>>, ViewIndexingTrigger.OnShakeListener,
    FileDownloadTask.Callback,
    PlatformServiceClient.CompletedListener,
    SynchronizationGuard.CriticalSection<Any?>,
    ListenerSet.Event<Any>,
    ListenerSet.IterationFinishedEvent<Any>,
    DefaultTrackSelector.TrackInfo.Factory<Nothing>,
    Continuation<Any, Any>,
    GraphRequest.GraphJSONObjectCallback,
    OnCompleteListener<Any>,
    SingleOnSubscribe<Any>,
    CompletableOnSubscribe,
    TabLayoutMediator.TabConfigurationStrategy {

    /**
     * Both g and f are assigned before h runs, so whatever h runs sees this file and model. When h
     * is null, nothing runs.
     */
    override fun a(f: File) {
        val handler = first as ModelManager.TaskHandler
        val model = second as Model
        handler.g = model
        handler.f = f
        handler.h?.run()
    }

    /**
     * A result with a signature starts a second request, and that response is checked against the
     * signature by RemoteConfigVerifier. An error calls c() and reports the cause. If the Try
     * carries both a result and an error, both branches run.
     */
    override fun b(t: Try<String>) {
        val defaultConfigInternal = first as DefaultConfigInternal
        val completionListener = second as CompletionListener?
        val signature = t.result
        if (signature != null) {
            val verifier = RemoteConfigVerifier(defaultConfigInternal, signature, completionListener)
            val requestContext: MobileEngageRequestContext = defaultConfigInternal.e.a
            val builder = RequestModel.Builder(requestContext.f, requestContext.g)
            builder.b = RequestMethod.GET
            // The request path is the fixed base with requestContext.a appended.
            builder.c("https://mobile-sdk-config.gservice.zenvoto.net/" + requestContext.a)
            val model = builder.a()
            val callback = `DefaultConfigInternal$fetchRemoteConfig$1`(verifier)
            defaultConfigInternal.d.b(model, callback)
        }
        val errorCause = t.errorCause
        if (errorCause != null) {
            defaultConfigInternal.c()
            completionListener?.a(errorCause)
        }
    }

    override fun create(
        i: Int,
        group: TrackGroup,
        support: IntArray
    ): List<Nothing> {
        // Index 17 expects second to be a String? for d; any other index expects an IntArray for
        // c. A mismatched index fails with ClassCastException.
        return when (index) {
            17 -> DefaultTrackSelector.d(
                first as DefaultTrackSelector.Parameters,
                second as String?,
                i,
                group,
                support
            )
            else -> DefaultTrackSelector.c(
                first as DefaultTrackSelector.Parameters,
                second as IntArray,
                i,
                group,
                support
            )
        } as List<Nothing>
    }

    override fun e(emitter: CompletableEmitter) {
        val credentials = first as SmartLockCredentials
        val repo = second as CredentialsRepo
        val accountType = credentials.smartLockAccountType
        // Without an account type there is nothing to save, so the completable finishes
        // successfully.
        if (accountType == null) {
            emitter.onComplete()
        } else {
            val builder = Credential.Builder(credentials.loginId)
            val profilePicUri = credentials.profilePicUri
            // An empty picture string is skipped, so no empty Uri is set on the credential.
            if (profilePicUri != null && profilePicUri.length != 0) {
                builder.setProfilePictureUri(Uri.parse(profilePicUri))
            }
            // Only the "password" type carries a password. Every other type gets a display name
            // and an account type instead.
            if (accountType == "password") {
                val password: Password? = credentials.password
                builder.setPassword(password?.password)
            } else {
                val appContext = repo.appContext
                // 2 = Facebook login, 3 and 6 = Google login
                val loginType = (UserServiceLocator.getUserRepo3().loginType.invoke() as Number).toInt()
                // Login types 2, 3 and 6 show a provider label; any other type falls back to the
                // stored account name.
                builder.setName(
                    if (loginType != 2) (if (loginType != 3 && loginType != 6) (UserServiceLocator.getUserRepo3().accountName.invoke() as String) else appContext.getString(
                        R.string.login_provider_google
                    )) else appContext.getString(R.string.login_provider_facebook)
                )
                builder.setAccountType(accountType)
            }
            // This blocks the subscribing thread for up to 5 seconds. A timeout or interruption
            // lands in the Throwable branch and is emitted as an error.
            try {
                Tasks.await(
                    (repo.credentialsClient.value as CredentialsClient)
                        .save(builder.build()),
                    5L,
                    TimeUnit.SECONDS
                )
                emitter.onComplete()
            } catch (e: ExecutionException) {
                // ExecutionException wraps the save failure, so the underlying cause is emitted.
                // The wrapper itself is emitted only when it has no cause.
                val cause = e.cause
                emitter.onError(cause ?: e)
            } catch (throwable: Throwable) {
                emitter.onError(throwable)
            }
        }
    }

    override fun execute(): Any? {
        // Index 4 expects an Iterable for g; any other index expects a Map for c.
        return when (index) {
            4 -> Uploader.g(
                first as Uploader,
                second as Iterable<*>
            )
            else -> Uploader.c(
                first as Uploader, second as Map<*, *>
            )
        }
    }

    override fun g(emitter: SingleEmitter<Any>) {
        when (index) {
            22 -> {
                val accountTypes = first as MutableSet<String>
                val repo = second as CredentialsRepo
                val requestBuilder = CredentialRequest.Builder()
                if (accountTypes.contains("password")) {
                    requestBuilder.setPasswordLoginSupported(true)
                }
                // This mutates the captured set, so the caller's set no longer contains "password"
                // afterwards. Password login is requested through the flag above instead of as an
                // account type.
                accountTypes.remove("password")
                val request = requestBuilder.setAccountTypes(*accountTypes.toTypedArray()).build()
                (repo.credentialsClient.value as CredentialsClient).request(request)
                    .addOnCompleteListener(com.zenvoto.mobileengage.geofence.a_2(1, emitter, repo))
            }
            else -> {
                val interactor = first as SharingInteractor
                val source = second as Bitmap
                val context = interactor.context
                try {
                    // Current milliseconds in the name keep repeated shares from overwriting each
                    // other, unless two land in the same millisecond. Files are not removed here.
                    val file = File(
                        context.getCacheDir(),
                        "share_" + System.currentTimeMillis() + ".jpg"
                    )
                    val fileOutputStream = FileOutputStream(file)
                    // Quality 100 is the highest JPEG quality setting.
                    source.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream)
                    fileOutputStream.flush()
                    fileOutputStream.close()
                    // The authority is the package name plus ".SharingFileProvider", for example
                    // "x.y.SharingFileProvider" for package "x.y".
                    emitter.onSuccess(
                        FileProvider.b(
                            context,
                            file,
                            context.getPackageName() + ".SharingFileProvider"
                        )
                    )
                } catch (exception: Exception) {
                    emitter.onError(exception)
                }
            }
        }
    }

    override fun invoke(o: Any) {
        val eventTime = first as AnalyticsListener.EventTime
        // The index selects the expected type of second; first is always the EventTime. Any
        // unlisted index treats second as a List for s.
        when (index) {
            6 -> DefaultAnalyticsCollector.D(
                eventTime, second as Metadata, o as AnalyticsListener
            )
            7 -> DefaultAnalyticsCollector.m(
                eventTime,
                second as DeviceInfo,
                o as AnalyticsListener
            )
            8 -> DefaultAnalyticsCollector.g(
                eventTime,
                second as TrackSelectionParameters, o as AnalyticsListener
            )
            10 -> DefaultAnalyticsCollector.h(
                eventTime,
                second as VideoSize, o as AnalyticsListener
            )
            11 -> DefaultAnalyticsCollector.Z(
                eventTime,
                second as Tracks, o as AnalyticsListener
            )
            12 -> DefaultAnalyticsCollector.L(
                eventTime,
                second as AudioAttributes, o as AnalyticsListener
            )
            13 -> DefaultAnalyticsCollector.S(
                eventTime,
                second as Player.Commands, o as AnalyticsListener
            )
            14 -> DefaultAnalyticsCollector.N(
                eventTime,
                second as CueGroup, o as AnalyticsListener
            )
            15 -> DefaultAnalyticsCollector.t(
                eventTime,
                second as PlaybackParameters, o as AnalyticsListener
            )
            else -> DefaultAnalyticsCollector.s(
                eventTime,
                second as List<*>, o as AnalyticsListener
            )
        }
    }

    override fun onComplete(task: Task<Any>) {
        val reviewManager = first as ReviewManager
        val activity = second as AppReviewActivity
        // When the review info cannot be obtained, the activity finishes at once. Otherwise the
        // launch result goes to a DelegatingCallback with index 24.
        if (task.isSuccessful()) {
            val launchTask = reviewManager.launchReviewFlow(
                activity,
                task.getResult() as ReviewInfo
            )
            launchTask.addOnCompleteListener(
                DelegatingCallback(
                    activity, 24
                )
            )
        } else {
            activity.finish()
        }
    }

    override fun onConfigureTab(tab: TabLayout.Tab, i: Int) {
        val activity = first as SocialProfileActivity
        val tabs = second as List<Tab>
        // i is the tab position and must be within tabs, otherwise get throws
        // IndexOutOfBoundsException.
        tab.setIcon(ContextCompat.getDrawable(activity, tabs.get(i).iconResId))
        val descriptionId = tabs.get(i).contentDescriptionResId
        // A tab without a description resource gets a null content description.
        tab.setContentDescription(descriptionId?.let { activity.getString(it.toInt()) })
    }

    override fun then(task: com.google.android.gms.tasks.Task<Any>): Any {
        return ConfigFetchHandler.c(
            first as ConfigFetchHandler,
            second as Date,
            task
        )
    }

    /**
     * This overload also receives the FlagSet and forwards it unchanged with the captured
     * collector and player.
     */
    override fun invoke(o: Any, set: FlagSet) {
        DefaultAnalyticsCollector.h0(
            first as DefaultAnalyticsCollector,
            second as Player,
            o as AnalyticsListener,
            set
        )
    }
}
