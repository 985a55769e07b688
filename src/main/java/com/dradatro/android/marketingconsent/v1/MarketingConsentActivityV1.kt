/*
 * Shows a marketing-consent screen: a MarketingConsentViewModel supplies content, error and
 * progress states, and button presses become calls back into that view model. Callers open it
 * through the companion's start, which shares one static ActivitySubject across launches. The
 * activity completes that subject when the view model emits Exit, or fails it with
 * ActivityFinishedException when the activity is destroyed for good before that. onCreate builds
 * the checked view binding, wires the listeners and subscribes to the states and events streams,
 * and onDestroy clears those subscriptions. A notification-permission request waits until the
 * activity is resumed and then calls accept again.
 */
package com.dradatro.android.marketingconsent.v1

import android.animation.LayoutTransition
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.ScrollView
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.core.text.HtmlCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.whenResumed
import androidx.viewbinding.ViewBindings
import com.google.android.material.checkbox.MaterialCheckBox
import com.newrelic.agent.android.api.v2.TraceFieldInterface
import com.newrelic.agent.android.background.ApplicationStateMonitor
import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.tracing.Trace
import com.newrelic.agent.android.tracing.TraceMachine
import com.dradatro.android.appstart.ActivityFinishedException
import com.dradatro.android.kotlinfunctions.mutableLazy
import com.dradatro.android.login.databinding.ActivityMarketingConsentBinding
import com.dradatro.android.login.databinding.ButtonContainerDefaultMarketingConsentBinding
import com.dradatro.android.marketingconsent.AdiTagHandler
import com.dradatro.android.marketingconsent.NotificationPermissionUseCase
import com.dradatro.android.marketingconsent.tracking.MarketingConsentTracker
import com.dradatro.android.results.lite.R
import com.dradatro.android.ui.components.button.RtButton
import com.dradatro.android.ui.components.emptystate.RtEmptyStateView
import com.dradatro.android.ui.components.imageview.RtImageView
import com.dradatro.android.ui.kotlinfunctions.resetActionBarIcon
import com.dradatro.android.user2.UserServiceLocator
import com.dradatro.android.util.ActivitySubject
import com.dradatro.android.util.setLightStatusBar
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.plusAssign
import kotlinx.coroutines.launch

@Instrumented
class MarketingConsentActivityV1 : AppCompatActivity(), TraceFieldInterface {

    /**
     * Each property is a factory lambda that receives the activity. They are vars so they can be
     * reassigned before an activity is constructed, because the fields and the view-model factory
     * below read them then. The first two lambdas ignore their parameter, which is why the
     * suppression is here.
     */
    @Suppress("UNUSED_PARAMETER")
    object Injector {
        var marketingConsentRepo: (context: MarketingConsentActivityV1) -> MarketingConsentRepo = {
            MarketingConsentRepo(UserServiceLocator.userRepo())
        }

        var marketingConsentTracker: (context: MarketingConsentActivityV1) -> MarketingConsentTracker = {
            MarketingConsentTracker(0)
        }
        /**
         * Returns a Lazy, so NotificationPermissionUseCase is built from the application only when
         * .value is first read, either by the view-model factory or by the permission request.
         */
        var notificationPermissionUseCase: (context: MarketingConsentActivityV1) -> Lazy<NotificationPermissionUseCase> =
            { activity ->
                lazy { NotificationPermissionUseCase(activity.application) }
            }
    }

    companion object {
        /**
         * Static, so it is shared by every instance and survives configuration changes. Null means
         * no caller is waiting, and in that case Exit just calls finish.
         */
        private var finishSubject: ActivitySubject<Unit>? = null

        /**
         * Reuses a pending subject if there is one, so a second start before the first is resolved
         * goes through the same subject. ignoreElement drops the Unit value and leaves a
         * Completable.
         */
        fun start(contextProvider: Single<Context>): Completable {
            val currentSubject = finishSubject ?: ActivitySubject<Unit>()
                .also { finishSubject = it }

            return currentSubject.start(contextProvider) { context ->
                Intent(context, MarketingConsentActivityV1::class.java)
            }.ignoreElement()
        }
    }

    /**
     * Does not call super, so the activity does not close here. It asks the view model to dismiss
     * with termsAccepted = true, and closing happens only when the Exit event arrives.
     */
    override fun onBackPressed() {
        viewModel.dismiss(termsAccepted = true)
    }

    /**
     * Runs during construction, before onCreate. Only the Lazy wrapper is created at this point.
     */
    private val notificationPermissionUseCase: Lazy<NotificationPermissionUseCase> =
        Injector.notificationPermissionUseCase.invoke(this)

