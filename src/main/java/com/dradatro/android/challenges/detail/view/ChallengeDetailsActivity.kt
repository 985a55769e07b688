/*
 * Shows one challenge's details and turns the user's taps into work for ChallengeDetailsViewModel.
 * onCreate reads ChallengesExtras from the intent or saved state, then builds the view model,
 * whose factory reads those extras. It then subscribes observers to the view model's LiveData
 * streams and either loads data or waits for connectivity. Most click and menu handlers record a
 * tracking call and hand a UI model to challengesLiveData; they skip both when no challenge is
 * loaded. buildShareShortLink builds a localized UTM link, tries to shorten it, and passes the
 * result to a callback that calls buildShareMessage.
 */
package com.dradatro.android.challenges.detail.view

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import clicks.ErrorRetryClickListener
import com.google.android.exoplayer2.source.chunk.a_2
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.snackbar.Snackbar
import com.newrelic.agent.android.api.v2.TraceFieldInterface
import com.newrelic.agent.android.background.ApplicationStateMonitor
import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.tracing.Trace
import com.newrelic.agent.android.tracing.TraceMachine
import com.dradatro.android.appstart.ChallengeTerminateAction
import com.dradatro.android.challenges.R
import com.dradatro.android.challenges.RtChallenges
import com.dradatro.android.challenges.config.LeaderboardParams
import com.dradatro.android.challenges.databinding.ActivityChallengeDetailsBinding
import com.dradatro.android.challenges.detail.model.ChallengesJoinLeaveModel
import com.dradatro.android.challenges.detail.model.ChallengesModel
import com.dradatro.android.challenges.detail.viewmodel.AboutUiModel
import com.dradatro.android.challenges.detail.viewmodel.BannerImageUiModel
import com.dradatro.android.challenges.detail.viewmodel.CampaignUiModel
import com.dradatro.android.challenges.detail.viewmodel.ChallengeDetailsViewModel
import com.dradatro.android.challenges.detail.viewmodel.ChallengeUiModel
import com.dradatro.android.challenges.detail.viewmodel.ChallengesExtras
import com.dradatro.android.challenges.detail.viewmodel.ChallengesUiModel
import com.dradatro.android.challenges.detail.viewmodel.ComparisonUsersUiModel
import com.dradatro.android.challenges.detail.viewmodel.FeedbackUiModel
import com.dradatro.android.challenges.detail.viewmodel.GetStartedUiModel
import com.dradatro.android.challenges.detail.viewmodel.InvitePeopleUiModel
import com.dradatro.android.challenges.detail.viewmodel.LeaveDialogUiModel
import com.dradatro.android.challenges.detail.viewmodel.ParticipantsUiModel
import com.dradatro.android.challenges.detail.viewmodel.PartnerAccountsUiModel
import com.dradatro.android.challenges.detail.viewmodel.ShareUiModel
import com.dradatro.android.challenges.detail.viewmodel.UserProgressUi
import com.dradatro.android.challenges.detail.viewmodel.VideoUiModel
import com.dradatro.android.challenges.repository.ChallengesServiceLocator
import com.dradatro.android.challenges.tracking.ChallengeTrackingInteractor
import com.dradatro.android.challenges.usecases.GetUserRankUseCase
import com.dradatro.android.deeplinking.DeepLinkConfigHelper
import com.dradatro.android.deeplinking.vanityurl.model.VanityUrlShortLinkConfig
import com.dradatro.android.deeplinking.vanityurl.model.VanityUrlShortLinkError
import com.dradatro.android.deeplinking.vanityurl.model.VanityUrlShortLinkParams
import com.dradatro.android.deeplinking.vanityurl.model.VanityUrlShortLinkSuffixType
import com.dradatro.android.deeplinking.vanityurl.model.VanityUrlSocialMetaTag
import com.dradatro.android.deeplinking.vanityurl.repository.VanityUrlRepo
import com.dradatro.android.deeplinking.vanityurl.repository.remote.VanityUrlFirebaseDynamicLinksSource
import com.dradatro.android.events.R as EventsR
import com.dradatro.android.events.data.isParticipating
import com.dradatro.android.events.event.RetrieveEventInteractor
import com.dradatro.android.events.ui.extensions.setUpAppBarChangeListener
import com.dradatro.android.events.ui.extensions.tintToolbarIcons
import com.dradatro.android.kotlinfunctions.mutableLazy
import com.dradatro.android.kotlinfunctions.util.GenericViewModelFactory
import com.dradatro.android.network.events.domain.Challenge
import com.dradatro.android.tracking.TrackingProvider
import com.dradatro.android.ui.kotlinfunctions.prepareWindow
import com.dradatro.android.user2.UserServiceLocator
import com.dradatro.android.util.LanguageUtil
import com.dradatro.android.util.StringUtil
import com.dradatro.android.util.connectivity.ConnectivityInteractorImpl
import consumers.ChallengeSubscribeAction
import consumers.ViewModelConsumer
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.net.URL
import java.net.URLDecoder
import java.util.Locale
import kotlin.LazyThreadSafetyMode
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import observers.ChallengeDetailsObserver
import refresh.SwipeRefreshListener
import results.StartForResultCallback

