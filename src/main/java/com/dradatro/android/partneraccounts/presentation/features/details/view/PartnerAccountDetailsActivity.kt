/*
 * Shows the details screen for one partner account and drives its connect, disconnect or continue
 * button. onCreate reads the PartnerAccountDetailsExtras from the launching intent or the saved
 * bundle, and only after that may the view model be touched, because its factory reads those
 * extras. Two view model flows are collected on the lifecycle scope: a loading state and a
 * connection state. Both rewrite the same views, so the last one to arrive decides what is shown.
 * Button clicks go back as UIAction values on the view model's action stream, and a connection
 * made in the custom partner web view reports back through the activity result hooks.
 */
package com.dradatro.android.partneraccounts.presentation.features.details.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Paint
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.text.HtmlCompat
import androidx.core.text.HtmlCompat.FROM_HTML_MODE_LEGACY
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.lifecycleScope
import com.newrelic.agent.android.api.v2.TraceFieldInterface
import com.newrelic.agent.android.background.ApplicationStateMonitor
import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.tracing.Trace
import com.newrelic.agent.android.tracing.TraceMachine
import com.dradatro.android.kotlinfunctions.mutableLazy
import com.dradatro.android.kotlinfunctions.util.GenericViewModelFactory
import com.dradatro.android.partneraccounts.config.PartnerAccountsConfigProvider
import com.dradatro.android.partneraccounts.core.domain.ConnectionType
import com.dradatro.android.partneraccounts.core.domain.PartnerAccountDetailsExtras
import com.dradatro.android.partneraccounts.core.wrapper.ConnectionResultOwner
import com.dradatro.android.partneraccounts.databinding.ActivityPartnerAccountDetailsBinding
import com.dradatro.android.partneraccounts.presentation.extensions.loadImage
import com.dradatro.android.partneraccounts.presentation.features.custompartners.view.CustomPartnerWebViewConnectionActivity
import com.dradatro.android.partneraccounts.presentation.features.details.model.PartnerAccountDetails
import com.dradatro.android.partneraccounts.presentation.features.details.model.PartnerAccountDetailsMapper
import com.dradatro.android.partneraccounts.presentation.features.details.viewmodel.PartnerAccountDetailsState
import com.dradatro.android.partneraccounts.presentation.features.details.viewmodel.PartnerAccountDetailsViewModel
import com.dradatro.android.partneraccounts.presentation.features.details.viewmodel.PartnerConnectionState
import com.dradatro.android.partneraccounts.presentation.features.details.viewmodel.UIAction
import com.dradatro.android.partneraccounts.tracking.PartnersTracker
import com.dradatro.android.ui.components.button.ButtonType
import com.dradatro.android.util.connectivity.ConnectivityReceiver
import com.dradatro.android.results.lite.R
import com.dradatro.android.imageloader.ImageBuilder
import com.dradatro.android.imageloader.RtImageLoader
import com.dradatro.android.imageloader.cache.DiskCacheStrategyAutomatic
import com.dradatro.android.imageloader.transition.CrossFadeTransition
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

/**
 * Besides being the result owner for partner connections, the activity exposes itself as both the
 * Context and the Activity that the view model's owner needs.
 */
