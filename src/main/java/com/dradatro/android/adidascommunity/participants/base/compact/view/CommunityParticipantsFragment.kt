/*
 * Hosts the compact participants view for one event passed in fragment arguments and connects it
 * to a presenter kept in a holder fragment. The presenter is looked up in the child fragment
 * manager first and is built only when missing, as a crew or members presenter chosen by an
 * argument flag. onCreateView builds the view and mirrors its visibility stream onto the parent
 * container. onViewCreated then attaches the view to the presenter, and onDestroyView detaches it
 * and drops the visibility subscription.
 */
package com.dradatro.android.adidascommunity.participants.base.compact.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.google.android.gms.internal.fitness.a_2
import com.dradatro.android.adidascommunity.participants.base.CommunityParticipantsContract
import com.dradatro.android.adidascommunity.participants.ParticipantsServiceLocator
import com.dradatro.android.adidascommunity.participants.base.compact.presenter.CommunityParticipantsPresenter
import com.dradatro.android.adidascommunity.participants.base.interactor.CommunityParticipantsPageInteractor
import com.dradatro.android.adidascommunity.participants.crew.compact.interactor.CommunityCrewParticipantsCompactViewInteractor
import com.dradatro.android.adidascommunity.participants.crew.compact.presenter.CommunityEventCrewParticipantsPresenter
import com.dradatro.android.adidascommunity.participants.crew.member.compact.interactor.CommunityMembersParticipantsCompactViewInteractor
import com.dradatro.android.adidascommunity.participants.crew.member.compact.presenter.CommunityEventMembersParticipantsPresenter
import com.dradatro.android.adidascommunity.util.AdidasRunnersTracker
import com.dradatro.android.events.domain.entities.events.Event
import com.dradatro.android.events.domain.entities.groups.EventGroup
import com.dradatro.android.mvp.presenter.PresenterHolderFragment
import com.dradatro.android.util.connectivity.ConnectivityReceiver
import io.reactivex.disposables.CompositeDisposable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.SupervisorJob

class CommunityParticipantsFragment : Fragment() {

    // region properties

    private val event: Event by lazy {
        // A missing event argument fails fast with IllegalArgumentException on first access.
        arguments?.getParcelable<Event>("arg_event")
            ?: throw java.lang.IllegalArgumentException("Event missing")
    }

    private val isCrewParticipants: Boolean by lazy {
        // A false value selects the members presenter; absent arguments and a missing key both
        // give false.
        arguments?.getBoolean("arg_is_crew_participants") ?: false
    }

    /**
     * Assigned in onCreateView, and onViewCreated relies on that order to attach it.
     */
    private lateinit var participantsView: CommunityParticipantsCompactView

    /**
     * It is cleared rather than disposed in onDestroyView, so it still accepts subscriptions when
     * the view is recreated.
     */
    private val disposables = CompositeDisposable()

    // region lazy properties

    @Suppress("UNCHECKED_CAST")
    private val presenter: CommunityParticipantsContract.Presenter by lazy {
        // The presenter is kept in a holder fragment; it is created and registered there on first use
        val fragmentManager = childFragmentManager
        // Looking up by tag finds a holder already added to the child fragment manager, so a
        // presenter stored there is reused instead of rebuilt.
        var holderFragment = fragmentManager.findFragmentByTag("rt-mvp-presenter")
        if (holderFragment == null) {
            holderFragment = PresenterHolderFragment()
            a_2.y(fragmentManager, 0, holderFragment, "rt-mvp-presenter", 1)
        }
        // Guards against a different fragment type occupying the tag, since only
        // PresenterHolderFragment offers the presenter map.
        if (holderFragment !is PresenterHolderFragment) {
            throw RuntimeException("rt-mvp-presenter is not a PresenterFragment")
        }

        (holderFragment.presenters[CommunityParticipantsPresenter::class.java] as CommunityParticipantsPresenter?)
            ?: run {
                // Both variants get a fresh page interactor and repository, a tracker, a
                // connectivity receiver on GlobalScope, and a scope with SupervisorJob so one
                // failed child does not cancel the others. A missing group id becomes an empty
                // string. The last argument is true only when the group and its restrictions exist
                // and the restrictions lack GROUP_MEMBERSHIP_MISSING; null restrictions give null,
                // which is not equal to false, so the result is false.
                val newPresenter: CommunityParticipantsPresenter = if (isCrewParticipants) {
                    CommunityEventCrewParticipantsPresenter(
                        3,
                        0,
                        CommunityParticipantsPageInteractor(ParticipantsServiceLocator.Instance.INSTANCE.createParticipantsRepo()),
                        CommunityCrewParticipantsCompactViewInteractor(context),
                        AdidasRunnersTracker(requireContext()),
                        ConnectivityReceiver.create(requireContext(), GlobalScope),
                        event.eventGroup?.groupId ?: "",
                        event.id,
                        CoroutineScope(SupervisorJob()),
                        event.eventGroup?.restrictions?.contains(EventGroup.Restriction.GROUP_MEMBERSHIP_MISSING) == false
                    )
                } else {
                    // Without an event group the member count falls back to DEFAULT_VALUE (0), and
                    // without event restrictions the max count falls back to -1. For example,
                    // externalMemberCount 12 with maxMembersCount 50 passes 12 and 50.
                    CommunityEventMembersParticipantsPresenter(
                        3,
                        event.eventGroup?.externalMemberCount?.toInt() ?: DEFAULT_VALUE,
                        event.restrictions?.maxMembersCount ?: -1,
                        CommunityParticipantsPageInteractor(ParticipantsServiceLocator.Instance.INSTANCE.createParticipantsRepo()),
                        CommunityMembersParticipantsCompactViewInteractor(context),
                        AdidasRunnersTracker(requireContext()),
                        ConnectivityReceiver.create(requireContext(), GlobalScope),
                        event.eventGroup?.groupId ?: "",
                        event.id,
                        CoroutineScope(SupervisorJob()),
                        event.eventGroup?.restrictions?.contains(EventGroup.Restriction.GROUP_MEMBERSHIP_MISSING) == false
                    )
                }
                // Hands the new presenter to the holder fragment for later lookups.
                holderFragment.registerPresenter(newPresenter)
                newPresenter
            }
    }

    // endregion

    // endregion

    // region companion

    companion object {
        private const val DEFAULT_VALUE = 0
    }

    // endregion

    // region lifecycle

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Reading presenter here triggers its lazy lookup or creation before the view receives it.
        participantsView = CommunityParticipantsCompactView(context, presenter, isCrewParticipants)

        disposables.add(participantsView.visibility.subscribe {
            // The container is the parent given to onCreateView, so hiding the compact view also
            // hides that parent, and a null parent is skipped.
            container?.visibility = if (it) View.VISIBLE else View.GONE
        })
        return participantsView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detaching comes before clearing the subscriptions; the presenter object itself is not
        // released here.
        presenter.onViewDetached()
        disposables.clear()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The view is attached only after super.onViewCreated, so the presenter pushes data into a
        // view that already exists.
        presenter.onViewAttached(participantsView)
    }

    // endregion
}