/**
 * Holds state that the observers and callbacks reach through public members: refreshBlocked,
 * optionsMenu, startForResult, binding and viewModel.
 */
@Instrumented
class ChallengeDetailsActivity : AppCompatActivity(), TraceFieldInterface {

    /**
     * LazyThreadSafetyMode.NONE means no locking, so the binding must be touched from one thread;
     * it is inflated on its first access.
     */
    val binding: ActivityChallengeDetailsBinding by mutableLazy(LazyThreadSafetyMode.NONE) {
        ActivityChallengeDetailsBinding.inflate(layoutInflater)
    }

    /**
     * The factory lambda runs only when the view model is first created, and it reads
     * challengesExtras, so readExtras must have set that lateinit field before the first access;
     * otherwise the access throws UninitializedPropertyAccessException.
     */
    val viewModel: ChallengeDetailsViewModel by viewModels {
        GenericViewModelFactory(ChallengeDetailsViewModel::class.java) {
            val application = application
            val extras = challengesExtras
            // Each model below gets its repository from its own getRepository(applicationContext)
            // call.
            val challengesModel = ChallengesModel(
                ChallengesServiceLocator.eventsServiceLocator().getRepository(applicationContext),
                UserServiceLocator.getUserRepository()
            )
            val getUserRankUseCase = GetUserRankUseCase(RtChallenges.getConfig(this@ChallengeDetailsActivity))
            val challengesJoinLeaveModel = ChallengesJoinLeaveModel(
                ChallengesServiceLocator.eventsServiceLocator().getRepository(applicationContext)
            )
            val retrieveEventInteractor = RetrieveEventInteractor(
                ChallengesServiceLocator.eventsServiceLocator().getRepository(applicationContext)
            )
            val connectivityInteractor = ConnectivityInteractorImpl(applicationContext)
            val challengeTrackingInteractor = ChallengeTrackingInteractor(
                applicationContext,
                TrackingProvider.getInstance().trackingDataSource,
                userRepo = UserServiceLocator.getUserRepository()
            )
            ChallengeDetailsViewModel(
                application,
                extras,
                challengesModel,
                getUserRankUseCase,
                challengesJoinLeaveModel,
                retrieveEventInteractor,
                connectivityInteractor,
                challengeTrackingInteractor,
                UserServiceLocator.getUserRepository()
            )
        }
    }

    /**
     * All nine observers are ChallengeDetailsObserver instances bound to this activity, told apart
     * only by the integer. firstProgressObserver is subscribed to two streams in onCreate,
     * progressWithoutGoalLiveData and firstActivityLiveData.
     */
    private val uiModelObserver: Observer<ChallengesUiModel> = ChallengeDetailsObserver(this, 0)
    private val firstProgressObserver: Observer<UserProgressUi> = ChallengeDetailsObserver(this, 1)
    private val secondProgressObserver: Observer<UserProgressUi> = ChallengeDetailsObserver(this, 2)
    private val thirdProgressObserver: Observer<UserProgressUi> = ChallengeDetailsObserver(this, 3)
    private val fourthProgressObserver: Observer<UserProgressUi> = ChallengeDetailsObserver(this, 4)
    private val challengeObserver: Observer<Challenge> = ChallengeDetailsObserver(this, 5)
    private val bannerObserver: Observer<BannerImageUiModel> = ChallengeDetailsObserver(this, 6)
    private val participantsObserver: Observer<ParticipantsUiModel> = ChallengeDetailsObserver(this, 7)
    private val comparisonUsersObserver: Observer<ComparisonUsersUiModel> = ChallengeDetailsObserver(this, 8)
    /**
     * Read by the app bar offset listener: while true, pull to refresh stays disabled even with
     * the app bar fully expanded.
     */
    var refreshBlocked = false
    /**
     * Registered in onCreate and unregistered in onDestroy.
     */
    lateinit var startForResult: ActivityResultLauncher<Intent>
    /**
     * Set by readExtras and written back under "arg_extras" in onSaveInstanceState; the view model
     * factory reads it.
     */
    lateinit var challengesExtras: ChallengesExtras
    var wasRestored = false
    /**
     * Stays null until onCreateOptionsMenu runs.
     */
    var optionsMenu: Menu? = null

