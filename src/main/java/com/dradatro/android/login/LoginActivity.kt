/*
 * Hosts the login screens: it renders the view state that the login view model publishes, turns
 * its one-off events into fragment changes, errors and navigation, and plays a looping background
 * video or image. The view model comes from LoginScope and is started from onCreate, or from
 * onActivityResult for request code 12358. Both Rx subscriptions are made in onResume and cleared
 * in onPause, so state and events are handled only while the activity is in the foreground.
 * Sub-flows run as fragments in loginFlowFragmentContainer, and the back button and removeFragment
 * tear them down again. A ReturnSuccess event clears the static LoginScope fields and replaces the
 * task with the app's first activity.
 */
package com.dradatro.android.login

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import com.newrelic.agent.android.api.v2.TraceFieldInterface
import com.newrelic.agent.android.background.ApplicationStateMonitor
import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.tracing.Trace
import com.newrelic.agent.android.tracing.TraceMachine
import com.dradatro.android.appcontextprovider.RtApplication
import com.dradatro.android.appstart.config.AppStartConfig
import com.dradatro.android.common.settings.Settings
import com.dradatro.android.deeplinking.DeepLinkActivity
import com.dradatro.android.imageloader.RtImageLoader
import com.dradatro.android.imageloader.ImageBuilder
import com.dradatro.android.imageloader.transformation.CenterCrop
import com.dradatro.android.imageloader.transition.NoTransition
import com.dradatro.android.kotlinfunctions.mutableLazy
import com.dradatro.android.login.contract.LoginFlowOrigin
import com.dradatro.android.login.databinding.ActivityLoginCoreBinding
import com.dradatro.android.login.view.BackPressHandler
import com.dradatro.android.results.lite.R
import com.dradatro.android.ui.video.TextureVideoView
import com.dradatro.android.util.DeviceUtil
import com.dradatro.android.util.lockPortrait
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.plusAssign
import java.io.IOException
import kotlin.LazyThreadSafetyMode
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest

@Instrumented
class LoginActivity : AppCompatActivity(), TextureVideoView.MediaPlayerListener, TraceFieldInterface {

    private val binding: ActivityLoginCoreBinding by mutableLazy {
        ActivityLoginCoreBinding.inflate(layoutInflater)
    }

    /**
     * Taken from LoginScope when the activity is constructed; this field keeps its reference even
     * after ReturnSuccess nulls LoginScope.viewModel.
     */
    internal val viewModel = LoginScope.getViewModel()
    /**
     * True when the activity is recreated from a saved bundle; it stops the view model and the app
     * start config from being started a second time.
     */
    private var hasSavedState = false
    /**
     * Holds both onResume subscriptions. It is cleared in onPause and onDestroy, so each onResume
     * starts with no earlier subscribers.
     */
    private val disposables = CompositeDisposable()
    /**
     * Built on first use rather than at construction. NONE skips synchronisation, which holds only
     * while all access stays on the main thread.
     */
    private val appStartConfig = lazy(LazyThreadSafetyMode.NONE) { AppStartConfig.from(this) }
    private lateinit var toolbar: Toolbar

    private var wasLogout = false
    /**
     * The asset path last passed to the video view, so repeated view states with the same path do
     * not reload the video.
     */
    private var lastVideoPath: String? = null

    companion object {
        /**
         * With wasLogout the new activity clears the existing task and becomes its root, so back
         * cannot return to logged-in screens. Otherwise it opens over the caller, and the
         * transition animation is suppressed when the caller is an Activity, the only context type
         * that offers overridePendingTransition.
         */
        fun start(context: Context, wasLogout: Boolean) {
            val intent = Intent(context, LoginActivity::class.java)
                .putExtra("wasLogout", wasLogout)

            if (wasLogout) {
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }

            context.startActivity(intent)

            if (!wasLogout && context is Activity) {
                context.overridePendingTransition(0, 0)
            }
        }
    }

    override fun _nr_setTrace(trace: Trace?) {}

