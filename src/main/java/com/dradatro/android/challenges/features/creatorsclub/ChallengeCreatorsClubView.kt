/*
 * Renders a creators club card for a challenge and hides itself when the view model reports that
 * the feature is off. loadData passes the challenge to the view model. The collector started in
 * init turns each non-null view state into visibility, texts and an icon on the bound layout.
 * Every state change is also reported through the callback given to setVisible. States that arrive
 * before setVisible is called go to a no-op callback, so the callback should be set before data is
 * loaded.
 */
package com.dradatro.android.challenges.features.creatorsclub

import android.app.Application
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.lifecycleScope
import com.dradatro.android.challenges.R
import com.dradatro.android.challenges.RtChallenges
import com.dradatro.android.challenges.base.ChallengeFormatter
import com.dradatro.android.challenges.databinding.ViewChallengeCreatorsClubBinding
import com.dradatro.android.challenges.mapper.ChallengeUiMapper
import com.dradatro.android.events.features.ui.extensions.setHtmlText
import com.dradatro.android.imageloader.ImageBuilder
import com.dradatro.android.imageloader.RtImageLoader
import com.dradatro.android.kotlinfunctions.util.GenericViewModelFactory
import com.dradatro.android.network.events.domain.Challenge
import com.dradatro.android.ui.layout.lifecycleowners.LifecycleAwareConstraintLayout
import com.dradatro.android.user2.UserServiceLocator
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * attrs is non-null, so the generated overloads take (context, attrs) or (context, attrs,
 * defStyleAttr), and the style defaults to rtCardViewStyle.
 */
class ChallengeCreatorsClubView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet,
    defStyleAttr: Int = R.attr.rtCardViewStyle
) : LifecycleAwareConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * The view model is created on first access, which happens in init. It is held in the owner's
     * store, so it outlives this view and is shared with other lookups of the same class in that
     * store.
     */
    private val viewModel: ChallengeCreatorsClubViewModel by run {
        // The view model store comes from the view's own context, which has to be a ViewModelStoreOwner
        val owner = this.context as? ViewModelStoreOwner
            ?: error("View context does not implement the ViewModelStoreOwner interface")
        ViewModelLazy(
            ChallengeCreatorsClubViewModel::class,
            { owner.viewModelStore },
            {
                // The factory runs only when the store has no ChallengeCreatorsClubViewModel yet,
                // and then builds one from the events repository and a UI mapper.
                GenericViewModelFactory(ChallengeCreatorsClubViewModel::class.java) {
                    val application = context.applicationContext as Application
                    ChallengeCreatorsClubViewModel(
                        RtChallenges.getEventsRepository(application),
                        ChallengeUiMapper(context, ChallengeFormatter(application, UserServiceLocator.userRepo()))
                    )
                }
            }
        )
    }

    /**
     * Starts as a no-op, so states handled before setVisible are not reported to anyone.
     */
    private var visibilityListener: (Boolean) -> Unit = {}

    /**
     * Passing this as the parent attaches the inflated layout directly to this view.
     */
    private val binding = ViewChallengeCreatorsClubBinding.inflate(LayoutInflater.from(context), this)

    init {
        elevation = resources.getDimension(R.dimen.elevation_card)

        // filterNotNull skips null states. Collection runs in the view's lifecycleScope, so
        // updates stop when that scope is cancelled.
        viewModel.viewState.filterNotNull().onEach { viewState ->
            when (viewState) {
                // Disabled state hides the whole card and reports false, and it leaves the bound
                // texts as they were.
                CreatorsClubViewState.CreatorsClubSuccessDisable -> {
                    this@ChallengeCreatorsClubView.visibility = GONE
                    visibilityListener(false)
                }

                is CreatorsClubViewState.CreatorsClubAvailable -> {
                    this@ChallengeCreatorsClubView.visibility = VISIBLE
                    visibilityListener(true)

                    with(binding) {
                        creatorsClubJoiningDescription.text = viewState.description

                        // The icon is a resource id from the state, loaded through the image
                        // loader into the icon view.
                        val imageBuilder = ImageBuilder.create(context)
                        imageBuilder.resourceId = viewState.icon
                        RtImageLoader.loadImage(imageBuilder).into(creatorsClubIcon)

                        creatorsClubTitle.text = viewState.title

                        with(creatorsClubJoiningPoints) {
                            // The points text is set even when hidden, so showing the line later
                            // needs a new state.
                            visibility = if (viewState.pointsForJoiningIsVisible) VISIBLE else GONE
                            setHtmlText(viewState.pointsForJoiningMessage)
                        }

                        with(creatorsClubCompletingPoints) {
                            visibility = if (viewState.pointsForCompletingIsVisible) VISIBLE else GONE
                            setHtmlText(viewState.pointsForCompletingMessage)
                        }
                    }
                }

                else -> Unit
            }
        }.launchIn(lifecycleScope)
    }

    /**
     * Results do not come back from this call; they arrive as view states through the collector
     * set up in init.
     */
    fun loadData(challenge: Challenge) {
        viewModel.loadData(challenge)
    }

    /**
     * Replaces any earlier callback; only state changes handled after this call reach the new one.
     */
    fun setVisible(isVisible: (Boolean) -> Unit) {
        visibilityListener = isVisible
    }
}