    companion object

    // The trace is not kept; onCreate enters its method without one.
    override fun _nr_setTrace(trace: Trace?) {
    }

    /**
     * The arguments fill the format string in this order: the user's first name, the challenge
     * title, then the link.
     */
    fun buildShareMessage(challenge: Challenge, link: String): String {
        return getString(
            R.string.challenges_share_message,
            UserServiceLocator.getUserRepository().firstName.invoke(),
            challenge.title,
            link
        )
    }

    /**
     * The callback runs first, and the loading indicator is hidden 300 ms later. If lifecycleScope
     * is cancelled during the delay, the indicator is not hidden.
     */
    private suspend fun notifyShortLinkResponse(callback: (String) -> Unit, link: String) {
        callback(link)
        delay(300L)
        binding.challengesLoadingShareLink.visibility = View.GONE
    }

    /**
     * Builds the long link synchronously, then tries to shorten it in a coroutine on
     * lifecycleScope; the callback gets exactly one string, either the short link or the long one.
     */
    fun buildShareShortLink(challenge: Challenge, callback: (String) -> Unit) {
        // The TRAINING target app gets the training name; every other target app gets the running
        // name.
        val appName = when (RtChallenges.getTargetApp(this)) {
            RtChallenges.TargetApp.TRAINING -> getString(R.string.challenges_training)
            else -> getString(R.string.challenges_running)
        }
        val shareLink = getString(R.string.challenge_share_link, appName, challenge.slug)
        val utmCampaign = getString(R.string.challenges_utm_campaign, challenge.slug)
        val utmContent = getString(R.string.challenges_utm_content, UserServiceLocator.getUserRepository().userId.invoke())
        // Wraps the UTM-tagged link together with the language of the default locale; this string
        // is both the URL to shorten and the fallback.
        val localeUrl = getString(
            R.string.challenge_locale_url,
            RtChallenges.getConfig(this).generateUtmLink(shareLink, utmCampaign, utmContent),
            StringUtil.toUrlLocaleString(LanguageUtil.getLanguage(Locale.getDefault()))
        )
        // Hidden again by notifyShortLinkResponse, on both the success path and the
        // VanityUrlShortLinkError path.
        binding.challengesLoadingShareLink.visibility = View.VISIBLE
        lifecycleScope.launch {
            // Falls back to the long link when no short link can be created.
            try {
                val context: Context = this@ChallengeDetailsActivity
                // Asks for a SHORT suffix and attaches social meta tags built from the challenge's
                // title, description and banner URL.
                val params = VanityUrlShortLinkParams(
                    Uri.parse(localeUrl),
                    VanityUrlShortLinkSuffixType.SHORT,
                    socialMetaTag = VanityUrlSocialMetaTag(
                        challenge.title,
                        challenge.description,
                        Uri.parse(challenge.bannerUrl)
                    )
                )
                // The deep link config supplies the short-link domain and the iOS bundle id; the
                // package name comes from the context.
                val config = DeepLinkConfigHelper.getDeepLinkConfig(context)
                val repo = VanityUrlRepo(VanityUrlFirebaseDynamicLinksSource())
                val link = repo.createShortUrl(
                    context,
                    params,
                    VanityUrlShortLinkConfig(
                        context.packageName,
                        config.getVanityUrlShortLinksDomain(),
                        config.getIOSAppBundleId()
                    )
                )
                notifyShortLinkResponse(callback, link.shortLink.toString())
            } catch (e: VanityUrlShortLinkError) {
                // Only VanityUrlShortLinkError is caught here; any other exception is not turned
                // into a fallback.
                notifyShortLinkResponse(callback, localeUrl)
            }
        }
    }

