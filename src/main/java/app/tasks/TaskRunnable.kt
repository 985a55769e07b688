/*
 * Runs one of twenty-four actions chosen by an integer kind, casting the untyped target and
 * argument to the types that kind expects, so a kind paired with the wrong objects throws when run
 * rather than when built. Thirteen kinds, the fallback among them, only hand the pair to a method
 * of a library or app class. The others act directly: heartbeat logging, a relogin dialog, tab
 * selection, leaderboard row animation, registration scrolling, a toast, web view insertion, image
 * overlays, warm-up status, item progress and view removal. Runs share nothing beyond the three
 * fields.
 */
package app.tasks

import android.app.Activity
import android.app.job.JobParameters
import android.content.Intent
import android.graphics.Rect
import android.graphics.SurfaceTexture
import android.graphics.drawable.Drawable
import android.media.AudioTrack
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.facebook.internal.FetchedAppSettingsManager
import com.facebook.internal.instrument.crashshield.CrashShieldHandler
import com.facebook.login.LoginLogger
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService
import com.google.android.exoplayer2.audio.AudioRendererEventListener
import com.google.android.exoplayer2.audio.DefaultAudioSink
import com.google.android.exoplayer2.ui.n_2
import com.google.android.exoplayer2.util.ConditionVariable
import com.google.android.exoplayer2.util.NetworkTypeObserver
import com.google.android.exoplayer2.util.Util
import com.google.android.exoplayer2.video.VideoRendererEventListener
import com.google.android.exoplayer2.video.VideoSize
import com.google.android.exoplayer2.video.spherical.SphericalGLSurfaceView
import com.google.android.material.tabs.TabLayout
import com.google.common.util.concurrent.ListenableFuture
import com.google.common.util.concurrent.SettableFuture
import com.dradatro.android.appstart.handler.impl.BackgroundAppStartChecksHandler
import com.dradatro.android.followers.connections.view.ConnectionManagementActivity
import com.dradatro.android.leaderboard.feature.view.LeaderboardActivity
import com.dradatro.android.leaderboard.feature.view.RankAdapter
import com.dradatro.android.login.databinding.ExplicitTermsAndConditionContainerBinding
import com.dradatro.android.login.databinding.FragmentRegistrationBinding
import com.dradatro.android.login.google.GoogleLoginFragment
import com.dradatro.android.login.registration.RegistrationFragment
import com.dradatro.android.login.sso.dradatro.AccountAuthenticator
import com.dradatro.android.navigation.view.BottomNavigationView
import com.dradatro.android.results.features.workout.duringworkout.Action
import com.dradatro.android.results.features.workout.duringworkout.DuringWorkoutActivity
import com.dradatro.android.results.features.workout.items.base.BaseItemFragment
import com.dradatro.android.results.features.workout.items.fragments.StartWorkoutItemFragment
import com.dradatro.android.results.lite.R
import com.dradatro.android.results.util.hasView
import com.dradatro.android.ui.webview.WebViewWithCallbacks
import com.dradatro.android.user2.accessor.DefaultUserPropertyAccessor
import org.greenrobot.eventbus.util.AsyncExecutor

