/*
 * Bundles many unrelated deferred actions into one Runnable: kind picks a branch in run, and
 * target, argument and payload are cast to the types that branch needs. A wrong type, or a null
 * where a non-null cast is made, throws only when run executes, not when the task is built. The
 * secondary constructor fixes kind 11. Branches share no state and work only on the objects passed
 * in.
 */
package app.tasks

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.lorvidex.events.utils.EventDataState
import com.lorvidex.events.utils.redux.DataStore
import com.zenvoto.core.activity.ActivityLifecycleActionRegistry
import com.zenvoto.core.api.result.CompletionListener
import com.zenvoto.core.request.RequestManager
import com.zenvoto.core.request.model.RequestModel
import com.zenvoto.core.util.log.Logger
import com.zenvoto.core.util.log.entry.CrashLog
import com.zenvoto.core.worker.DelegatorCompletionHandler
import com.zenvoto.mobileengage.iam.OverlayInAppPresenter
import com.zenvoto.mobileengage.iam.webview.IamWebViewCreationFailedException
import com.zenvoto.mobileengage.iam.webview.MessageLoadedListener
import com.facebook.FacebookException
import com.facebook.FacebookServiceException
import com.facebook.login.CustomTabLoginMethodHandler
import com.facebook.login.LoginClient
import com.facebook.login.NativeAppLoginMethodHandler
import com.google.android.exoplayer2.Format
import com.google.android.exoplayer2.audio.AudioRendererEventListener
import com.google.android.exoplayer2.decoder.DecoderReuseEvaluation
import com.google.android.exoplayer2.drm.DrmSessionEventListener
import com.google.android.exoplayer2.source.MediaLoadData
import com.google.android.exoplayer2.source.MediaSourceEventListener
import com.google.android.exoplayer2.util.Util
import com.google.android.exoplayer2.video.VideoRendererEventListener
import com.google.android.gms.common.util.BiConsumer
import com.google.android.material.snackbar.Snackbar
import com.google.common.util.concurrent.AsyncFunction
import com.google.common.util.concurrent.ListenableFuture
import com.google.common.util.concurrent.SettableFuture
import com.google.firebase.remoteconfig.internal.ConfigContainer
import com.google.firebase.remoteconfig.internal.ConfigGetParameterHandler
import com.dradatro.android.common.ui.layout.PromoCodeDialog
import com.dradatro.android.login.sso.dradatro.SsoSnackbarLifeCycleObserver
import com.dradatro.android.results.lite.R
import com.dradatro.android.tracking.events.ReportScreenViewEvent
import com.dradatro.android.ui.avatar.AvatarImageHelper
import com.dradatro.android.ui.components.dialog.RtDialog
import com.dradatro.android.user2.UserRepo

import org.greenrobot.eventbus.EventBus

/** Runs one of several deferred callbacks, chosen by [kind]. */
class RunnableTask(val target: Any?, val kind: Int, val argument: Any?, val payload: Any?) : Runnable {

    constructor(future: SettableFuture<*>, payload: Runnable, argument: Any?)
            : this(future, 11, argument, payload)