    /**
     * The intent takes priority over the bundle, and this holds on restore too, since the same
     * intent is still present. The intent extra is cast with as, so a value of another type
     * throws. A null bundle value leaves challengesExtras unchanged.
     */
    fun readExtras(bundle: Bundle?) {
        val currentIntent = intent
        if (currentIntent != null && currentIntent.hasExtra("arg_extras")) {
            challengesExtras = intent.getParcelableExtra<Parcelable>("arg_extras") as ChallengesExtras
        } else if (bundle != null && bundle.containsKey("arg_extras")) {
            val extras = bundle.getParcelable<ChallengesExtras>("arg_extras")
            if (extras != null) {
                challengesExtras = extras
            }
        }
    }

    fun stopRefreshing() {
        binding.swipeRefreshLayout.isRefreshing = false
    }

    /**
     * Does nothing unless a challenge is loaded and the user is not yet participating. Called from
     * the join button, and from onCreate when the source is "PROMOTION".
     */
    fun joinChallenge() {
        val model = viewModel
        val challenge = model.challengeLiveData.value
        if (challenge != null && !challenge.isParticipating()) {
            // The join transformer runs on the io scheduler, and results are delivered on the main
            // thread. Consumer 1 handles success and consumer 2 handles errors.
            val disposable = Observable.just(challenge).compose(model.joinTransformer)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(ChallengeSubscribeAction(model, challenge, 1))
                .doOnTerminate(ChallengeTerminateAction(model, challenge))
                .subscribe(ViewModelConsumer(model, 1), ViewModelConsumer(model, 2))
            // The subscription goes into the view model's disposables, so its lifetime follows the
            // view model, not this activity.
            model.disposables.add(disposable)
        }
    }

    /**
     * Title and isOver are read once, when this is called. The empty state forces the generic
     * title, a missing top card state falls back to it, and isOver defaults to false.
     */
    fun setUpAppBarChangeListener() {
        val appBarLayout: AppBarLayout = binding.challengeHeaderView
        val actionBar = supportActionBar
        val toolbar = binding.challengeHeaderView.toolbar
        val title = if (binding.emptyState.visibility == View.VISIBLE) {
            getString(R.string.challenges_details_title)
        } else {
            binding.challengeDetails.topCardState?.title ?: getString(R.string.challenges_details_title)
        }
        val isOver = binding.challengeDetails.topCardState?.isOver ?: false
        appBarLayout.setUpAppBarChangeListener(actionBar, title, toolbar, isOver) { _, verticalOffset ->
            // Pull to refresh only works while the app bar is fully expanded.
            binding.swipeRefreshLayout.isEnabled = verticalOffset == 0 && !refreshBlocked
        }
    }

    /**
     * Stops the refresh spinner first, so a failed refresh does not leave it spinning under the
     * message.
     */
    fun showSnackbar(message: String) {
        stopRefreshing()
        Snackbar.make(binding.challengeDetailContent, message, Snackbar.LENGTH_LONG)
            .setActionTextColor(ContextCompat.getColor(this, android.R.color.holo_red_light))
            .show()
    }

