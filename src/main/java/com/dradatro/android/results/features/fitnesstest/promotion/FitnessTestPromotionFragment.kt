/*
 * Shows the fitness test promotion screen. It takes its presenter from a headless holder fragment,
 * creating and registering one on first use. It then attaches itself so the presenter can set the
 * header text and a gender-specific background image. The questionnaire intent only exists once
 * the presenter has delivered the user's name, so the button does nothing before then.
 */
package com.dradatro.android.results.features.fitnesstest.promotion

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.dradatro.android.mvp.presenter.PresenterHolderFragment
import com.dradatro.android.results.features.fitnesstest.questions.FitnessTestQuestionnaireActivity
import com.dradatro.android.results.lite.R
import com.dradatro.android.results.mvp.MvpBaseFragment
import com.dradatro.android.results.util.ResultsTrackingHelper
import com.dradatro.android.results.util.ResultsUtils
import com.dradatro.android.ui.components.button.RtButton
import io.reactivex.android.schedulers.AndroidSchedulers

class FitnessTestPromotionFragment :
    MvpBaseFragment<FitnessTestPromotionContract.Presenter>(),
    FitnessTestPromotionContract.View {

    /**
     * This stays null until showFitnessTestPromotion runs, and until then clicks are ignored.
     */
    private var questionnaireIntent: Intent? = null

    // The presenter is kept in a headless holder fragment so it survives configuration changes
    override val presenter: Lazy<FitnessTestPromotionContract.Presenter> = lazy {
        val tag = "rt-mvp-presenter"
        var fragment = childFragmentManager.findFragmentByTag(tag)
        if (fragment == null) {
            fragment = PresenterHolderFragment()
            // commitNow adds the holder synchronously, so it is attached before a presenter is
            // registered on it, and the next lookup by this tag finds it.
            childFragmentManager.beginTransaction().add(fragment, tag).commitNow()
        }
        // Another fragment type under this tag counts as a programming error, so it throws rather
        // than replacing that fragment.
        if (fragment !is PresenterHolderFragment) {
            throw RuntimeException("$tag is not a PresenterFragment")
        }
        // Presenters are stored per class, and null means none has been registered yet for this
        // holder.
        var storedPresenter =
            fragment.presenters.get(FitnessTestPromotionPresenter::class.java) as FitnessTestPromotionPresenter?
        if (storedPresenter == null) {
            // The main-thread scheduler makes the presenter's observeOn deliver view callbacks on
            // the UI thread.
            storedPresenter = FitnessTestPromotionPresenter(
                interactor = FitnessTestPromotionInteractor(),
                scheduler = AndroidSchedulers.mainThread()
            )
            fragment.registerPresenter(storedPresenter)
        }
        storedPresenter
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fragment_fitness_test_promotion, container, false)

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()

        activity?.let {
            ResultsTrackingHelper.getTracker().reportScreenView(it, "fitness_test_promotion")
        }

        // This runs on every onStart, and setOnClickListener replaces the earlier listener rather
        // than adding a second one.
        requireView().findViewById<RtButton>(R.id.button).setOnClickListener {
            // When the sync snackbar is shown (true), the launch is skipped and the user stays on
            // this screen.
            if (!ResultsUtils.showSyncInProgressSnackbar(view)) {
                questionnaireIntent?.let { startActivity(it) }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Reading value creates the presenter on the first view, and its constructor subscribes at
        // once. Attaching here gives main-thread deliveries a view to call.
        presenter.value.onViewAttached(this)
    }

    override fun showFemaleBackgroundImage() {
        requireView().findViewById<ImageView>(R.id.fragmentFitnessTestPromotionImage)
            .setImageResource(R.drawable.img_plan_promotion_female)
    }

    override fun showFitnessTestPromotion(userName: String) {
        requireView().findViewById<TextView>(R.id.header)
            .text = getString(R.string.fitness_test_promotion_header, userName)
        requireView().findViewById<TextView>(R.id.title)
            .setText(R.string.fitness_test_promotion_title)
        requireView().findViewById<TextView>(R.id.subtext)
            .setText(R.string.fitness_test_promotion_text)
        questionnaireIntent = Intent(activity, FitnessTestQuestionnaireActivity::class.java)
    }

    override fun showMaleBackgroundImage() {
        requireView().findViewById<ImageView>(R.id.fragmentFitnessTestPromotionImage)
            .setImageResource(R.drawable.img_plan_promotion_male)
    }
}