@Instrumented
class PartnerAccountDetailsActivity : AppCompatActivity(), ConnectionResultOwner,
    TraceFieldInterface {

    /**
     * Set only in onCreate, from the intent or the saved bundle. If neither holds ARGUMENTS_KEY it
     * stays unset, and the first read of it, here or in the view model factory, throws
     * UninitializedPropertyAccessException.
     */
    lateinit var extras: PartnerAccountDetailsExtras

    override fun _nr_setTrace(trace: Trace?) {}
    /**
     * The binding is inflated on first access, which happens in setContentView in onCreate, so
     * every later view lookup uses this same instance.
     */
    private val binding: ActivityPartnerAccountDetailsBinding by mutableLazy {
        ActivityPartnerAccountDetailsBinding.inflate(layoutInflater)
    }

    /**
     * ViewModelLazy builds the view model on first access and keeps it in viewModelStore. The
     * factory below therefore runs only when the store has none, not again after a configuration
     * change. It must not be accessed before extras is assigned.
     */
    internal val viewModel: PartnerAccountDetailsViewModel by ViewModelLazy(
        PartnerAccountDetailsViewModel::class,
        { viewModelStore },
        {
            GenericViewModelFactory(PartnerAccountDetailsViewModel::class.java) {
                val partnerAccount = extras.partnerAccount
                // The connectivity flow is built from the application context with GlobalScope as
                // its scope and is handed to the view model as its connectivity source.
                val connectivityFlow = ConnectivityReceiver.create(
                    applicationContext,
                    scope = GlobalScope
                )
                // Some partners need the config to be prepared before their details are shown
                when (extras.partnerAccount.connectionType) {
                    ConnectionType.GARMIN,
                    ConnectionType.POLAR,
                    ConnectionType.MY_FITNESS_PAL,
                    ConnectionType.GOOGLE_FIT -> {
                        // This runs inside the factory, so for these four types it happens once
                        // per created view model, before the view model exists.
                        PartnerAccountsConfigProvider.fromContext(application)
                            .onPartnerDetailsOpened(this, extras.partnerAccount.connectionType)
                    }

                    else -> {}
                }
                // connectionModel is passed as null here, and the mapper and tracker are built per
                // view model, with the tracker tagged with the UI source from the extras.
                PartnerAccountDetailsViewModel(
                    partnerAccount = partnerAccount,
                    owner = this,
                    connectionModel = null,
                    mapper = PartnerAccountDetailsMapper(this),
                    connectivityReceiver = connectivityFlow,
                    tracker = PartnersTracker(
                        context = applicationContext,
                        uiSource = extras.uiSource
                    )
                )
            }
        }
    )

    override val context: Context
        get() = this

    /**
     * Registered as a field initializer so it is in place before the activity reaches STARTED, as
     * the result API requires. RESULT_OK goes to the success handler and result code 100 to the
     * failure handler. Anything else, including RESULT_CANCELED, counts as a cancel.
     */
    private val connectionLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            when (result.resultCode) {
                Activity.RESULT_OK -> viewModel.onCustomPartnerWebViewConnectionSuccessful()
                100 -> viewModel.onCustomPartnerWebViewConnectionFailed()
                else -> viewModel.onCustomPartnerConnectionCancelled()
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        TraceMachine.startTracing("PartnerAccountDetailsActivity")
        TraceMachine.enterMethod(null, "PartnerAccountDetailsActivity#onCreate", null)
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        // The intent takes priority over the saved bundle. The bundle is read only when the intent
        // lacks the key.
        if (intent?.extras?.containsKey(ARGUMENTS_KEY) == true) {
            intent.getParcelableExtra<PartnerAccountDetailsExtras>(ARGUMENTS_KEY)?.let { arguments ->
                extras = arguments
            }
        } else if (savedInstanceState?.containsKey(ARGUMENTS_KEY) == true) {
            savedInstanceState.getParcelable<PartnerAccountDetailsExtras>(ARGUMENTS_KEY)?.let { arguments ->
                extras = arguments
            }
        }

        // Collected with launchIn(lifecycleScope), so collection keeps running while the activity
        // is stopped and is cancelled only when it is destroyed.
        viewModel.state
            .onEach { state ->
                when (state) {
                    is PartnerAccountDetailsState.Loaded -> {
                        binding.description.isVisible = true

                        val bannerUrl = state.partnerDetails.bannerUrl
                        // The banner loads with automatic disk caching, shows the placeholder
                        // color until the image arrives, and cross-fades in.
                        val imageBuilder = ImageBuilder.create(binding.partnerDetailsBanner.context)
                        imageBuilder.url = bannerUrl
                        imageBuilder.cacheStrategies.add(DiskCacheStrategyAutomatic())
                        imageBuilder.placeholderResId = R.color.winter_wonderland
                        imageBuilder.transition = CrossFadeTransition()
                        RtImageLoader.loadImage(imageBuilder).into(binding.partnerDetailsBanner)

                        with(state.partnerDetails) {
                            binding.partnerIcon.loadImage(iconUrl)
                            binding.partnerHeader.text = title
                            // The button is only made visible here, never hidden, so once shown it
                            // stays visible for later Loaded states whose learnMoreUrl is null.
                            if (learnMoreUrl != null) {
                                binding.learnMoreBtn.apply {
                                    isVisible = true
                                    paintFlags = paintFlags or Paint.UNDERLINE_TEXT_FLAG
                                }
                            }
                            showDetails(this)

                            with(binding.connectButton) {
                                // Branch order sets the priority. For example, a partner API
                                // partner that is also connected still gets the primary "continue"
                                // button, because the first branch wins.
                                when {
                                    isPartnerApiPartner -> {
                                        type = ButtonType.PRIMARY
                                        text = getString(R.string.partner_accounts_continue_text)
                                    }

                                    isConnected -> {
                                        type = ButtonType.SECONDARY
                                        text = getString(R.string.partner_accounts_disconnect)
                                    }

                                    else -> {
                                        type = ButtonType.PRIMARY
                                        text = getString(R.string.partner_accounts_connect)
                                    }
                                }
                            }
                        }
                    }

                    is PartnerAccountDetailsState.Error -> {
                        // An empty error message updates nothing on screen, so no toast appears.
                        if (state.errorMessage.isNotEmpty()) {
                            Toast.makeText(this, state.errorMessage, Toast.LENGTH_SHORT).show()
                        }
                    }
                    else -> {}
                }
            }.launchIn(lifecycleScope)

        // Each connection state sets the visibility of all four layout groups and the button label
        // and style, so these states fully overwrite one another's layout.
        viewModel.connectionState
            .onEach { state ->
                when (state) {
                    is PartnerConnectionState.Connected -> {
                        with(state.partnerDetails) {
                            binding.partnerHeader.text = connectedTitle
                            binding.description.isVisible = false
                            val connected = getString(R.string.partner_accounts_disconnect)
                            with(binding.connectButton) {
                                text = connected
                                type = ButtonType.SECONDARY
                            }

                            // In the connected layout, the import group shows the success text
                            // while the sync and connection groups are hidden.
                            binding.connectedLayoutGroup.visibility = View.VISIBLE
                            val connectionSuccessfulDescription = connectionSuccessfulDescription
                            binding.importActivitiesLayoutGroup.visibility = View.VISIBLE
                            binding.importActivitiesDescription.text = connectionSuccessfulDescription
                            binding.syncDataLayoutGroup.visibility = View.GONE
                            binding.connectionLayoutGroup.visibility = View.GONE
                        }
                    }

                    is PartnerConnectionState.Disconnected -> {
                        // showDetails runs first so the description texts are refreshed before the
                        // disconnected layout is shown again.
                        showDetails(state.partnerDetails)
                        with(state.partnerDetails) {
                            binding.partnerHeader.text = title
                            binding.description.isVisible = true
                            val notConnected = getString(R.string.partner_accounts_connect)
                            with(binding.connectButton) {
                                text = notConnected
                                type = ButtonType.PRIMARY
                            }

                            // This is the inverse of the Connected branch: the connected and
                            // import groups are hidden, and the sync and connection groups are
                            // shown.
                            binding.connectedLayoutGroup.visibility = View.GONE
                            binding.importActivitiesLayoutGroup.visibility = View.GONE
                            binding.importActivitiesDescription.text = connectionSuccessfulDescription
                            binding.syncDataLayoutGroup.visibility = View.VISIBLE
                            binding.connectionLayoutGroup.visibility = View.VISIBLE
                        }
                    }

                    is PartnerConnectionState.Disabled -> {
                        with(state.partnerDetails) {
                            binding.partnerHeader.text = title
                            binding.partnerIcon.loadImage(iconUrl)
                            // When connected, the header set two lines above is replaced by the
                            // "are connected" text, and the button still reads "disconnect".
                            if (isConnected) {
                                val alreadyConnected = getString(R.string.partner_accounts_are_connected)
                                binding.partnerHeader.text = alreadyConnected
                                binding.connectButton.text = getString(R.string.partner_accounts_disconnect)
                            } else {
                                binding.connectionHeader.isVisible = true
                                binding.connectButton.text = getString(R.string.partner_accounts_connect)
                            }
                            binding.connectDescription.isVisible = !isConnected

                            val description = connectionDisabledErrorMessage
                            with(binding.disabledPartnerTextError) {
                                text = description
                                visibility = View.VISIBLE
                            }

                            // Neither flow branch shown here sets the button enabled again, so it
                            // stays disabled after a Disabled state.
                            binding.connectButton.isEnabled = false
                        }
                    }

                    else -> {}
                }
            }.launchIn(lifecycleScope)

        (binding.toolbar as Toolbar).apply {
            // The toolbar is titled with the partner's name before it becomes the support action
            // bar, and its navigation icon acts like the back button.
            title = extras.partnerAccount.name
            setSupportActionBar(this)
            setNavigationOnClickListener { onBackPressed() }
        }
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // emit suspends, so each click launches a coroutine on the lifecycle scope. What the
        // action does is decided by the view model.
        binding.connectButton.setOnClickListener {
            lifecycleScope.launch {
                viewModel.actionStream.emit(UIAction.ChangeConnectionOrContinuePartnerClicked)
            }
        }
        binding.learnMoreBtn.setOnClickListener {
            lifecycleScope.launch {
                viewModel.actionStream.emit(UIAction.LearnMoreClicked)
            }
        }

        TraceMachine.exitMethod()
    }

    fun onPartnerConnectionStarted() {}

    /**
     * The launcher is unregistered after the superclass teardown, so any result that arrives after
     * destruction is not delivered to it.
     */
    override fun onDestroy() {
        super.onDestroy()
        connectionLauncher.unregister()
    }

    override val activity: Activity
        get() = this

    /**
     * The web view activity gets the partner type as its enum name and the linked user id from the
     * partner accounts config under the "accessToken" key.
     */
    override fun createConnectionIntent(type: ConnectionType): Intent {
        val accessToken = PartnerAccountsConfigProvider.fromContext(this).getLinkedUserId(this)
        return Intent(this, CustomPartnerWebViewConnectionActivity::class.java).apply {
            putExtra("intent_extra_partner_id", type.name)
            putExtra("accessToken", accessToken)
        }
    }

    /**
     * Results for request code 13784 go through the same three-way split as connectionLauncher:
     * RESULT_OK is success, 100 is failure, and anything else is a cancel.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == 13784) {
            when (resultCode) {
                Activity.RESULT_OK -> {
                    viewModel.onCustomPartnerWebViewConnectionSuccessful()
                }

                100 -> {
                    viewModel.onCustomPartnerWebViewConnectionFailed()
                }

                else -> {
                    viewModel.onCustomPartnerConnectionCancelled()
                }
            }
        }
    }

    /**
     * onStart and onStop report this activity's start and stop to ApplicationStateMonitor, after
     * the superclass call.
     */
    override fun onStart() {
        super.onStart()
        ApplicationStateMonitor.getInstance().activityStarted()
    }

    override fun onStop() {
        super.onStop()
        ApplicationStateMonitor.getInstance().activityStopped()
    }

    /**
     * Called from both the Loaded and Disconnected states. The texts are parsed as HTML in legacy
     * mode, and LinkMovementMethod makes any links in them clickable.
     */
    fun showDetails(arguments: PartnerAccountDetails) {
        binding.description.text =
            HtmlCompat.fromHtml(arguments.description, FROM_HTML_MODE_LEGACY)
        binding.description.movementMethod = LinkMovementMethod.getInstance()

        val connectDescription =
            HtmlCompat.fromHtml(arguments.connectDescription, FROM_HTML_MODE_LEGACY)

        with(binding.connectDescription) {
            text = connectDescription
            movementMethod = LinkMovementMethod.getInstance()
        }

        with(binding.syncDataDescription) {
            // A null syncDescription leaves whatever text the view already had, while the link
            // handling is still applied.
            arguments.syncDescription?.let {
                text = HtmlCompat.fromHtml(it, FROM_HTML_MODE_LEGACY)
            }
            movementMethod = LinkMovementMethod.getInstance()
        }
    }

    internal companion object {
        /**
         * The same key is read from both the launching intent's extras and the saved instance
         * bundle.
         */
        const val ARGUMENTS_KEY = "arg_extras"
    }
}
