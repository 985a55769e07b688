/*
 * Shows a paged list of group members inside a titled compact card and acts as the View side of
 * the participants contract. The presenter pushes member pages, network state, titles and
 * explanation text into it, and these go either to a CommunityParticipantsAdapter or to the
 * data-binding layout. Visibility changes are applied to the view and also emitted through a
 * BehaviorProcessor so a host can mirror them. Network errors appear in a snackbar container taken
 * from the hosting context, and its retry clicks reach the presenter until the view detaches.
 */
package com.dradatro.android.adidascommunity.participants.base.compact.view

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.databinding.DataBindingUtil
import androidx.paging.PagedList
import com.dradatro.android.adidascommunity.databinding.ViewParticipantsCompactBinding
import com.dradatro.android.adidascommunity.detail.view.MultipleSnackbarContainer
import com.dradatro.android.adidascommunity.detail.view.MultipleSnackbarContainerI
import com.dradatro.android.adidascommunity.list.view.addDivider
import com.dradatro.android.adidascommunity.participants.base.CommunityParticipantsContract
import com.dradatro.android.adidascommunity.participants.base.list.data.HeaderViewModel
import com.dradatro.android.adidascommunity.participants.paging.NetworkState
import com.dradatro.android.network.groups.domain.GroupMember
import com.dradatro.android.results.lite.R
import com.dradatro.android.ui.components.layout.compactview.RtCompactView
import io.reactivex.disposables.Disposable
import io.reactivex.processors.BehaviorProcessor

/**
 * The constructor takes a presenter and a flag, so this view can only be built in code, not
 * inflated from XML.
 */
@SuppressLint("ViewConstructor")
class CommunityParticipantsCompactView(
    context: Context?,
    val presenter: CommunityParticipantsContract.Presenter,
    isCrewParticipants: Boolean
) : RtCompactView(context, null, 0), CommunityParticipantsContract.View {

    // region properties

    private val adapter by lazy { CommunityParticipantsAdapter(presenter) }

    /**
     * The hosting context must implement MultipleSnackbarContainerI, or this cast throws
     * ClassCastException on the first error shown.
     */
    private val snackbarContainer: MultipleSnackbarContainer by lazy { (context as MultipleSnackbarContainerI).getSnackbarContainer() }

    /**
     * A BehaviorProcessor replays the last value, so a subscriber added after
     * setCompactViewVisibility still gets the current state.
     */
    val visibility: BehaviorProcessor<Boolean> = BehaviorProcessor.create<Boolean>()

    /**
     * The layout is inflated into this view during construction, and the title is chosen by the
     * crew flag.
     */
    private val binding = DataBindingUtil.inflate<ViewParticipantsCompactBinding>(LayoutInflater.from(getContext()), R.layout.view_participants_compact, this, true).apply {
        if (isCrewParticipants) {
            setTitle(getContext().getString(R.string.ar_crew_participants_toolbar_title))
        } else {
            setTitle(getContext().getString(R.string.ar_participants_toolbar_title))
        }

        // The compact view is placed without any margins
        val params = layoutParams as LinearLayout.LayoutParams
        // The cast throws if this view's layoutParams are not LinearLayout.LayoutParams, and
        // reassigning them makes the cleared margins take effect.
        params.setMargins(0, 0, 0, 0)
        layoutParams = params

        setContent(root)
        setCtaVisible(false)
        setCtaText(R.string.ar_event_participants_compact_view_show_more)

        adapter.also { participantsList.adapter = it }.also { participantsList.addDivider() }
        // Nested scrolling is off so the enclosing scroll container scrolls the whole card.
        participantsList.isNestedScrollingEnabled = false
    }

    /**
     * Holds the retry-click subscription made on the first no-network error; null means none is
     * active.
     */
    private var subscription: Disposable? = null

    // endregion

    // region lifecycle

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        // Disposing stops retry clicks reaching the presenter after detach, and the reset to null
        // lets showNoNetworkError subscribe again after reattach.
        subscription?.dispose()
        subscription = null
    }

    // endregion

    // region other methods

    override fun onGroupMembersLoaded(list: PagedList<GroupMember>) = adapter.submitList(list)

    override fun clearParticipants() = adapter.submitList(null)

    override fun setNetworkState(state: NetworkState) = adapter.onNetworkStateChanged(state)

    override fun resetProvider() = presenter.loadPage()

    override fun hideEmptyOrErrorState() = Unit

    override fun setShowMoreVisibility(showSeeMore: Boolean) {
        setCtaVisible(showSeeMore)
    }

    override fun showCompactTitle(title: String) {
        setTitle(title)
    }

    override fun showHeaderTitle(title: String) = Unit

    override fun setHeaderDataForList(headerViewModel: HeaderViewModel) = Unit

    override fun showNoNetworkError() {
        // The subscription is made only once, so repeated errors do not produce several retry
        // calls per click.
        if (subscription == null) {
            subscription = snackbarContainer.actionClicks.subscribe { presenter.retry() }
        }

        snackbarContainer.showSnackbar(
            this,
            R.string.ar_participants_compact_no_network_snackbar_message,
            R.string.ar_retry
        )
    }

    /**
     * No action label is passed, so this snackbar offers no retry.
     */
    override fun showServiceNotAvailableError() {
        snackbarContainer.showSnackbar(
            this,
            R.string.ar_participants_compact_no_service_snackbar_message
        )
    }

    override fun showEmptyState() {

    }

    /**
     * The explanation reuses the layout's empty-state slot: setShowEmptyState toggles it and
     * emptyText carries the message.
     */
    override fun showExplanation(explanationText: String) {
        binding.setShowEmptyState(true)
        binding.emptyText.text = explanationText
    }

    /**
     * GONE removes the card from layout, and the emitted value lets the hosting fragment hide its
     * container too.
     */
    override fun setCompactViewVisibility(visible: Boolean) {
        setVisibility(if (visible) View.VISIBLE else View.GONE)
        this.visibility.onNext(visible)
    }

    override fun hideExplanation() {
        binding.setShowEmptyState(false)
    }

    // endregion
}