/** Runs one of several posted actions, chosen by [kind], on [target] with [argument]. */
class TaskRunnable(
    val kind: Int,
    val target: Any?,
    val argument: Any?
) : Runnable {

    /**
     * The kind is fixed at construction, so an instance repeats the same action on every run; any
     * value outside 0 to 22, negatives included, reaches the AsyncExecutor branch.
     */
    override fun run() {
        when (kind) {
            0 -> {
                val callback = target as FetchedAppSettingsManager.FetchedAppSettingsCallback
                callback.b()
            }
            1 -> {
                val logger = target as LoginLogger
                val extras = argument as Bundle
                // The heartbeat is logged only when CrashShieldHandler.b returns false for
                // LoginLogger, and a throwable from the logging call goes to CrashShieldHandler.a
                // instead of escaping run.
                if (!CrashShieldHandler.b(LoginLogger::class.java)) {
                    try {
                        logger.b.b(extras, "fb_mobile_login_heartbeat")
                    } catch (throwable: Throwable) {
                        CrashShieldHandler.a(LoginLogger::class.java, throwable)
                    }
                }
            }
            2 -> {
                val service = target as JobInfoSchedulerService
                JobInfoSchedulerService.a(service, argument as JobParameters)
            }
            3 -> {
                val message = argument as String
                val dispatcher = target as AudioRendererEventListener.EventDispatcher
                AudioRendererEventListener.EventDispatcher.g(dispatcher, message)
            }
            4 -> {
                val track = target as AudioTrack
                val condition = argument as ConditionVariable
                DefaultAudioSink.a(track, condition)
            }
            5 -> {
                NetworkTypeObserver.a(target as NetworkTypeObserver, argument as NetworkTypeObserver.Listener)
            }
            6 -> {
                // Generic type arguments are erased at run time, so these casts check only that
                // both objects are futures, not what they hold.
                @Suppress("UNCHECKED_CAST")
                Util.c(target as SettableFuture<Any?>, argument as ListenableFuture<Any?>)
            }
            7 -> {
                val message = argument as String
                val dispatcher = target as VideoRendererEventListener.EventDispatcher
                VideoRendererEventListener.EventDispatcher.b(dispatcher, message)
            }
            8 -> {
                val size = argument as VideoSize
                val dispatcher = target as VideoRendererEventListener.EventDispatcher
                VideoRendererEventListener.EventDispatcher.h(dispatcher, size)
            }
            9 -> {
                val error = argument as Exception
                val dispatcher = target as VideoRendererEventListener.EventDispatcher
                VideoRendererEventListener.EventDispatcher.c(dispatcher, error)
            }
            10 -> {
                val view = target as SphericalGLSurfaceView
                SphericalGLSurfaceView.a(view, argument as SurfaceTexture)
            }
            11 -> {
                val activity = target as Activity
                val handler = argument as BackgroundAppStartChecksHandler
                // A finishing activity should not host a new dialog, so nothing is shown then and
                // the OK listener is never built.
                if (!activity.isFinishing) {
                    val titleId: Int
                    val messageId: Int
                    // Users signed in with Facebook get the expired-login wording; everyone else
                    // gets the changed-credentials wording.
                    if (handler.userRepo.loggedInWithFacebook()) {
                        titleId = R.string.facebook_login_expired
                        messageId = R.string.facebook_relogin_message
                    } else {
                        titleId = R.string.credentials_changed_relogin_title
                        messageId = R.string.credentials_changed_relogin_message
                    }
                    // With setCancelable(false), back presses and outside touches don't close the
                    // dialog, so the OK button, whose listener is built from this activity and
                    // handler, is the only way out.
                    val builder = AlertDialog.Builder(activity)
                        .setTitle(titleId)
                        .setMessage(messageId)
                        .setCancelable(false)
                        .setPositiveButton(R.string.simple_dialog_button_ok, n_2(1, activity, handler))
                    try {
                        builder.show()
                    } catch (e: Exception) {
                        // A failure to show the dialog is ignored.
                    }
                }
            }
            12 -> {
                val activity = target as ConnectionManagementActivity
                val tab = argument as TabLayout.Tab
                val connectionsAdapter = activity.connectionsAdapter
                val position = tab.position
                // The tab position indexes the adapter's fragments directly, so both must keep the
                // same order, and onTabSelected reaches only a fragment currently added to its
                // host.
                val fragment = connectionsAdapter.fragments[position]
                if (fragment.isAdded()) {
                    fragment.viewModel.onTabSelected()
                }
            }
            13 -> {
                val rv = target as RecyclerView
                val activity = argument as LeaderboardActivity
                rv.setVisibility(View.VISIBLE)
                activity.stickyLoaded = true
                // Only rows on screen are animated, from the first to the last visible adapter
                // position.
                var index = activity.layoutManager.findFirstVisibleItemPosition()
                val lastIndex = activity.layoutManager.findLastVisibleItemPosition()
                // size is a float so that d / size below gives a fraction, not integer division;
                // visible positions 3 to 7 give size 5.
                val size = (lastIndex - index + 1).toFloat()
                var d = 0
                if (index <= lastIndex) {
                    while (true) {
                        val viewHolder = rv.findViewHolderForAdapterPosition(index)
                        // Rows without a holder, or whose holder isn't a RankAdapter.ViewHolder,
                        // are skipped but still advance d, so later rows keep their spacing.
                        val rankVh = if (viewHolder is RankAdapter.ViewHolder) viewHolder else null
                        val duration = rv.getResources()
                            .getInteger(R.integer.leaderboard_page_animation_item_duration)
                        // Each row starts base delay times d later and from an offset proportional
                        // to d / size: with size 5 and a 100 px translation, the third row (d 2)
                        // starts 40 px lower and after twice the base delay.
                        val offset =
                            rv.getResources()
                                .getInteger(R.integer.leaderboard_page_animation_item_base_delay) * d
                        val translation =
                            d / size * rv.getResources()
                                .getDimensionPixelSize(R.dimen.leaderboard_page_animation_item_translation)
                        if (rankVh != null) {
                            rankVh.itemView.setAlpha(0.0f)
                            rankVh.itemView.setTranslationY(translation)
                            rankVh.itemView.animate().alpha(1.0f)
                                .setDuration(duration.toLong()).setStartDelay(offset.toLong())
                                .translationY(0.0f)
                                .start()
                        }
                        // Breaking on equality, after lastIndex has been handled, keeps the last
                        // visible row in the animation.
                        if (index == lastIndex) {
                            break
                        }
                        index++
                        d++
                    }
                }
            }
            14 -> {
                GoogleLoginFragment.handleSignInResult(
                    target as GoogleLoginFragment,
                    argument as Intent
                )
            }
            15 -> {
                val binding = target as FragmentRegistrationBinding
                val fragment = argument as RegistrationFragment
                val confirmPasswordField = binding.confirmPasswordField
                // Scrolling is adjusted only while the confirm-password input holds focus; a
                // missing field or edit text counts as not focused.
                val isFocused =
                    if (confirmPasswordField != null && confirmPasswordField.editText?.isFocused == true) {
                        true
                    } else {
                        false
                    }
                if (isFocused) {
                    val scrollView = binding.scrollView
                    val strengthIndicator = binding.passwordStrengthIndicator
                    val hitRect = Rect()
                    // getDrawingRect gives the visible region shifted by the current scroll, and
                    // the indicator counts as visible only when it lies strictly between that
                    // region's top and bottom.
                    scrollView.getDrawingRect(hitRect)
                    val isScrollViewVisible =
                        (hitRect.top < strengthIndicator.top) && (hitRect.bottom > strengthIndicator.bottom)
                    if (!isScrollViewVisible) {
                        // The new scroll puts the indicator's bottom plus the xs spacing at the
                        // viewport's bottom edge: bottom 900, spacing 8 and height 600 scroll to y
                        // 308.
                        scrollView.scrollTo(
                            0,
                            strengthIndicator.bottom + fragment.getResources()
                                .getDimensionPixelSize(com.dradatro.android.zendesk.R.dimen.spacing_xs) - scrollView.height
                        )
                    }
                }
            }
            16 -> {
                val message = argument as String
                val authenticator = target as AccountAuthenticator
                Toast.makeText(authenticator.context, message, Toast.LENGTH_SHORT).show()
            }
            17 -> {
                val binding = target as ExplicitTermsAndConditionContainerBinding
                val webViewWithCallbacks = argument as WebViewWithCallbacks
                // Index 0 makes the web view the first child, so it is drawn before, and so
                // beneath, any overlapping siblings.
                binding.container.addView(webViewWithCallbacks, 0)
            }
            18 -> {
                val view = target as ImageView
                val drawable = argument as Drawable
                // Clearing first leaves exactly one drawable in the overlay, drawn over the image
                // without affecting layout, so repeated runs replace it instead of stacking.
                view.getOverlay().clear()
                view.getOverlay().add(drawable)
            }
            19 -> {
                val workoutView = target as DuringWorkoutActivity
                val workoutLoadedAction = argument as Action.WorkoutLoaded
                // A null pager adapter yields a null fragment, which fails the type check below
                // and ends this action.
                val currentPageFragment: BaseItemFragment? =
                    workoutView.pagerAdapter?.getFragmentAt(workoutView.binding.viewPager.getCurrentItem())
                if (currentPageFragment is StartWorkoutItemFragment) {
                    val message =
                        if (workoutLoadedAction.resumed) R.string.warmup_skipped else R.string.warmup_finished
                    var result = false
                    val workoutItem = currentPageFragment.startWorkoutItem
                    // The status is shown only when the start item is not enabled and hasView
                    // holds for the fragment, since its binding's views are touched next.
                    if (!workoutItem.enabled && hasView(currentPageFragment)) {
                        result = true
                    }
                    if (result) {
                        val itemBinding = currentPageFragment.binding
                        itemBinding.warmupStatusText.setVisibility(View.VISIBLE)
                        itemBinding.warmupStatusText.setText(message)
                        itemBinding.warmupStatusIndicator.setVisibility(View.VISIBLE)
                    }
                }
            }
            20 -> {
                val base = target as BaseItemFragment
                val savedInstanceState = argument as Bundle?
                val progress = base.computeProgress()
                base.progress = progress
                // With no saved state, or with forceInitialState set, the initial-state progress
                // is set to 1.0; with saved state, this and the restored-state call below can both
                // run.
                if (savedInstanceState == null || base.forceInitialState) {
                    base.setInitialStateProgress(1.0f)
                }
                // Restored progress is set only when there is saved state and shouldRestoreState
                // agrees, so a fresh start never reaches it.
                if (savedInstanceState != null && base.shouldRestoreState()) {
                    base.setRestoredStateProgress(1.0f)
                }
            }
            21 -> {
                val viewGroup = target as ViewGroup
                val view = argument as View
                viewGroup.removeView(view)
            }
            22 -> {
                val accessor = argument as DefaultUserPropertyAccessor
                // target is passed without a cast, so any object, null included, reaches
                // persistValue together with the accessor.
                DefaultUserPropertyAccessor.persistValue(target, accessor)
            }
            else -> {
                // Any kind without its own branch must carry an AsyncExecutor and a RunnableEx, or
                // these casts throw.
                val asyncExecutor = target as AsyncExecutor
                val runnable = argument as AsyncExecutor.RunnableEx
                AsyncExecutor.a(asyncExecutor, runnable)
            }
        }
    }
}