    /**
     * Inflates the layout and checks the required views in a fixed nested order. missingId and
     * missingButtonId are updated before each lookup, so the thrown NullPointerException names the
     * first view that is absent. For example, if the button container is complete but description
     * is missing, missingId holds R.id.description when control falls through to the final throw.
     */
    private val binding: ActivityMarketingConsentBinding by mutableLazy {
        val view = layoutInflater.inflate(R.layout.activity_marketing_consent, null, false)
        // Starts at buttonContainer, so if that view is absent the final throw names it.
        var missingId = R.id.buttonContainer
        run views@{
            val buttonContainerView = ViewBindings.findChildViewById<View>(view, R.id.buttonContainer)
            if (buttonContainerView != null) {
                val buttonContainerLayout = buttonContainerView as LinearLayout
                // The result is discarded: divider and, below, secondaryButtonSpacer are looked up
                // but are not required.
                ViewBindings.findChildViewById<View>(buttonContainerView, R.id.divider)
                var missingButtonId = R.id.primaryButton
                val primaryButton = ViewBindings.findChildViewById<View>(buttonContainerView, R.id.primaryButton)
                if (primaryButton != null) {
                    missingButtonId = R.id.secondaryButton
                    val secondaryButton = ViewBindings.findChildViewById<View>(buttonContainerView, R.id.secondaryButton)
                    if (secondaryButton != null) {
                        ViewBindings.findChildViewById<View>(buttonContainerView, R.id.secondaryButtonSpacer)
                        // The nested binding is built only from the container and its two buttons.
                        val buttonContainer = ButtonContainerDefaultMarketingConsentBinding(
                            buttonContainerLayout, primaryButton, secondaryButton
                        )
                        missingId = R.id.consentContainer
                        val consentContainer = ViewBindings.findChildViewById<LinearLayout>(view, R.id.consentContainer)
                        if (consentContainer != null) {
                            missingId = R.id.description
                            val description = ViewBindings.findChildViewById<TextView>(view, R.id.description)
                            if (description != null) {
                                missingId = R.id.emptyState
                                val emptyState = ViewBindings.findChildViewById<RtEmptyStateView>(view, R.id.emptyState)
                                if (emptyState != null) {
                                    // The explicit consent buttons are optional, but must be complete when present
                                    val explicitConsentButtons =
                                        ViewBindings.findChildViewById<View>(view, R.id.explicitConsentButtons)
                                    // When explicitConsentButtons exists, it must contain both
                                    // checkboxes and primaryButtonTurkey. return@consentButtons
                                    // skips the throw only when all three are found, and none of
                                    // them is kept in the binding.
                                    if (explicitConsentButtons != null) {
                                        run consentButtons@{
                                            var missingConsentButtonId = R.id.firstPartyCheckBox
                                            if (ViewBindings.findChildViewById<MaterialCheckBox>(
                                                    explicitConsentButtons, R.id.firstPartyCheckBox
                                                ) != null
                                            ) {
                                                missingConsentButtonId = R.id.primaryButtonTurkey
                                                if (ViewBindings.findChildViewById<RtButton>(
                                                        explicitConsentButtons, R.id.primaryButtonTurkey
                                                    ) != null
                                                ) {
                                                    missingConsentButtonId = R.id.thirdPartyCheckBox
                                                    if (ViewBindings.findChildViewById<MaterialCheckBox>(
                                                            explicitConsentButtons, R.id.thirdPartyCheckBox
                                                        ) != null
                                                    ) {
                                                        return@consentButtons
                                                    }
                                                }
                                            }
                                            throw NullPointerException(
                                                "Missing required view with ID: " +
                                                    explicitConsentButtons.resources.getResourceName(missingConsentButtonId)
                                            )
                                        }
                                    }
                                    // The guidelines and the image are required to exist but are
                                    // not stored in the binding.
                                    missingId = R.id.guidelineEnd
                                    if (ViewBindings.findChildViewById<Guideline>(view, R.id.guidelineEnd) != null) {
                                        missingId = R.id.guidelineStart
                                        if (ViewBindings.findChildViewById<Guideline>(view, R.id.guidelineStart) != null) {
                                            missingId = de.psdev.licensesdialog.R.id.image
                                            if (ViewBindings.findChildViewById<RtImageView>(
                                                    view, de.psdev.licensesdialog.R.id.image
                                                ) != null
                                            ) {
                                                missingId = R.id.loadingProgress
                                                val loadingProgress =
                                                    ViewBindings.findChildViewById<ProgressBar>(view, R.id.loadingProgress)
                                                if (loadingProgress != null) {
                                                    missingId = R.id.longDescription
                                                    val longDescription =
                                                        ViewBindings.findChildViewById<TextView>(view, R.id.longDescription)
                                                    if (longDescription != null) {
                                                        missingId = de.psdev.licensesdialog.R.id.scrollView
                                                        val scrollView = ViewBindings.findChildViewById<ScrollView>(
                                                            view, de.psdev.licensesdialog.R.id.scrollView
                                                        )
                                                        if (scrollView != null) {
                                                            missingId = R.id.showMore
                                                            val showMore =
                                                                ViewBindings.findChildViewById<RtButton>(view, R.id.showMore)
                                                            if (showMore != null) {
                                                                // The only successful exit. It casts the inflated
                                                                // root to ConstraintLayout.
                                                                return@mutableLazy ActivityMarketingConsentBinding(
                                                                    view as ConstraintLayout,
                                                                    buttonContainer,
                                                                    consentContainer,
                                                                    description,
                                                                    emptyState,
                                                                    loadingProgress,
                                                                    longDescription,
                                                                    scrollView,
                                                                    showMore
                                                                )
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        // Reached when a view after the button container is missing. It leaves the
                        // views block so the final throw reports missingId.
                        return@views
                    }
                }
                // Reached when primaryButton or secondaryButton is missing inside the container.
                // It is reported through missingButtonId using the container's resources.
                throw NullPointerException(
                    "Missing required view with ID: " +
                        buttonContainerView.resources.getResourceName(missingButtonId)
                )
            }
        }
        // Reached either when buttonContainer is absent, with missingId still set to its id, or
        // through return@views.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    /**
     * The factory runs only on the first access to viewModel. Reading
     * notificationPermissionUseCase.value there creates the use case.
     */
    private val viewModel: MarketingConsentViewModel by viewModels(
        factoryProducer = {
            MarketingConsentViewModelFactory(
                Injector.marketingConsentRepo.invoke(this),
                Injector.marketingConsentTracker.invoke(this),
                notificationPermissionUseCase.value
            )
        },
    )

    /**
     * Holds the two subscriptions made in onCreate, and onDestroy clears them.
     */
    private val disposables = CompositeDisposable()

    // The trace is not kept on the instance
    override fun _nr_setTrace(trace: Trace?) {
    }

    /**
     * The TraceMachine start and enter calls here pair with exitMethod at the end of this method.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        TraceMachine.startTracing("MarketingConsentActivityV1")
        TraceMachine.enterMethod(null, "MarketingConsentActivityV1#onCreate", null)
        super.onCreate(savedInstanceState)

        // This is the first access to binding, so inflation, validation and any missing-view
        // exception happen here.
        setContentView(binding.root)

        setLightStatusBar()
        resetActionBarIcon()

        // LinkMovementMethod makes the links in the HTML-rendered texts clickable.
        binding.longDescription.movementMethod = LinkMovementMethod.getInstance()
        binding.description.movementMethod = LinkMovementMethod.getInstance()

        // Relies on the layout giving consentContainer a LayoutTransition. CHANGING animates size
        // changes of its children, such as longDescription appearing.
        binding.consentContainer.layoutTransition.enableTransitionType(LayoutTransition.CHANGING)

        // Declining dismisses with termsAccepted = false, whereas back press passes true.
        binding.buttonContainer.secondaryButton.setOnClickListener {
            viewModel.dismiss(termsAccepted = false)
        }

        binding.buttonContainer.primaryButton.setOnClickListener {
            viewModel.onAcceptClicked()
        }

        binding.emptyState.setOnCtaButtonClickListener(object : RtEmptyStateView.OnCtaButtonClickListener {
            override fun onCtaButtonClick() {
                viewModel.load()
            }
        })

        binding.showMore.setOnClickListener {
            viewModel.onShowMoreClicked()
        }

        // Each state emission is applied on the main thread and sets every view's visibility from
        // that state, so the screen reflects the latest state regardless of earlier ones.
        disposables += viewModel.states
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { state ->
                val model = state.model

                // The content area stays hidden while there is no model, for example during
                // loading or after an error.
                binding.scrollView.visibility =
                    if (model == null) {
                        View.GONE
                    } else {
                        View.VISIBLE
                    }

                binding.longDescription.visibility =
                    if (state.showMore) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }

                // The expand button is visible only when long text is non-blank and not yet shown.
                // Blank or null long text gives GONE, and non-blank text with showMore false gives
                // VISIBLE.
                binding.showMore.visibility =
                    if (model?.consentLongText.isNullOrBlank() || state.showMore) {
                        View.GONE
                    } else {
                        View.VISIBLE
                    }

                val error = state.error
                binding.emptyState.visibility =
                    if (error == null) {
                        View.GONE
                    } else {
                        View.VISIBLE
                    }
                // The retry button is hidden while progress is shown, so a retry cannot be
                // triggered during a load.
                binding.emptyState.setCtaButtonVisibility(!state.showProgress)

                // A messageResId of 0 counts as no message, because 0 is not a valid resource id
                // to pass to getString.
                val mainMessage = if (error != null && error.messageResId != 0) {
                    getString(error.messageResId)
                } else {
                    ""
                }

                binding.emptyState.setMainMessage(mainMessage)
                binding.emptyState.setTitle(error?.titleResId?.let { getString(it) } ?: "")
                // The title view is hidden when the error has no titleResId, and also when there
                // is no error.
                binding.emptyState.setTitleVisibility(error?.titleResId != null)

                // Accept stays disabled until a model has loaded.
                binding.buttonContainer.primaryButton.isEnabled = (model != null)


                binding.loadingProgress.visibility = if (state.showProgress) View.VISIBLE else View.GONE

                if (model != null) {
                    // h1 tags are rewritten to the custom titlesmall tag that AdiTagHandler
                    // receives, so "<h1>Hi</h1>" becomes "<titlesmall>Hi</titlesmall>". Null
                    // consentText renders as empty text.
                    val consentText = model.consentText?.replace("<h1>", "<titlesmall>")
                        ?.replace("</h1>", "</titlesmall>") ?: ""

                    binding.description.text = HtmlCompat.fromHtml(
                        consentText, HtmlCompat.FROM_HTML_MODE_LEGACY,
                        null, AdiTagHandler(this)
                    )
                    // Long text is parsed only when expanded. If it is null or empty,
                    // longDescription keeps whatever text it already had.
                    if (state.showMore) {
                        val consentLongText = model.consentLongText
                        if (!consentLongText.isNullOrEmpty()) {
                            val longText = consentLongText.replace("<h1>", "<titlesmall>")
                                .replace("</h1>", "</titlesmall>")

                            binding.longDescription.text =
                                HtmlCompat.fromHtml(
                                    longText, HtmlCompat.FROM_HTML_MODE_LEGACY,
                                    null, AdiTagHandler(this)
                                )
                        }
                    }
                }
            }
        // Events are one-off actions handled on the main thread, separate from the rendered state.
        disposables += viewModel.events.observeOn(AndroidSchedulers.mainThread())
            .subscribe { event ->
                when {
                    (event == MarketingConsentViewEvent.Exit) -> {
                        // A waiting caller gets success, and the subject is cleared so onDestroy
                        // will not also send it an error. Without a caller, the activity finishes
                        // itself.
                        finishSubject?.let {
                            it.onSuccess(this, Unit)
                            finishSubject = null
                        } ?: run {
                            finish()
                        }
                    }

                    event == MarketingConsentViewEvent.RequestNotificationPermission -> {
                        // Launched in lifecycleScope, so the request is tied to this activity
                        // instance.
                        lifecycleScope.launch {
                            // The block runs once while the activity is RESUMED and is
                            // suspended while it is paused, until lifecycleScope is cancelled on
                            // destroy. The run is followed by onAcceptClicked.
                            lifecycle.whenResumed {
                                notificationPermissionUseCase.value.invoke(this@MarketingConsentActivityV1)
                                viewModel.onAcceptClicked()
                            }
                        }
                    }
                }
            }
        TraceMachine.exitMethod()
    }

    /**
     * Public methods taking a View match the signature android:onClick handlers need in a layout.
     * They mirror the primary and secondary button listeners.
     */
    fun onDefaultConsentAcceptActionClicked(@Suppress("unused_parameter") view: View) {
        viewModel.onAcceptClicked()
    }

    fun onDefaultConsentDeclineActionClicked(@Suppress("unused_parameter") view: View) {
        viewModel.dismiss(false)
    }

    /**
     * Stops state and event delivery before anything else.
     */
    override fun onDestroy() {
        super.onDestroy()
        disposables.clear()

        finishSubject?.let {
            // On a configuration change the subject is kept so the recreated activity can still
            // complete it. Otherwise it is cleared and failed with ActivityFinishedException, so a
            // later start creates a fresh subject.
            if (!isChangingConfigurations) {
                finishSubject = null
                it.onError(
                    this,
                    ActivityFinishedException()
                )
            }
        }
    }

    /**
     * Reports start and stop to ApplicationStateMonitor, which uses these calls to track whether
     * the app is in the foreground.
     */
    override fun onStart() {
        super.onStart()
        ApplicationStateMonitor.getInstance().activityStarted()
    }

    override fun onStop() {
        super.onStop()
        ApplicationStateMonitor.getInstance().activityStopped()
    }
}
