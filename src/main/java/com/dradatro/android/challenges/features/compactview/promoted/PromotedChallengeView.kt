/*
 * Shows a compact card for one promoted challenge, driven by a view model taken from the hosting
 * context's ViewModelStore. A caller passes an id through loadChallenge. The view model's
 * viewState flow then hides the card for Init and Error and fills and shows it for Success, while
 * its uiEvents flow opens the challenge details. Both flows are collected in a scope that is
 * created on attach and cancelled on detach. The CTA dismisses through the view model and then
 * through the caller's delegate.
 */
package com.dradatro.android.challenges.features.compactview.promoted

import android.app.Application
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelStoreOwner
import com.dradatro.android.challenges.R
import com.dradatro.android.challenges.RtChallenges
import com.dradatro.android.challenges.databinding.ViewPromotedChallengeBinding
import com.dradatro.android.challenges.features.compactview.progresscard.viewmodel.ProgressItemUiModel
import com.dradatro.android.challenges.features.compactview.promoted.PromotedChallengeViewModel.UiEvent
import com.dradatro.android.challenges.features.compactview.promoted.PromotedChallengeViewModel.ViewState.Error
import com.dradatro.android.challenges.features.compactview.promoted.PromotedChallengeViewModel.ViewState.Init
import com.dradatro.android.challenges.features.compactview.promoted.PromotedChallengeViewModel.ViewState.Success
import com.dradatro.android.events.features.ui.extensions.runWithClickDelay
import com.dradatro.android.kotlinfunctions.util.GenericViewModelFactory
import com.dradatro.android.ui.components.layout.compactview.RtCompactView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class PromotedChallengeView @JvmOverloads constructor(
    context: Context
) : RtCompactView(context, null, 0) {

    private val binding = ViewPromotedChallengeBinding.inflate(LayoutInflater.from(context), this)

    // The view model is scoped to the hosting context, which has to be a ViewModelStoreOwner
    private val viewModel: PromotedChallengeViewModel by run {
        // The cast runs when the view is constructed, so a non-owner context fails right away; the
        // view model itself is created only on first access.
        val owner = this.context as? ViewModelStoreOwner
            ?: error("View context does not implement the ViewModelStoreOwner interface")
        ViewModelLazy(
            PromotedChallengeViewModel::class,
            { owner.viewModelStore },
            {
                GenericViewModelFactory(PromotedChallengeViewModel::class.java) {
                    // The factory is given the application context, so the view model does not
                    // keep the hosting context alive.
                    PromotedChallengeViewModel(context.applicationContext as Application)
                }
            }
        )
    }
    /**
     * This is assigned on every attach, and detach reads it, so detach depends on attach having
     * run first.
     */
    private lateinit var viewScope: CoroutineScope
    /**
     * The no-op default lets dismiss run before any delegate is set.
     */
    private var dismissDelegate: () -> Unit = {}

    /**
     * The view model is told about the dismissal before the caller's delegate runs.
     */
    private fun dismiss() {
        viewModel.onDismissClicked()
        dismissDelegate.invoke()
    }

    /**
     * A click on a model whose challenge is null does nothing.
     */
    internal fun onCardClicked(model: ProgressItemUiModel, view: View) {
        view.runWithClickDelay {
            model.challenge?.let {
                viewModel.onChallengeClicked()
            }
        }
    }

    fun loadChallenge(challengeId: String, screenName: String?, uiSource: String?) =
        viewModel.onLoadChallenge(challengeId, screenName, uiSource)

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        setBackgroundResource(R.color.white)
        // A fresh scope is made on each attach; the SupervisorJob keeps a failure in one collector
        // from cancelling the other.
        viewScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

        viewModel.viewState.onEach { viewState ->
            when (viewState) {
                is Init -> visibility = View.GONE
                is Success -> {
                    binding.container.setPadding(resources.getDimensionPixelSize(R.dimen.adidas_spacing_200), 0, resources.getDimensionPixelSize(R.dimen.adidas_spacing_200), 0)
                    binding.container.setState(viewState.progressItemUiModel)
                    // Collection is dispatched on Main after this method returns, so this listener
                    // replaces the one set below once Success arrives.
                    binding.container.setOnClickListener { onCardClicked(viewState.progressItemUiModel, it) }
                    visibility = View.VISIBLE
                }
                is Error -> {
                    visibility = View.GONE
                }
            }
        }.launchIn(viewScope)

        viewModel.uiEvents.onEach { event ->
            when (event) {
                is UiEvent.OpenChallengeDetails -> RtChallenges.openChallengeDetails(context, challenge = event.promotedChallenge, source = event.uiSource)
            }
        }.launchIn(viewScope)

        // Card click listener
        binding.container.setOnClickListener { view ->
            view.runWithClickDelay { viewModel.onChallengeClicked() }
        }

        // Cta click listener
        setOnCtaClickListener {
            dismiss()
        }
    }

    override fun onDetachedFromWindow() {
        // Cancelling stops both collectors, so no state reaches a detached view; the next attach
        // builds a new scope.
        viewScope.cancel()
        super.onDetachedFromWindow()
    }

    /**
     * Setting a delegate replaces the previous one; only the latest runs on dismiss.
     */
    fun setDismissDelegate(delegate: () -> Unit) {
        dismissDelegate = delegate
    }
}
