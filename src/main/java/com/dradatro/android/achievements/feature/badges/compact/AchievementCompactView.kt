/*
 * Shows a user's achievement badges in a compact card, backed by a view model that is built lazily
 * and kept in the store of the hosting context. The init block inflates the layout, wires badge
 * clicks, and sets up the view model factory. It then starts two collectors that run while the
 * lifecycle is at least STARTED: one maps each ViewState to its visible child and content, the
 * other turns ActionEvents into navigation. Nothing loads until setUserData forwards the user data
 * to the view model. A badge click records the clicked view so that the later details event can
 * animate from it.
 */
package com.dradatro.android.achievements.feature.badges.compact

import android.app.Activity
import android.app.ActivityOptions
import android.app.Application
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.dradatro.android.achievements.config.AchievementsConfigProvider
import com.dradatro.android.achievements.config.data.AchievementsUserData
import com.dradatro.android.achievements.data.AchievementRepository
import com.dradatro.android.achievements.databinding.ViewAchievementsCompactBinding
import com.dradatro.android.achievements.domain.FetchAchievementsUseCase
import com.dradatro.android.achievements.feature.AchievementFormatter
import com.dradatro.android.achievements.feature.AchievementTracker
import com.dradatro.android.achievements.feature.AchievementUiSource
import com.dradatro.android.achievements.feature.badges.AchievementUiMapper
import com.dradatro.android.achievements.feature.badges.compact.viewmodel.ActionEvent
import com.dradatro.android.achievements.feature.badges.compact.viewmodel.AchievementsCompactViewModel
import com.dradatro.android.achievements.feature.badges.compact.viewmodel.ViewState
import com.dradatro.android.achievements.feature.badges.details.AchievementDetailsActivity
import com.dradatro.android.kotlinfunctions.util.GenericViewModelFactory
import com.dradatro.android.results.lite.R
import com.dradatro.android.ui.components.layout.compactview.RtCompactView
import com.dradatro.android.util.connectivity.ConnectivityReceiver
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * The context passed in must implement ViewModelStoreOwner, or construction fails with an
 * IllegalStateException from error().
 */
class AchievementCompactView @JvmOverloads constructor(context: Context, attrs: AttributeSet?) : RtCompactView(context, attrs, R.attr.rtCardViewStyle) {

    private val binding: ViewAchievementsCompactBinding
    private val adapter: AchievementCompactViewAdapter
    /**
     * Reading this getter creates the view model through the factory on first use. That first use
     * may be a badge click, a collector starting, or setUserData.
     */
    private val viewModel get() = viewModelLazy.value
    private val viewModelLazy : Lazy<AchievementsCompactViewModel>
    /**
     * Holds the last clicked badge view and stays null until a click, so a details event that
     * arrives before any click opens nothing.
     */
    private var badgeImageView: View? = null

    init {
        binding = ViewAchievementsCompactBinding.inflate(LayoutInflater.from(context), this, true)

        // The view is stored before the view model is called, so the details event handler can
        // find it.
        adapter = AchievementCompactViewAdapter(onItemClick = { badge, view ->
            badgeImageView = view
            viewModel.openAchievementDetails(badge)
        })

        // The view model is scoped to the store of the hosting context
        val owner = this.context as? ViewModelStoreOwner
            ?: error("View context does not implement the ViewModelStoreOwner interface")

        // The store and factory lambdas run only when the view model is first read. A second view
        // with the same owner gets the instance already in the store, since the default key is
        // derived from the class.
        viewModelLazy = ViewModelLazy(
            AchievementsCompactViewModel::class,
            { owner.viewModelStore },
            {
                GenericViewModelFactory(AchievementsCompactViewModel::class.java) {
                    val applicationContext = context.applicationContext as Application
                    // The unit setting is read once, when the view model is created. Later changes
                    // to it do not reach the formatter held by this instance.
                    val isMetric = AchievementsConfigProvider.fromContext(context).getUserData().metric

                    val target = AchievementRepository()

                    AchievementsCompactViewModel(
                        FetchAchievementsUseCase(target),
                        ConnectivityReceiver.getConnectionStateMonitor(applicationContext, GlobalScope),
                        AchievementUiMapper(context.applicationContext,
                            AchievementsConfigProvider.getTargetApp(context.applicationContext),
                            AchievementFormatter(context, isMetric)),
                        AchievementTracker(context.applicationContext))
                }
            }
        )

        setTitle(context.getString(R.string.achievements_badges_title))

        lifecycleScope.launch {
            // Both inner collectors are cancelled when the lifecycle falls below STARTED and are
            // relaunched when it returns.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    viewModel.viewStateFlow.collect {
                        // At most one of the four children is visible. For example, Error shows
                        // only the error state, and any other state hides all four.
                        binding.achievementLoadingState.isVisible = it is ViewState.Loading
                        binding.achievementCard.isVisible = it is ViewState.BadgesSuccess
                        binding.achievementEmptyState.isVisible = it is ViewState.EmptyList
                        binding.achievementErrorState.isVisible = it is ViewState.Error
                        when (it) {
                            is ViewState.Loading -> onLoadingState()
                            is ViewState.BadgesSuccess -> onSuccessBadgesState(it)
                            is ViewState.EmptyList -> onEmptyList(it)
                            is ViewState.Error -> onErrorState(it)
                            else -> {}
                        }
                    }
                }