    /**
     * Order matters: readExtras runs before the first viewModel access, and the launcher is
     * registered before the activity starts. The tracing started at the top is closed by
     * exitMethod at the end.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        TraceMachine.startTracing("ChallengeDetailsActivity")
        try {
            TraceMachine.enterMethod(null, "ChallengeDetailsActivity#onCreate", null)
        } catch (e: NoSuchFieldError) {
            TraceMachine.enterMethod(null, "ChallengeDetailsActivity#onCreate", null)
        }
        super.onCreate(savedInstanceState)
        prepareWindow()
        // Must come before the viewModel access below, because the factory reads challengesExtras.
        readExtras(savedInstanceState)
        setContentView(binding.root)
        // The toolbar becomes the support action bar, which the lines below then configure.
        setSupportActionBar(binding.challengeHeaderView.toolbar)
        val actionBar = supportActionBar
        if (actionBar != null) {
            actionBar.q(true)
            actionBar.w(true)
            actionBar.B("")
        }
        // AndroidX requires registerForActivityResult to run before the activity reaches STARTED,
        // which is why it is called here and not in a click handler.
        startForResult = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            StartForResultCallback(this)
        )
        setUpAppBarChangeListener()
        val model = viewModel
        // Each stream is observed with this activity as lifecycle owner, so delivery stops when
        // the activity is destroyed.
        model.progressWithoutGoalLiveData.observe(this, firstProgressObserver)
        model.progressWithGoalLiveData.observe(this, thirdProgressObserver)
        model.firstActivityLiveData.observe(this, firstProgressObserver)
        model.rankLiveData.observe(this, secondProgressObserver)
        model.progressLiveData.observe(this, fourthProgressObserver)
        model.challengesLiveData.observe(this, uiModelObserver)
        model.challengeLiveData.observe(this, challengeObserver)
        model.bannerLiveData.observe(this, bannerObserver)
        model.participantsLiveData.observe(this, participantsObserver)
        model.comparisonUsersLiveData.observe(this, comparisonUsersObserver)
        // A challenge passed in the extras is shown at once, before any network load; the cast to
        // Challenge throws if it is another type.
        val event = model.extras.challenge
        if (event != null) {
            val challenge = event as Challenge
            model.challengeLiveData.m(challenge)
            model.setChallengeId(event.id)
            model.updateUi(ChallengeUiModel(challenge, model.uiStateBuilder.buildChallengeViewState(challenge, false)))
        }
        // When online, loadChallengeData runs. When offline, only collaborative progress is
        // loaded, and deep links also get the no-internet state.
        if (model.connectivityInteractor.isInternetConnectionAvailable()) {
            model.loadChallengeData()
        } else {
            model.loadCollaborativeProgress()
            if (model.isDeepLinking()) {
                model.challengesLiveData.m(model.uiStateBuilder.createNoInternetViewStateUiModel().uiModel)
            }
            model.connectivityInteractor.register()
            // After the filter, first(false) takes the first connectivity change, or false if the
            // stream completes empty, and hands it to consumer 5.
            val disposable = model.connectivityInteractor.connectivityChange()
                .filter(a_2.N)
                .first(false)
                .subscribe(ViewModelConsumer(model, 5))
            model.disposables.add(disposable)
        }
        val swipeRefreshLayout = binding.swipeRefreshLayout
        // A pull both refreshes the challenge and reloads collaborative progress, in that order.
        val onRefresh = {
            val refreshModel = viewModel
            refreshModel.refreshChallenge()
            refreshModel.loadCollaborativeProgress()
        }
        // No scaling; the indicator travels from offset 0 to 100 pixels.
        swipeRefreshLayout.setProgressViewOffset(false, 0, 100)
        swipeRefreshLayout.setColorSchemeResources(EventsR.color.primary)
        swipeRefreshLayout.setOnRefreshListener(SwipeRefreshListener(onRefresh))
        // The groups card and the community leaderboard both call showGroupLeaderboard.
        binding.challengeDetails.setupGroups {
            viewModel.showGroupLeaderboard()
        }
        // The click position goes only to tracking; the campaign URL goes into the UI model. Both
        // are skipped when no challenge is loaded.
        binding.challengeDetails.setupCampaign { position: Int, campaignUrl: String ->
            val campaignModel = viewModel
            val challenge = campaignModel.challengeLiveData.value
            if (challenge != null) {
                campaignModel.trackingInteractor.trackClickOnCampaignCard(challenge.id, position)
                campaignModel.challengesLiveData.m(CampaignUiModel(campaignUrl))
            }
        }
        binding.emptyState.setOnCtaButtonClickListener(ErrorRetryClickListener(this))
        binding.challengeDetails.setJoinButtonClickListener {
            joinChallenge()
        }
        // A null or empty promotion video URL makes the click do nothing, not even tracking.
        binding.challengeHeaderView.setPromotionVideoClickListenter {
            val videoModel = viewModel
            val videoUrl = videoModel.challengeLiveData.value?.promotion?.videoUrl
            if (videoUrl != null && videoUrl.length > 0) {
                val challenge = videoModel.challengeLiveData.value
                if (challenge != null) {
                    videoModel.trackingInteractor.trackClickPlayVideo(challenge, videoModel.extras.source)
                }
                val queryParameters = LinkedHashMap<String, String>()
                // An unparsable URL makes URL throw MalformedURLException, which this handler does
                // not catch.
                val query = URL(videoUrl).query
                if (query != null) {
                    // Splits on "&" and drops trailing empty pieces; a piece without "=" is
                    // skipped, keys and values are decoded as UTF-8, and a repeated key keeps its
                    // last value. For a query of v=abc&t=10 the map is {v=abc, t=10}, so the id is
                    // abc.
                    val pairs = Regex("&").split(query, 0).dropLastWhile { it.isEmpty() }
                    for (pair in pairs) {
                        val separatorIndex = pair.indexOf("=")
                        if (separatorIndex < 0) continue
                        queryParameters[URLDecoder.decode(pair.substring(0, separatorIndex), "UTF-8")] =
                            URLDecoder.decode(pair.substring(separatorIndex + 1), "UTF-8")
                    }
                }
                // The video id is the "v" parameter, otherwise the URL path.
                var videoId = queryParameters["v"] ?: ""
                // With no v parameter, every "/" is removed from the path, so a path of /abc
                // yields abc.
                if (videoId.length == 0) {
                    videoId = URL(videoUrl).path.replace("/", "")
                }
                videoModel.challengesLiveData.m(VideoUiModel(videoId))
            }
        }
        // This button and the share-progress button below do the same thing: both call
        // publishShareSuccess.
        binding.challengeDetails.setShareMySuccessButtonClickListener {
            viewModel.publishShareSuccess()
        }
        // Tracks the tap and passes the challenge's sport types on in a GetStartedUiModel.
        binding.challengeDetails.setStartActivityClickListener {
            val startModel = viewModel
            val challenge = startModel.challengeLiveData.value
            if (challenge != null) {
                startModel.trackingInteractor.trackClickGetStarted(challenge)
                startModel.challengesLiveData.m(GetStartedUiModel(challenge.sportTypes))
            }
        }
        binding.challengeDetails.setShareUserProgressClickListener {
            viewModel.publishShareSuccess()
        }
        // Exact, case-sensitive match; joinChallenge still does nothing if no challenge is loaded
        // yet or the user already takes part.
        if (challengesExtras.source == "PROMOTION") {
            joinChallenge()
        }
        val contentBinding = binding.challengeDetails.binding
        // This handler and the country one below differ only in the tracking call and the
        // LeaderboardType they pass.
        contentBinding.leaderboardsView.setLeaderboardClick {
            val leaderboardModel = viewModel
            val challenge = leaderboardModel.challengeLiveData.value
            if (challenge != null) {
                leaderboardModel.trackingInteractor.trackClickParticipantLeaderboard(challenge)
                leaderboardModel.challengesLiveData.m(
                    leaderboardModel.uiStateBuilder.createLeaderboardUiModel(
                        challenge,
                        LeaderboardParams.LeaderboardType.PARTICIPANTS
                    )
                )
            }
        }
        contentBinding.leaderboardsView.setCountryLeaderboardClick {
            val leaderboardModel = viewModel
            val challenge = leaderboardModel.challengeLiveData.value
            if (challenge != null) {
                leaderboardModel.trackingInteractor.trackClickCountryLeaderboard(challenge)
                leaderboardModel.challengesLiveData.m(
                    leaderboardModel.uiStateBuilder.createLeaderboardUiModel(
                        challenge,
                        LeaderboardParams.LeaderboardType.COUNTRY
                    )
                )
            }
        }
        contentBinding.leaderboardsView.setCommunityLeaderboardClick {
            viewModel.showGroupLeaderboard()
        }
        // The invite button is tracked with "invite_button", and the menu share item with
        // "share_icon"; both use trackClickShareChallenge.
        binding.challengeDetails.setupInvitedPeople {
            val inviteModel = viewModel
            val challenge = inviteModel.challengeLiveData.value
            if (challenge != null) {
                inviteModel.trackingInteractor.trackClickShareChallenge(challenge, "invite_button")
                inviteModel.challengesLiveData.m(InvitePeopleUiModel(challenge))
            }
        }
        val identifierBinding = binding.challengeDetails.binding
        // The top and bottom identifier views get distinct prefixes.
        identifierBinding.challengeIdentifierTop.setIdentifierPrefix("challenge_details_1")
        identifierBinding.challengeIdentifierBottom.setIdentifierPrefix("challenge_details_2")
        binding.challengeDetails.setupCreatorsClubCard()
        TraceMachine.exitMethod()
    }

    /**
     * Keeps the menu in optionsMenu and tints the toolbar icons; isOver defaults to false while
     * there is no top card state.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_challenges_screen, menu)
        optionsMenu = menu
        val headerView = binding.challengeHeaderView
        val isOver = binding.challengeDetails.topCardState?.isOver ?: false
        tintToolbarIcons(headerView.binding.headerToolbar, false, isOver)
        return true
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the registration in onCreate.
        startForResult.unregister()
    }

    /**
     * Each handled item returns true, even when no challenge is loaded and nothing else happens;
     * home finishes the activity.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val itemId = item.itemId
        if (itemId == android.R.id.home) {
            finish()
            return true
        }
        if (itemId == R.id.menu_leave_challenge) {
            val model = viewModel
            val formatter = model.uiStateBuilder.formatter
            // The leave message is built with the user's first name, taken from the formatter's
            // user repository.
            val message = formatter.formatString(
                R.string.challenges_leave_message,
                formatter.userRepo.firstName.invoke()
            )
            model.challengesLiveData.m(LeaveDialogUiModel(message))
            return true
        }
        if (itemId == R.id.menu_share_challenge) {
            val model = viewModel
            val challenge = model.challengeLiveData.value
            if (challenge != null) {
                model.trackingInteractor.trackClickShareChallenge(challenge, "share_icon")
                model.challengesLiveData.m(ShareUiModel(challenge))
            }
            return true
        }
        if (itemId == R.id.menu_feedback_challenge) {
            val model = viewModel
            val formatter = model.uiStateBuilder.formatter
            // The feedback URL comes from the config, looked up with the formatter's context; no
            // loaded challenge is required.
            val feedbackUrl = RtChallenges.getConfig(formatter.context).feedbackUrl()
            model.challengesLiveData.m(FeedbackUiModel(feedbackUrl))
            return true
        }
        if (itemId == R.id.menu_about_challenge) {
            val model = viewModel
            val challenge = model.challengeLiveData.value
            if (challenge != null) {
                model.trackingInteractor.trackClickAbout(challenge)
                model.challengesLiveData.m(AboutUiModel(challenge))
            }
            return true
        }
        // Every id not matched above goes to super; only the partners item falls through to the
        // code below.
        if (itemId != R.id.menu_about_partners) {
            return super.onOptionsItemSelected(item)
        }
        val model = viewModel
        if (model.challengeLiveData.value != null) {
            model.challengesLiveData.m(PartnerAccountsUiModel("challenge_details"))
        }
        return true
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        // The empty state clears the whole menu. Otherwise the partners item is hidden for
        // TRAINING, leave shows only while joined and not over, and share shows only while not
        // over. With no top card state, leave and share keep their inflated visibility.
        if (binding.emptyState.visibility == View.VISIBLE) {
            menu.clear()
        } else {
            val aboutPartnersItem = menu.findItem(R.id.menu_about_partners)
            if (aboutPartnersItem != null) {
                aboutPartnersItem.isVisible = RtChallenges.getTargetApp(this) != RtChallenges.TargetApp.TRAINING
            }
            val topCardState = binding.challengeDetails.topCardState
            if (topCardState != null) {
                val leaveItem = menu.findItem(R.id.menu_leave_challenge)
                if (leaveItem != null) {
                    leaveItem.isVisible = topCardState.hasUserJoined && !topCardState.isOver
                }
                val shareItem = menu.findItem(R.id.menu_share_challenge)
                if (shareItem != null) {
                    shareItem.isVisible = !topCardState.isOver
                }
            }
        }
        return super.onPrepareOptionsMenu(menu)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // readExtras still prefers the intent, so the saved extras are used only when the intent
        // lacks "arg_extras".
        readExtras(savedInstanceState)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Throws if challengesExtras was never set, since it is lateinit.
        outState.putParcelable("arg_extras", challengesExtras)
    }

    override fun onStart() {
        super.onStart()
        // The application state monitor is told about each start here and each stop in onStop.
        ApplicationStateMonitor.getInstance().activityStarted()
    }

    override fun onStop() {
        super.onStop()
        ApplicationStateMonitor.getInstance().activityStopped()
    }
}