    /**
     * Called by the video view once its data source is ready. It clears the window background so
     * the video behind it shows, turns on looping, and forces the player into a paused state if it
     * is not already paused, stopped or ended. It then seeks to 0 and plays again, so playback
     * always begins from the first frame.
     */
    override fun onPlay() {
        window.setBackgroundDrawableResource(com.dradatro.android.zendesk.R.color.transparent)
        with(binding.backgroundVideo) {
            setLooping(true)
            play()
            // pause playback unless it is already paused or stopped
            val currentState = state
            if (currentState != TextureVideoView.State.PAUSE &&
                currentState != TextureVideoView.State.STOP &&
                currentState != TextureVideoView.State.END
            ) {
                state = TextureVideoView.State.PAUSE
                if (mediaPlayer.isPlaying) {
                    mediaPlayer.pause()
                }
            }
            mediaPlayer.seekTo(0)
            play()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Restarts the view model with the logout flag from the launching intent, using the same
        // value read in onCreate.
        if (requestCode == 12358) {
            val wasLogout = intent?.extras?.getBoolean("wasLogout") ?: false
            viewModel.start(wasLogout)
        }
    }

    override fun onBackPressed() {
        val currentFragment = (supportFragmentManager.findFragmentById(R.id.loginFlowFragmentContainer))

        // With no sub-flow fragment showing, back from the providers list returns to the initial
        // view. From any other view it emits FinishActivity, which the onResume event subscription
        // turns into a cancelled result and a normal finish.
        if (currentFragment == null) {
            if (viewModel.lastState.loginViewType == LoginViewType.LoginProviders) {
                viewModel.handleInitialLoginViewState(false)
            } else {
                viewModel.viewEvents.emit(LoginViewEvent.FinishActivity)
            }
        } else {
            // A BackPressHandler that returns false has not consumed the press, so the flow is
            // reset and its fragment removed. A fragment without the interface is always removed.
            if (currentFragment is BackPressHandler) {
                if (!currentFragment.onBackPressed()) {
                    viewModel.reset()
                    removeFragment(currentFragment)
                }
            } else {
                viewModel.reset()
                removeFragment(currentFragment)
            }
            // Hides any spinner the removed or handled flow left on screen.
            viewModel.updateViewState(viewModel.viewState.copy(showProgress = false))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        TraceMachine.startTracing("LoginActivity")
        TraceMachine.enterMethod(null, "LoginActivity#onCreate", null)

        wasLogout = intent?.extras?.getBoolean("wasLogout") ?: false
        hasSavedState = savedInstanceState != null

        // App start work runs only on a fresh launch that is not a return from logout.
        if (!wasLogout && !hasSavedState) {
            appStartConfig.value.onStart()
        }

        // Must precede super.onCreate so that views inflated afterwards use the login theme.
        setTheme(R.style.Theme_Dradatro_Login)
        super.onCreate(savedInstanceState)

        lockPortrait()

        setContentView(binding.root)

        with(binding) {
            toolbar = includedToolbar as Toolbar
            val layoutParams = toolbar.layoutParams as ConstraintLayout.LayoutParams
            // Pushes the toolbar below the status bar, which implies the layout draws behind it.
            layoutParams.topMargin = DeviceUtil.getStatusBarHeight(this@LoginActivity)
        }

        setSupportActionBar(toolbar)

        toolbar.elevation = 0f
        toolbar.background = null

        title = null

        // After recreation the view model already holds its state, and starting it again would
        // restart the flow.
        if (!hasSavedState) {
            viewModel.start(wasLogout)
        }

        TraceMachine.exitMethod()
    }

    override fun onDestroy() {
        super.onDestroy()
        disposables.clear()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // The up arrow appears only in the LoginProviders view. It calls the same view-model
            // handler as the primary login button of another view and returns false, so the press
            // is not marked as consumed.
            viewModel.onLoginWithAdidasClicked()
            return false
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onPause() {
        super.onPause()
        disposables.clear()
    }

    override fun onResume() {
        super.onResume()

        // The view model's resume logic is skipped while a sub-flow fragment is on screen.
        if (supportFragmentManager.findFragmentById(R.id.loginFlowFragmentContainer) == null) {
            viewModel.onResume(wasLogout)
        }

        binding.loginViewsContainer.entryViewClickListener = viewModel::onEntryPointClicked

        // hide() stops this subscriber from casting back to the subject. Each emission chooses one
        // of three layouts. The helper applies shared background, logo and progress state, then
        // the branch sets which container is visible and re-binds click listeners.
        val disposable = viewModel.viewStateSubject
            .hide()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { viewState ->
                val loginViewType = viewState.loginViewType
                val showProgress = viewState.showProgress

                when (loginViewType) {
                    LoginViewType.LoginProviders -> {

                        // Mutates the emitted state object itself before the helper reads
                        // hasVideo.
                        viewState.hasVideo = false

                        setBasicViewState(viewState)

                        supportActionBar?.setDisplayHomeAsUpEnabled(true)
                        toolbar.setNavigationIcon(R.drawable.arrow_back_32)
                        with(binding) {
                            loginContainer.visibility = View.VISIBLE
                            startJourneyButtonsContainer.visibility = View.GONE
                            loginWithAdidasContainer.visibility = View.GONE
                            logo.visibility = View.GONE
                            loginHeader.text = getString(viewState.titleResId)
                            loginSubheader.text = getString(viewState.subtitleResId)
                            loginViewsContainer.providers = viewState.providers
                            progressBarContainer.visibility = if (showProgress) View.VISIBLE else View.GONE
                            progressBar.visibility = if (showProgress) View.VISIBLE else View.GONE
                        }
                    }
                    LoginViewType.LoginWithAdidas -> {
                        with(binding) {
                            setBasicViewState(viewState)

                            supportActionBar?.setDisplayHomeAsUpEnabled(false)
                            loginContainer.visibility = View.GONE
                            startJourneyButtonsContainer.visibility = View.GONE
                            loginWithAdidasContainer.visibility = View.VISIBLE
                            logo.visibility = View.VISIBLE
                            progressBarContainer.visibility = if (showProgress) View.VISIBLE else View.GONE
                            progressBar.visibility = if (showProgress) View.VISIBLE else View.GONE

                            loginWithAdidasButton.setOnClickListener { viewModel.onLoginWithAdidasClicked() }
                            useDifferentAccountButton.setOnClickListener { viewModel.onUseDifferentAccountButtonClicked() }
                            createNewAccountButton.setOnClickListener { viewModel.showRegistrationProviders() }
                        }
                    }
                    LoginViewType.StartJourney -> {
                        with(binding) {
                            setBasicViewState(viewState)

                            supportActionBar?.setDisplayHomeAsUpEnabled(false)
                            loginContainer.visibility = View.GONE
                            startJourneyButtonsContainer.visibility = View.VISIBLE
                            loginWithAdidasContainer.visibility = View.GONE
                            logo.visibility = View.VISIBLE
                            progressBarContainer.visibility = if (showProgress) View.VISIBLE else View.GONE
                            progressBar.visibility = if (showProgress) View.VISIBLE else View.GONE

                            startJourneyButton.setOnClickListener { viewModel.showRegistrationProviders() }
                            startJourneyLoginButton.setOnClickListener { viewModel.onStartJourneyLoginButtonClicked() }
                        }
                    }
                }
            }

        disposables += disposable

        val eventsDisposable = viewModel.viewEvents.observe()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                when (it) {
                    is LoginViewEvent.StartLoginFlow -> {
                        val fragment = it.fragment

                        // Below STARTED the transaction is skipped and the event is lost. This
                        // avoids committing after the state has been saved, which commit() rejects
                        // with an exception.
                        if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
                            val transaction = supportFragmentManager.beginTransaction()
                            // This tag is the one FinishLoginFlow looks up later.
                            transaction.replace(R.id.loginFlowFragmentContainer, fragment, "LoginCoreActivity:segment")
                            transaction.commit()

                            binding.loginFlowFragmentContainer.visibility = View.VISIBLE

                            // On TV the entry views behind the fragment stop taking focus.
                            // removeFragment restores it.
                            if (DeviceUtil.isTelevision(this)) {
                                binding.loginViewsContainer.descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS
                            }
                        }
                    }
                    is LoginViewEvent.ShowError -> {
                        it.error.show(this) {}
                    }
                    LoginViewEvent.ReturnSuccess -> {
                        // release the login scope before leaving the login flow
                        LoginScope.config = null
                        // Reset and unregister run before the static reference is nulled, because
                        // afterwards the view model can no longer be reached through LoginScope.
                        LoginScope.viewModel?.reset()
                        RtApplication.getInstance().unregisterActivityLifecycleCallbacks(LoginScope.viewModel)
                        LoginScope.dependencies = null
                        LoginScope.viewModel = null
                        startActivity(
                            Intent(this, appStartConfig.value.getFirstActivityClass())
                                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        )
                        // a link opened while logged out was kept for now: it opens over the first activity
                        Settings.getCommonSettings().pendingDeepLink.get()?.let { link ->
                            Settings.getCommonSettings().pendingDeepLink.resetToDefault()
                            DeepLinkActivity.start(this, link)
                        }
                    }
                    LoginViewEvent.FinishLoginFlow -> {
                        (supportFragmentManager.findFragmentByTag("LoginCoreActivity:segment") as? LoginFlowOrigin)
                            ?.let { origin -> removeFragment(origin as Fragment) }
                    }
                    LoginViewEvent.FinishActivity -> {
                        // Runs the default back behaviour, which finishes this activity with
                        // RESULT_CANCELED.
                        viewModel.reset()
                        setResult(RESULT_CANCELED)
                        super.onBackPressed()
                    }
                }
            }
        disposables += eventsDisposable

        if (hasSavedState) {
            // Restored fragments come back without their container being visible, so it is shown
            // again.
            if (supportFragmentManager.fragments.isNotEmpty()) {
                binding.loginFlowFragmentContainer.visibility = View.VISIBLE
            }
        }
    }

    override fun onStart() {
        super.onStart()
        ApplicationStateMonitor.getInstance().activityStarted()
    }

    override fun onStop() {
        super.onStop()
        ApplicationStateMonitor.getInstance().activityStopped()
    }

    fun setBasicViewState(viewState: LoginViewState) {
        with(binding) {
            // The URL flow is collected only while the activity is started. collectLatest cancels
            // the block still running for an older URL, including its delay, when a newer one
            // arrives. A null or empty URL shows the local resource. Any other URL loads with that
            // resource as placeholder and error image.
            lifecycleScope.launchWhenStarted {
                viewState.backgroundUrlFlow.collectLatest {
                    if (it.isNullOrEmpty()) {
                        backgroundImage.setImageResource(viewState.backgroundImageRes)
                    } else {
                        RtImageLoader.loadImageChecked(
                            ImageBuilder.create(backgroundImage.context).apply {
                                url = it
                                errorResId = viewState.backgroundImageRes
                                placeholderResId = viewState.backgroundImageRes
                                transformations.add(CenterCrop())
                                transition = NoTransition()
                            }
                        ).into(backgroundImage)
                    }
                    delay(1000)
                }
            }

            backgroundImage.visibility = if (viewState.hasVideo) View.VISIBLE else View.GONE

            backgroundImage.cropType = viewState.backgroundImageCropType

            val videoPath = viewState.videoPath

            backgroundVideo.visibility = if (videoPath.isNotBlank()) View.VISIBLE else View.GONE

            logo.setImageResource(viewState.logoResId)
            // A tint colour of 0 means no tint, since 0 is never a valid resource id.
            if (viewState.logoTintColor != 0) {
                DrawableCompat.setTint(logo.drawable, ContextCompat.getColor(logo.context, viewState.logoTintColor))
            }

            val guidelineLayoutParams = guidelineTop.layoutParams as ConstraintLayout.LayoutParams
            // guidePercent is a fraction of the parent's size, so for example 0.3 places the logo
            // guideline 30% of the way down.
            guidelineLayoutParams.guidePercent = viewState.logoTopMarginPercent

            // Assigning the params back makes the guideline lay itself out again.
            guidelineTop.layoutParams = guidelineLayoutParams

            progressBarContainer.visibility = if (viewState.showProgress) View.VISIBLE else View.GONE
            progressBar.visibility = if (viewState.showProgress) View.VISIBLE else View.GONE

            // A blank path loads nothing and the video view is hidden above. For example, "a.mp4"
            // followed by "a.mp4" loads once, while a later "b.mp4" loads again. lastVideoPath is
            // updated before loading, so a path whose load fails is not retried.
            if (videoPath.isNotBlank() && videoPath != lastVideoPath) {
                lastVideoPath = videoPath
                binding.backgroundVideo.setScaleType(TextureVideoView.ScaleType.CENTER_CROP)
                binding.backgroundVideo.setListener(this@LoginActivity)

                try {
                    // use() closes the asset descriptor once setDataSource returns. An IOException
                    // only hides the progress spinner.
                    assets.openFd(videoPath).use { descriptor ->
                        binding.backgroundVideo.setDataSource(descriptor)
                    }
                } catch (exception: IOException) {
                    viewModel.updateViewState(viewModel.viewState.copy(showProgress = false))
                }
            }
        }
    }

    override fun onMediaReset() {}

    /**
     * The container is hidden at once. The remove transaction runs only at STARTED or above, for
     * the same reason as the add in onResume.
     */
    fun removeFragment(fragment: Fragment) {
        binding.loginFlowFragmentContainer.visibility = View.GONE
        if (DeviceUtil.isTelevision(fragment.context)) {
            binding.loginViewsContainer.descendantFocusability = ViewGroup.FOCUS_BEFORE_DESCENDANTS
        }

        if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            supportFragmentManager.beginTransaction().apply {
                remove(fragment)
            }.commit()
        }
    }
}