                launch {
                    viewModel.actionEvents.collect {
                        when (it) {
                            is ActionEvent.OpenRacesBadgeDetails -> {
                                // With no recorded badge view, the event is dropped.
                                badgeImageView?.let { imageView ->
                                    // Walk up the context wrappers until the hosting activity is found
                                    var currentContext: Context? = this@AchievementCompactView.context
                                    var activityContext: Activity? = null
                                    // Follows the ContextWrapper chain down through baseContext,
                                    // such as a theme wrapper around an activity, and stops at the
                                    // first Activity or at the first context that is not a
                                    // wrapper.
                                    while (currentContext != null) {
                                        if (currentContext is Activity) {
                                            activityContext = currentContext
                                            break
                                        }
                                        currentContext = (currentContext as? ContextWrapper)?.baseContext ?: break
                                    }
                                    if (activityContext == null) {
                                        // Reaching this point means no Activity was found in the
                                        // chain, and an Error naming this view is thrown.
                                        throw Error("Couldn't cast ${this@AchievementCompactView} as Activity")
                                    }

                                    // The transition name pairs the clicked badge view with the
                                    // matching shared element in the started activity.
                                    val options = ActivityOptions.makeSceneTransitionAnimation(
                                        activityContext,
                                        imageView,
                                        activityContext.getString(R.string.achievements_badge_details_shared_element_transition_name)
                                    )

                                    val intent = Intent(activityContext, AchievementDetailsActivity::class.java)
                                    // The extras use plain string keys, so the receiving activity
                                    // must read the same ones.
                                    intent.putExtra("arg_extras", it.achievement)
                                    intent.putExtra("arg_user_extras", it.userData)

                                    activityContext.startActivity(
                                        intent,
                                        options.toBundle()
                                    )
                                }


                            }

                            is ActionEvent.OpenCommunityTab -> {
                                val app =
                                    this@AchievementCompactView.context.applicationContext as Application
                                // A community tab request is handled by initializing the config
                                // provider with this view's own context. No activity is started
                                // here.
                                AchievementsConfigProvider.fromContext(app)
                                    .initialize(this@AchievementCompactView.context)
                            }

                            else -> {}
                        }
                    }
                }
            }
        }
        // The adapter is attached once. Success states only submit new items to it.
        binding.achievementCard.bindAdapter(adapter, null)
    }

    private fun onErrorState(errorState: ViewState.Error) {
        // The error state hides the call to action. The icon comes from a drawable resource id
        // carried by the state.
        setCtaVisible(false)
        binding.achievementErrorState.apply {
            iconDrawable = ContextCompat.getDrawable(context, errorState.icon)
            mainMessage = errorState.message
        }
    }

    private fun onEmptyList(emptyState: ViewState.EmptyList) {
        binding.achievementEmptyState.binding.apply {
            achievementEmptyStateMessage.text = emptyState.message
            achievementEmptyStateCta.apply {
                text = emptyState.ctaText
                // Each EmptyList emission sets a new listener, replacing the previous one.
                setOnClickListener {
                    viewModel.openCommunityTab()
                }
            }
        }
    }

    private fun onLoadingState() {
        binding.achievementLoadingState.apply {
            // Each Loading emission binds a fresh loading adapter to the loading view.
            bindAdapter(AchievementLoadingAdapter(), null)
        }
    }

    private fun onSuccessBadgesState(badgesState: ViewState.BadgesSuccess) {
        // Makes the whole view visible. No shown state sets it back to hidden.
        this.isVisible = true
        // The list is replaced wholesale.
        adapter.submitItems(badgesState.badgesList)
    }

    fun setUserData(
        userData: AchievementsUserData,
        achievementServiceTarget: AchievementUiSource
    ) {
        // Triggers loading for the given user and source, and may be the call that first creates
        // the view model.
        viewModel.loadAchievements(userData, achievementServiceTarget)
    }

}
