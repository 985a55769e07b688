/*
 * Shows the details screen for one challenge. It sends the layout's click callbacks and menu
 * choices to ChallengeDetailsViewModel, and applies whatever the view model's four flows emit back
 * onto this activity. The ChallengesExtras, read from the intent or from saved state, must be set
 * before the lazily created view model is first used, because its factory passes them in. Sharing
 * goes through buildShareShortLink, which builds a tracked long link, asks for a short link, and
 * hands the caller either the short link or the long one while a progress view is shown. Tracing
 * calls wrap onCreate, and app-state calls are made in onStart and onStop.
 */
package com.dradatro.android.challenges.features.detail.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.view.Menu
import android.view.MenuItem
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.newrelic.agent.android.api.v2.TraceFieldInterface
import com.newrelic.agent.android.background.ApplicationStateMonitor
import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.tracing.Trace
import com.newrelic.agent.android.tracing.TraceMachine
import com.dradatro.android.challenges.RtChallenges
import com.dradatro.android.challenges.databinding.ActivityChallengeDetailsBinding
import com.dradatro.android.challenges.features.detail.viewmodel.ChallengeDetailsViewModel
import com.dradatro.android.challenges.features.detail.viewmodel.ChallengesExtras
import com.dradatro.android.challenges.repository.ServiceLocator
import com.dradatro.android.challenges.tracking.ChallengeTracker
import com.dradatro.android.challenges.usecases.GetUserRankUseCase
import com.dradatro.android.deeplinking.engine.AppNavigationProvider
import com.dradatro.android.deeplinking.vanityurl.RtVanityUrls
import com.dradatro.android.deeplinking.vanityurl.model.VanityUrlShortLinkError
import com.dradatro.android.deeplinking.vanityurl.model.VanityUrlShortLinkParams
import com.dradatro.android.deeplinking.vanityurl.model.VanityUrlSocialMetaTag
import com.dradatro.android.events.domain.entities.events.Challenge
import com.dradatro.android.events.domain.usecases.FetchCompletionParticipantsUseCase
import com.dradatro.android.events.domain.usecases.FetchEventDetailsUseCase
import com.dradatro.android.events.domain.usecases.JoinEventUseCase
import com.dradatro.android.events.domain.usecases.LeaveEventUseCase
import com.dradatro.android.events.features.ui.extensions.setupSwipeRefresh
import com.dradatro.android.kotlinfunctions.viewBinding
import com.dradatro.android.results.lite.R
import com.dradatro.android.user2.UserServiceLocator
import com.dradatro.android.util.LanguageUtil
import com.dradatro.android.util.StringUtil
import com.dradatro.android.util.connectivity.ConnectivityReceiver
import java.util.Locale
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

@Instrumented
class ChallengeDetailsActivity : AppCompatActivity(), TraceFieldInterface {

    internal val binding by viewBinding(ActivityChallengeDetailsBinding::inflate)
    /**
     * The factory runs on the first read of viewModel and reads challengesExtras at that moment.
     * Any access before restoreChallengeExtras has run would throw
     * UninitializedPropertyAccessException from the lateinit field.
     */
    internal val viewModel by viewModels<ChallengeDetailsViewModel> {
        viewModelFactory {
            initializer {
                ChallengeDetailsViewModel(
                    application,
                    challengesExtras,
                    UserServiceLocator.userRepo(),
                    GetUserRankUseCase(RtChallenges.getChallengesConfig(this@ChallengeDetailsActivity)),
                    JoinEventUseCase(),
                    LeaveEventUseCase(),
                    FetchEventDetailsUseCase(ServiceLocator.createChallengesRepository(applicationContext)),
                    FetchCompletionParticipantsUseCase(ServiceLocator.createChallengesRepository(applicationContext)),
                    ChallengeTracker(applicationContext, userRepo = UserServiceLocator.userRepo()),
                    monitor = ConnectivityReceiver.getConnectionStateMonitor(application, GlobalScope)
                )
            }
        }
    }

