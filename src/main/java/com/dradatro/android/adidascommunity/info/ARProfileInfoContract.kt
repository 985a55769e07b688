/*
 * Describes the AR profile screen's model-view-presenter contract: the badge UI states, the
 * statistics the view shows, the interactor, view, presenter and cache interfaces, and a view
 * proxy. Statistics carries one BadgeUIState and the user's runs, distance, groups and events. The
 * Level enum ties each badge to its color, its titles and a credit threshold. ViewViewProxy
 * implements View itself, so a presenter can call it like a real view. It wraps every call and its
 * arguments in a ViewAction and hands that action to the ViewProxy base through dispatch.
 */
package com.dradatro.android.adidascommunity.info

import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import com.dradatro.android.adidascommunity.R
import com.dradatro.android.mvp.presenter.BasePresenter
import com.dradatro.android.mvp.view.BaseView
import com.dradatro.android.mvp.view.proxy.ViewProxy
import com.dradatro.android.network.base.data.PagingResult
import com.dradatro.android.network.events.domain.Event
import com.dradatro.android.network.groups.domain.Group
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.SingleTransformer

interface ARProfileInfoContract {

    /**
     * Sealed, so a `when` over a badge state must cover all four subclasses. These are progressing
     * to the next level, keeping the current badge, crew and top level.
     */
    sealed class BadgeUIState {
        data class LevelUpBadgeUIState(
                val currentCredits: Int,
                val creditsNeededForLevelUp: Int,
                val progressForLevelUp: Float,
                val currentBadge: Statistics.Level,
                val nextBadge: Statistics.Level
        ) : BadgeUIState()

        data class MaintainBadgeUIState(
                val currentCredits: Int,
                val creditsNeededToKeepBadge: Int,
                val currentlyInProgressBadge: Statistics.Level,
                val badgeToMaintain: Statistics.Level,
                val progressWithCurrentCredits: Float
        ) : BadgeUIState()

        /**
         * An object because the crew state carries no credits or progress data.
         */
        object CrewBadgeUIState : BadgeUIState()

        data class MaxBadgeUIState(
                val currentCredits: Int
        ) : BadgeUIState()
    }

    /**
     * Groups and events are lists, so an empty list can mean the user has none, not that nothing
     * was loaded.
     */
    data class Statistics(
        val badgeUIState: BadgeUIState,
        val runs: Int,
        val distance: Long,
        val groups: List<Group>,
        val events: List<Event>
    ) {
        /**
         * Each level holds a color resource, a full and a short string resource, and the credits
         * it needs. The levels are declared in ascending order of requiredCredits: 0, 5, 15, 30,
         * 50.
         */
        enum class Level(
                @ColorRes val color: Int,
                @StringRes val title: Int,
                @StringRes val titleShort: Int,
                val requiredCredits: Int
        ) {
            /**
             * Needs 0 credits and uses one string for both titles. The interactor falls back to
             * this level when a user's level matches no enum name.
             */
            STARTER(R.color.blue, R.string.ar_profile_no_badges, R.string.ar_profile_no_badges, 0),
            ADIDAS_RUNNER(R.color.blue, R.string.ar_profile_badge_name_ar, R.string.ar_profile_badge_name_ar_short, 5),
            BRONZE(R.color.bronze, R.string.ar_profile_badge_name_bronze, R.string.ar_profile_badge_name_bronze_short, 15),
            SILVER(R.color.silver, R.string.ar_profile_badge_name_silver, R.string.ar_profile_badge_name_silver_short, 30),
            GOLD(R.color.gold, R.string.ar_profile_badge_name_gold, R.string.ar_profile_badge_name_gold_short, 50)
        }
    }

    /**
     * The two loads use different async styles. User info is a suspend function, while groups come
     * back as an Rx Single, so callers must bridge coroutines and Rx.
     */
    interface Interactor {
        suspend fun loadARUserInfo(): ARProfileInfo
        fun loadARGroups(): Single<PagingResult<Group>>
    }

    interface View : BaseView {
        fun showProfileInfo(statistics: Statistics)
        fun showGeneralError()
        fun showNetworkError()
        fun showUserEvents(events: List<Event>, twoRowsLayout: Boolean)
        fun showUserEventsEmptyState(show: Boolean)
        fun showUserEventsLoading()
    }

    abstract class Presenter : BasePresenter<View>(View::class.java) {
        abstract fun loadProfileInfo()
    }

    /**
     * Has two cache overloads: the one with an argument stores a value, the one without returns an
     * Observable of the cached info. replace is a transformer for use inside a Single chain.
     */
    interface Cache {
        fun cache(data: ARProfileInfo)
        fun cache(): Observable<ARProfileInfo>
        fun read(): Single<ARProfileInfo>
        fun replace(): SingleTransformer<ARProfileInfo, ARProfileInfo>
        fun invalidate()
    }

    /**
     * Each View method turns into an action object that captures its arguments, so the call can be
     * executed later against whatever view the base class passes in.
     */
    class ViewViewProxy : ViewProxy<View>(), View {
        /**
         * execute casts its target to View, so it throws ClassCastException for any other object.
         * All six actions return subject 0 and are not persistent.
         */
        class ShowGeneralError : ViewProxy.ViewAction {
            override fun execute(view: Any) {
                (view as View).showGeneralError()
            }

            override fun getSubject(): Int = 0

            override fun isPersistent(): Boolean = false
        }

        class ShowNetworkError : ViewProxy.ViewAction {
            override fun execute(view: Any) {
                (view as View).showNetworkError()
            }

            override fun getSubject(): Int = 0

            override fun isPersistent(): Boolean = false
        }

        class ShowProfileInfo(val statistics: Statistics) : ViewProxy.ViewAction {
            override fun execute(view: Any) {
                (view as View).showProfileInfo(statistics)
            }

            override fun getSubject(): Int = 0

            override fun isPersistent(): Boolean = false
        }

        class ShowUserEvents(val events: List<Event>, val twoRowsLayout: Boolean) : ViewProxy.ViewAction {
            override fun execute(view: Any) {
                (view as View).showUserEvents(events, twoRowsLayout)
            }

            override fun getSubject(): Int = 0

            override fun isPersistent(): Boolean = false
        }

        /**
         * The show flag from showUserEventsEmptyState is stored here as isEmpty and passed through
         * unchanged.
         */
        class ShowUserEventsEmptyState(val isEmpty: Boolean) : ViewProxy.ViewAction {
            override fun execute(view: Any) {
                (view as View).showUserEventsEmptyState(isEmpty)
            }

            override fun getSubject(): Int = 0

            override fun isPersistent(): Boolean = false
        }

        class ShowUserEventsLoading : ViewProxy.ViewAction {
            override fun execute(view: Any) {
                (view as View).showUserEventsLoading()
            }

            override fun getSubject(): Int = 0

            override fun isPersistent(): Boolean = false
        }

        override fun showProfileInfo(statistics: Statistics) {
            dispatch(ShowProfileInfo(statistics))
        }

        override fun showGeneralError() {
            dispatch(ShowGeneralError())
        }

        override fun showNetworkError() {
            dispatch(ShowNetworkError())
        }

        override fun showUserEvents(events: List<Event>, twoRowsLayout: Boolean) {
            dispatch(ShowUserEvents(events, twoRowsLayout))
        }

        override fun showUserEventsEmptyState(show: Boolean) {
            dispatch(ShowUserEventsEmptyState(show))
        }

        override fun showUserEventsLoading() {
            dispatch(ShowUserEventsLoading())
        }

        /**
         * Returns the proxy itself as the View.
         */
        override fun getView(): View = this
    }
}