    override fun run() {
        when (kind) {
            // The action first passes through each transform in list order. The result is then
            // folded through the state reducers, starting from the current state: transforms f
            // then g feed g(f(argument)) to every reducer.
            0 -> {
                val store = target as DataStore
                val onComplete = payload as Function0<*>?
                var action = argument
                for (transform in store.actionTransforms as List<Function1<Any?, Any?>>) {
                    action = transform.invoke(action)
                }
                var state: Any? = store.state
                for (reducer in store.stateReducers as List<Function2<Any?, Any?, Any?>>) {
                    state = reducer.invoke(state, action)
                }
                // The cast throws if the last reducer returns something other than EventDataState.
                // State is replaced and published only when the result is non-null and not equal
                // to the current state, so an equal result publishes nothing.
                val eventState = state as EventDataState?
                if (eventState != null && eventState != store.state) {
                    store.state = eventState
                    store.publishOutcome()
                }
                // Data is folded the same way but on its own, so one run can publish twice, once
                // for state and once for data. onComplete runs after both, even when nothing
                // changed.
                var data: Any? = store.data
                for (reducer in store.reducers as List<Function2<Any?, Any?, Any?>>) {
                    data = reducer.invoke(data, action)
                }
                if (data != null && data != store.data) {
                    store.data = data
                    store.publishOutcome()
                }
                onComplete?.invoke()
            }
            1 -> {
                val registry = target as ActivityLifecycleActionRegistry
                val lifecycleEvents = argument as List<*>
                val activity = payload as Activity
                // Both lists are merged into a new list, filtered against lifecycleEvents and
                // sorted by priority. sortedBy is stable, so equal priorities keep the pending
                // entries first. The loop walks this copy, so removing entries from the source
                // lists inside it does not disturb iteration.
                val actions = registry.c
                val pending = registry.d
                (pending + actions).filter { lifecycleEvents.contains(it.b()) }.sortedBy { it.priority }
                    .forEach {
                        it.a(activity)
                        // After running, entries for which c() is false are dropped from both
                        // source lists; the rest stay for later events.
                        if (!it.c()) {
                            actions.remove(it)
                            pending.remove(it)
                        }
                    }
            }
            2 -> {
                val requestModel = argument as RequestModel
                val completionListener = payload as CompletionListener?
                (target as RequestManager).apply {
                    b.add(requestModel)
                    f.d(requestModel, completionListener)
                    d.run()
                }
            }
            // argument must be a String and payload a non-null Exception; a null payload fails the
            // cast.
            3 -> {
                (target as DelegatorCompletionHandler).b.a(argument as String, payload as Exception)
            }
            4 -> {
                val exception = target as IamWebViewCreationFailedException
                val onMessageLoadedListener = argument as MessageLoadedListener?
                val presenter = payload as OverlayInAppPresenter
                // Logs the failure first, then notifies the listener if one was given, and last
                // sets e to false. e is reset even when there is no listener.
                Logger.Companion.b(CrashLog(exception, null))

                onMessageLoadedListener?.a()

                presenter.e = false
            }
            5 -> {
                val request = argument as LoginClient.Request
                val bundle = payload as Bundle
                (target as CustomTabLoginMethodHandler).apply {
                    // A FacebookException from o, or from the success call to t, leads to a second
                    // call to t that carries the exception and no bundle.
                    try {
                        o(bundle, request)
                        t(request, bundle, null)
                    } catch (e: FacebookException) {
                        t(request, null, e)
                    }
                }
            }
            6 -> {
                val request = argument as LoginClient.Request
                val extras = payload as Bundle
                (target as NativeAppLoginMethodHandler).apply {
                    try {
                        o(extras, request)
                        u(extras, request)
                    } catch (ex: FacebookServiceException) {
                        val requestError = ex.requestError
                        t(request, requestError.d, requestError.a(), requestError.b.toString())
                    } catch (ex: FacebookException) {
                        t(request, null, ex.message, null)
                    }
                }
            }
            // Kinds 7 to 13 only cast the three fields and pass them to a static helper, so the
            // cast types must match each helper's parameters.
            7 -> AudioRendererEventListener.EventDispatcher.e(
                target as AudioRendererEventListener.EventDispatcher,
                argument as Format,
                payload as DecoderReuseEvaluation
            )
            8 -> DrmSessionEventListener.EventDispatcher.e(
                target as DrmSessionEventListener.EventDispatcher,
                argument as DrmSessionEventListener,
                payload as Exception
            )
            9 -> MediaSourceEventListener.EventDispatcher.d(
                target as MediaSourceEventListener.EventDispatcher,
                argument as MediaSourceEventListener,
                payload as MediaLoadData
            )
            10 -> Util.a(target as ListenableFuture<*>, argument as SettableFuture<*>, payload as AsyncFunction<*, *>)
            // Here payload comes before argument, matching the secondary constructor, which stores
            // its Runnable in payload.
            11 -> Util.b(
                target as SettableFuture<*>,
                payload as Runnable,
                argument
            )
            12 -> VideoRendererEventListener.EventDispatcher.i(
                target as VideoRendererEventListener.EventDispatcher,
                argument as Format,
                payload as DecoderReuseEvaluation
            )
            13 -> ConfigGetParameterHandler.a(target as BiConsumer<*, *>, argument as String, payload as ConfigContainer)
            14 -> {
                val promoCodeDialog = target as PromoCodeDialog
                val activity = argument as Activity
                val normalText: String = payload as String

                // Any open promo code dialog is dismissed first, and a null one is skipped. The
                // alert's OK button gets no listener and is set before show.
                promoCodeDialog.dialog?.dismiss()
                val title = activity.getString(R.string.settings_promocode)
                val alert = RtDialog(activity)
                alert.showAlert(title, normalText)
                alert.setPositiveButton(R.string.ok, null)
                alert.show()
            }

            else -> {
                // Any kind not matched above, including negative values, ends up here. It shows a
                // logged-in-as banner in a Snackbar, but only while the activity is not finishing.
                val activity = target as Activity

                val ssoSnackbarLifeCycleObserver = argument as SsoSnackbarLifeCycleObserver

                val rootView = payload as View
                if (!activity.isFinishing) {
                    // The Snackbar is made indefinite and then given a duration of 3000, which
                    // Snackbar reads as milliseconds, so it hides after three seconds.
                    val snack = Snackbar.make(rootView, "", Snackbar.LENGTH_INDEFINITE)
                    snack.duration = 3000
                    val snackbarLayout = snack.view as Snackbar.SnackbarLayout
                    snackbarLayout.setBackgroundColor(
                        ContextCompat.getColor(rootView.context, com.dradatro.android.zendesk.R.color.transparent)
                    )
                    // INVISIBLE hides the default text but keeps its space; the custom view is
                    // later inserted before it at index 0.
                    snackbarLayout.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)?.visibility = View.INVISIBLE

                    // Inflating with a null parent drops the root's layout parameters, so width
                    // and height are set by hand before the view is added.
                    val loggedInView = LayoutInflater.from(activity).inflate(R.layout.view_logged_in_as, null)
                    val imageView = loggedInView.findViewById<ImageView>(R.id.view_logged_in_as_image)
                    val notDestroyed = !activity.isDestroyed
                    val userRepo: UserRepo = ssoSnackbarLifeCycleObserver.userRepo
                    // The avatar is loaded only while the activity is not destroyed; otherwise the
                    // image view is left as inflated.
                    if (notDestroyed) {
                        AvatarImageHelper.loadAvatar(
                            imageView,
                            userRepo.hasAvatar.invoke(),
                            userRepo.avatarUrl.invoke(),
                            userRepo.gender.invoke()
                        )
                    }
                    // The premium badge is made visible only for premium users; otherwise it is
                    // left as inflated.
                    if (userRepo.isPremium.invoke()) {
                        loggedInView.findViewById<ImageView>(R.id.view_logged_in_as_premium_image).visibility = View.VISIBLE
                    }
                    loggedInView.findViewById<TextView>(R.id.view_logged_in_as_label).text =
                        activity.getString(R.string.sso_not_you_logged_in_as_label, userRepo.displayName.invoke())
                    loggedInView.layoutParams = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                    )
                    snackbarLayout.addView(loggedInView, 0)
                    // The screen view event is posted before show, once for each banner that
                    // passes the finishing check.
                    EventBus.getDefault().post(ReportScreenViewEvent("sso_logged_in_as_banner"))
                    snack.show()
                }
            }
        }
    }
}
