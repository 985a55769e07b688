/*
 * Shows the weekly training-plan feedback screen. Four buttons each send a fixed feedback string
 * to the presenter, and the presenter calls back to set the week title, start ObreTroActivity or
 * close the screen. The presenter is created lazily and kept in a headless holder fragment. It is
 * first touched in onViewCreated, where the fragment attaches itself as the view.
 */
package com.dradatro.android.results.features.trainingplan.feedback

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.dradatro.android.common.ui.activities.base.DradatroBaseFragmentActivity
import com.dradatro.android.mvp.presenter.PresenterHolderFragment
import com.dradatro.android.results.features.trainingplan.obretro.ObreTroActivity
import com.dradatro.android.results.lite.R
import com.dradatro.android.results.mvp.MvpBaseFragment
import com.dradatro.android.ui.components.button.RtButton
import com.dradatro.android.user2.UserServiceLocator
import com.dradatro.android.voicefeedback.event.VoiceFeedbackEvent
import io.reactivex.android.schedulers.AndroidSchedulers
import kotlin.LazyThreadSafetyMode
import org.greenrobot.eventbus.EventBus

class WeeklyFeedbackFragment : MvpBaseFragment<WeeklyFeedbackContract.Presenter>(), WeeklyFeedbackContract.View {

    /**
     * LazyThreadSafetyMode.NONE uses no locking, so this must only be read from one thread, as the
     * lifecycle and click callbacks here are.
     */
    val presenterLazy = lazy(LazyThreadSafetyMode.NONE) {
        // the presenter is kept in a headless holder fragment
        val fragmentManager = childFragmentManager
        var fragment = fragmentManager.findFragmentByTag("rt-mvp-presenter")
        // commitNow attaches the holder at once, so a repeat lookup by tag finds it instead of
        // adding a second holder.
        if (fragment == null) {
            fragment = PresenterHolderFragment()
            fragmentManager.beginTransaction().add(fragment, "rt-mvp-presenter").commitNow()
        }
        // A fragment that already sits under that tag but has another type is treated as an error,
        // not replaced.
        if (fragment !is PresenterHolderFragment) {
            throw RuntimeException("rt-mvp-presenter is not a PresenterFragment")
        }
        // Presenters are stored by class, so an existing holder hands back the presenter it
        // already holds instead of a new one being built.
        var presenter = fragment.presenters[WeeklyFeedbackPresenter::class.java] as WeeklyFeedbackPresenter?
        if (presenter == null) {
            presenter = WeeklyFeedbackPresenter(
                WeeklyFeedbackInteractor(null, 1),
                AndroidSchedulers.mainThread(),
                UserServiceLocator.getUserRepo()
            )
            fragment.presenters[WeeklyFeedbackPresenter::class.java] = presenter
        }
        presenter
    }

    /**
     * This exposes the same lazy, so presenter.value and presenterLazy.value give one instance.
     */
    override val presenter: Lazy<WeeklyFeedbackContract.Presenter> = presenterLazy

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) = inflater.inflate(R.layout.fragment_weekly_feedback, container, false)

    override fun onDestroy() {
        super.onDestroy()
        // Leaving the screen posts a STOP voice-feedback event on the default EventBus.
        EventBus.getDefault().post(VoiceFeedbackEvent("STOP"))
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Reading the value creates the presenter if needed; onViewAttached then sets the week
        // title through this fragment.
        presenterLazy.value.onViewAttached(this)

        activity?.setTitle(null)

        // The toolbar navigation icon is cleared only when the host is a
        // DradatroBaseFragmentActivity.
        if (activity is DradatroBaseFragmentActivity) {
            (activity as DradatroBaseFragmentActivity).toolbar.navigationIcon = null
        }

        // Each button maps to one feedback value: too_easy, hard, just_right or too_hard.
        view.findViewById<RtButton>(R.id.fragmentWeeklyFeedbackButtonEasy).setOnClickListener {
            presenter.value.finishFeedback("too_easy")
        }
        view.findViewById<RtButton>(R.id.fragmentWeeklyFeedbackButtonHardButOk).setOnClickListener {
            presenter.value.finishFeedback("hard")
        }
        view.findViewById<RtButton>(R.id.fragmentWeeklyFeedbackButtonRight).setOnClickListener {
            presenter.value.finishFeedback("just_right")
        }
        view.findViewById<RtButton>(R.id.fragmentWeeklyFeedbackButtonTooHard).setOnClickListener {
            presenter.value.finishFeedback("too_hard")
        }
    }

    override fun completeFeedback() {
        // This does nothing when no activity is attached.
        activity?.finish()
    }

    override fun setWeekTitle(week: Int) {
        // requireView throws when no view exists, so this must run after onCreateView.
        requireView().findViewById<TextView>(R.id.fragmentWeeklyFeedbackWeekTitle).text = getString(R.string.weekly_feedback_title, week)
    }

    override fun setupWeek() {
        val context = requireContext()
        context.startActivity(Intent(context, ObreTroActivity::class.java))
    }
}