    /**
     * Set only by restoreChallengeExtras. If neither the intent nor the saved bundle holds
     * ARG_EXTRA, it stays unset, and the view model factory and onSaveInstanceState would then
     * fail on reading it.
     */
    private lateinit var challengesExtras: ChallengesExtras
    /**
     * Registered in onCreate and unregistered in onDestroy. Only a RESULT_OK result reloads the
     * challenge; any other result code is ignored.
     */
    internal lateinit var startForResult: ActivityResultLauncher<Intent>

    internal var isOptionsMenuReady = false
    internal var isFirstLoad = true
    private var optionsMenu: Menu? = null

    override fun _nr_setTrace(trace: Trace?) {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Tracing begins before super.onCreate so the whole method falls inside the trace, which
        // exitMethod closes at the end.
        TraceMachine.startTracing("ChallengeDetailsActivity")
        TraceMachine.enterMethod(null, "ChallengeDetailsActivity#onCreate", null)
        super.onCreate(savedInstanceState)
        // Must come before anything in onCreate touches viewModel, since the view model's factory
        // needs the extras.
        restoreChallengeExtras(savedInstanceState)
        setContentView(binding.root)
        (binding.toolbar as Toolbar).apply {
            setNavigationIcon(R.drawable.arrow_back_32)
            overflowIcon = ContextCompat.getDrawable(this@ChallengeDetailsActivity, R.drawable.three_dots_32)
            // Making this toolbar the support action bar is what routes its menu through
            // onCreateOptionsMenu, onPrepareOptionsMenu and onOptionsItemSelected.
            setSupportActionBar(this)
            supportActionBar?.apply {
                setDisplayHomeAsUpEnabled(true)
                setHomeButtonEnabled(true)
                setTitle("")
            }
        }

        startForResult = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == Activity.RESULT_OK) {
                viewModel.loadChallenge()
            }
        }
        // Each flow is collected in lifecycleScope, so collection ends when the activity is
        // destroyed. Null values are dropped from the first three flows, while effectFlow is
        // passed through as is. Each value applies itself to this activity through
        // setupViewModelCollector.
        viewModel.challengesUiFlow.filterNotNull()
            .onEach { effect -> effect.setupViewModelCollector(this) }.launchIn(lifecycleScope)
        viewModel.stateFlow.filterNotNull()
            .onEach { state -> state.setupViewModelCollector(this) }.launchIn(lifecycleScope)
        viewModel.actionFlow.filterNotNull()
            .onEach { action -> action.setupViewModelCollector(this) }.launchIn(lifecycleScope)
        viewModel.effectFlow.onEach { effect -> effect.setupViewModelCollector(this) }.launchIn(lifecycleScope)
        // Called only after all four collectors have been launched.
        viewModel.startLoading()
        AppNavigationProvider.getInstance().tryExecuteStep(this)
        binding.swipeRefresh.setupSwipeRefresh {
            viewModel.loadChallenge()
        }
        binding.challengeContentView.setupGroups { viewModel.onCommunityLeaderboardClicked() }
        binding.challengeContentView.setupCampaign { clipId, url -> viewModel.onCampaignClicked(clipId, url) }
        with(binding) {
            emptyState.setOnCtaButtonClickListener { viewModel.loadChallenge() }
            challengeContentView.setJoinButtonClickListener { viewModel.onJoinChallenge() }
            challengeContentView.setStartActivityClickListener { viewModel.onGetStartedClicked() }
            challengeContentView.setShareUserProgressClickListener { viewModel.onShareMySuccess() }
        }
        // The intent still carries the extras after recreation, so the join is requested only
        // on the first creation, when there is no saved state.
        if (savedInstanceState == null && challengesExtras.source == "PROMOTION") {
            viewModel.onJoinChallenge()
        }

        val leaderboards = binding.challengeContentView.contentBinding.leaderboardsView
        leaderboards.leaderboardClick = { viewModel.onLeaderboardClicked() }
        leaderboards.countryLeaderboardClick = { viewModel.onCountryLeaderboardClicked() }
        leaderboards.communityLeaderboardClick = { viewModel.onCommunityLeaderboardClicked() }
        binding.challengeContentView.setupInvitedPeople { viewModel.onInvitePeopleClicked() }
        binding.challengeContentView.contentBinding.iliamView.identifierPrefix = "challenge_details_1"
        binding.challengeContentView.contentBinding.iliamTopView.identifierPrefix = "challenge_details_2"
        TraceMachine.exitMethod()
    }

    /**
     * Inflates every item. Which items stay visible is decided afterwards in onPrepareOptionsMenu.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_challenges_screen, menu)
        optionsMenu = menu
        return true
    }

    override fun onDestroy() {
        super.onDestroy()
        startForResult.unregister()
    }

    /**
     * Returns true for each item it handles. Any other id goes to super, whose return value is
     * passed on.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The up arrow simply finishes this activity instead of navigating to a parent screen.
            android.R.id.home -> {
                finish()
            }

            R.id.menu_leave_challenge -> {
                viewModel.onLeaveChallengeClicked()
            }

            R.id.menu_share_challenge -> {
                viewModel.onShareWithPeopleClicked()
            }

            R.id.menu_feedback_challenge -> {
                viewModel.onFeedbackClicked()
            }

            R.id.menu_about_challenge -> {
                viewModel.onAboutFeedback()
            }

            R.id.menu_about_partners -> {
                viewModel.onAboutPartners()
            }

            else -> return super.onOptionsItemSelected(item)
        }
        return true
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        // While the empty state is showing, every item is removed, so no challenge actions are
        // offered.
        if (binding.emptyState.isVisible) {
            menu.clear()
        } else {
            menu
                .findItem(R.id.menu_about_partners)
                ?.isVisible = RtChallenges.detectTargetApp(this) != RtChallenges.TargetApp.TRAINING
            // If topCardState is null, the leave and share items keep whatever visibility they
            // already had. Example: joined and not over shows both leave and share; over hides
            // both; not joined and not over shows only share.
            binding.challengeContentView.topCardState?.let { state ->
                val isChallengeOver = state.isOver
                menu
                    .findItem(R.id.menu_leave_challenge)
                    ?.isVisible = state.hasUserJoined && !isChallengeOver
                menu
                    .findItem(R.id.menu_share_challenge)
                    ?.isVisible = !isChallengeOver

            }
        }
        return super.onPrepareOptionsMenu(menu)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // Intent extras take priority inside restoreChallengeExtras, so the saved bundle only
        // matters when the intent lacks ARG_EXTRA.
        restoreChallengeExtras(savedInstanceState)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saved under the same key as the intent extra, so restoreChallengeExtras can read either
        // source with one lookup.
        outState.putParcelable(ARG_EXTRA, challengesExtras)
    }

    override fun onStart() {
        super.onStart()
        ApplicationStateMonitor.getInstance().activityStarted()
    }

    override fun onStop() {
        super.onStop()
        ApplicationStateMonitor.getInstance().activityStopped()
    }

    /**
     * Builds the long link first. The template is filled with the app label and the challenge
     * slug. UTM parameters are then added, using the slug as the campaign and the user's uidt as
     * the content. Finally the result is placed into a locale URL together with the lowercased
     * default language. The callback is invoked later, on the main thread, with either the short
     * link or this long link.
     */
    internal fun buildShareShortLink(challenge: Challenge, onLinkGenerated: (String) -> Unit) {
        // build link either for training or running depending on the target app
        val appString = when (RtChallenges.detectTargetApp(this)) {
            RtChallenges.TargetApp.TRAINING -> getString(R.string.challenges_training)
            else -> getString(R.string.challenges_running)
        }
        val shareLinkTemplate = getString(R.string.challenge_share_link, appString, challenge.slug)
        val utmCampaign = getString(R.string.challenges_utm_campaign, challenge.slug)
        val utmContent = getString(R.string.challenges_utm_content, UserServiceLocator.userRepo().uidt())
        val longLink = getString(
            R.string.challenge_locale_url,
            RtChallenges.getChallengesConfig(this).addUtmParameters(shareLinkTemplate, utmCampaign, utmContent),
            StringUtil.toLowerCase(LanguageUtil.getLocaleLanguage(Locale.getDefault())),
        )

        // create short link and pass it on once it's generated
        binding.challengesLoadingShareLink.isVisible = true
        // Tied to the activity's lifecycle. If the activity is destroyed before the request
        // finishes, the coroutine is cancelled and onLinkGenerated is not called.
        lifecycleScope.launch {
            try {
                val shortLinkParams = VanityUrlShortLinkParams(
                    Uri.parse(longLink),
                    socialMetaTag = VanityUrlSocialMetaTag(imageUrl = Uri.parse(challenge.bannerUrl), title = challenge.title, description = challenge.description)
                )
                val result = RtVanityUrls.createShortLink(this@ChallengeDetailsActivity, shortLinkParams)
                notifyShortLinkResponse(onLinkGenerated, result.shortUri.toString())
            } catch (e: VanityUrlShortLinkError) {
                // in case of errors - fall back to the long link
                notifyShortLinkResponse(onLinkGenerated, longLink)
            }
        }
    }

    internal fun buildShareMessage(challenge: Challenge, shareLink: String): String {
        val userRepo = UserServiceLocator.userRepo()
        // The format arguments are the user's first name, the challenge title and the link, in
        // that order, to match the placeholders of challenges_share_message.
        return getString(R.string.challenges_share_message, userRepo.firstName(), challenge.title, shareLink)
    }

    private suspend fun notifyShortLinkResponse(onLinkGenerated: (shareTextWithLink: String) -> Unit, shareTextWithLink: String) {
        onLinkGenerated(shareTextWithLink)
        // Keeps the progress view visible for a short moment after the callback before hiding it.
        delay(DELAY_BEFORE_HIDING_PROGRESS)
        binding.challengesLoadingShareLink.isVisible = false
    }

    /**
     * The intent is checked first, because it keeps its extras across recreation. The intent extra
     * is cast to ChallengesExtras, so a different Parcelable under ARG_EXTRA would throw
     * ClassCastException. A null value in the saved bundle leaves the field unchanged.
     */
    private fun restoreChallengeExtras(savedInstanceState: Bundle?) {
        if (intent?.hasExtra(ARG_EXTRA) == true) {
            challengesExtras = intent.getParcelableExtra<Parcelable>(ARG_EXTRA) as ChallengesExtras
        } else if (savedInstanceState != null && savedInstanceState.containsKey(ARG_EXTRA)) {
            savedInstanceState.getParcelable<ChallengesExtras>(ARG_EXTRA)
                ?.let { extras ->
                    this.challengesExtras = extras
                }
        }
    }

    companion object {

        /**
         * Milliseconds to wait in notifyShortLinkResponse before hiding the share-link progress
         * view.
         */
        private const val DELAY_BEFORE_HIDING_PROGRESS = 300L

        /**
         * One key is used both for the intent extra and for the saved instance state bundle.
         */
        internal const val ARG_EXTRA = "arg_extras"

        /**
         * Puts the extras under ARG_EXTRA. That is where restoreChallengeExtras looks for them
         * first, and without them the view model cannot be built.
         */
        fun createIntent(context: Context, extras: ChallengesExtras): Intent =
            Intent(context, ChallengeDetailsActivity::class.java)
                .putExtra(ARG_EXTRA, extras)
    }
}
