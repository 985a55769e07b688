/*
 * Hosts the sharing flow by reading a numeric use case and a matching parcelable parameter object
 * from its launch intent, building the presenter for that case, and then acting as the view that
 * presenter drives. The presenter is looked up in, or stored into, a holder fragment found by tag,
 * so later lookups return the stored instance instead of building another. onCreate attaches this
 * activity to the presenter and wires the share button to it, and onDestroy detaches it. Both
 * methods report an IllegalStateException from the build and carry on. Progress is shown through a
 * non-cancelable dialog and a share button that is disabled after a delay and re-enabled on reset.
 * Toolbar up-button presses and photo-picker results are forwarded to the presenter's interactor
 * and background step.
 */
package com.dradatro.android.sharing.screen.view

import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Parcelable
import android.view.MenuItem
import android.view.View
import android.widget.ProgressBar
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.google.android.gms.internal.fitness.a_2
import com.newrelic.agent.android.instrumentation.Instrumented
import com.dradatro.android.apm.APMUtils
import com.dradatro.android.kotlinfunctions.mutableLazy
import com.dradatro.android.mvp.presenter.PresenterHolderFragment
import com.dradatro.android.photopicker.Photo
import com.dradatro.android.photopicker.RtPhotoPicker
import com.dradatro.android.results.lite.R
import com.dradatro.android.sharing.challenges.ChallengeSharingInteractor
import com.dradatro.android.sharing.challenges.ChallengesSharingParams
import com.dradatro.android.sharing.challenges.ChallengesSharingPresenter
import com.dradatro.android.sharing.config.SharingConfigHelper
import com.dradatro.android.sharing.data.SharingParameters
import com.dradatro.android.sharing.databinding.ActivitySharingContainerBinding
import com.dradatro.android.sharing.races.RaceSharingInteractor
import com.dradatro.android.sharing.races.RacesSharingParams
import com.dradatro.android.sharing.races.RacesSharingPresenter
import com.dradatro.android.sharing.record.RecordSharingInteractor
import com.dradatro.android.sharing.record.RecordSharingParams
import com.dradatro.android.sharing.record.RecordSharingPresenter
import com.dradatro.android.sharing.running.activity.ActivitySharingInteractor
import com.dradatro.android.sharing.running.activity.ActivitySharingParams
import com.dradatro.android.sharing.running.activity.ActivitySharingPresenter
import com.dradatro.android.sharing.running.statistics.StatisticsSharingInteractor
import com.dradatro.android.sharing.running.statistics.StatisticsSharingParams
import com.dradatro.android.sharing.running.statistics.StatisticsSharingPresenter
import com.dradatro.android.sharing.screen.SharingContract
import com.dradatro.android.sharing.screen.presenter.SharingPresenter
import com.dradatro.android.sharing.steps.SharingStep
import com.dradatro.android.sharing.training.TrainingPlanSharingParams
import com.dradatro.android.sharing.training.TrainingPlanSharingPresenter
import com.dradatro.android.sharing.training.TrainingSharingInteractor
import com.dradatro.android.sharing.training.TrainingSharingParams
import com.dradatro.android.sharing.training.TrainingSharingPresenter
import com.dradatro.android.sharing.ui.CrashReportingRecyclerView
import io.reactivex.android.schedulers.AndroidSchedulers
import kotlinx.coroutines.launch

@Instrumented
class SharingActivity : AppCompatActivity(), SharingContract.View {

    /**
     * Non-cancelable, so back presses and outside taps do not close it; it goes away only through
     * explicit dismiss calls. Its content view is the progress bar below, so first access also
     * creates that bar.
     */
    private val progressDialog by lazy {
        AlertDialog.Builder(this, R.style.Sharing_Progress_Dialog)
            .setCancelable(false)
            .setView(progress)
            .create()
    }

    /**
     * An indeterminate spinner tinted white. hideProgressBar hides it while leaving the dialog
     * open, and showProgress makes it visible again.
     */
    private val progress by lazy {
        ProgressBar(this).apply {
            indeterminateTintList = ColorStateList.valueOf(
                ContextCompat.getColor(this@SharingActivity, com.dradatro.android.zendesk.R.color.white)
            )
        }
    }

    /**
     * Inflated with no parent so its root can be handed to setContentView in onCreate; the
     * toolbar, share button and step container are all reached through it.
     */
    internal val viewBinding by mutableLazy {
        ActivitySharingContainerBinding.bind(
            layoutInflater.inflate(R.layout.activity_sharing_container, null, false)
        )
    }

    // The presenter is kept in a holder fragment and only created when none is stored there yet.
    internal val presenter by lazy {
        val fragmentManager = supportFragmentManager
        // A holder registered by an earlier lookup is found under this tag, and the presenter map
        // lookup below then returns the stored presenter.
        var fragment = fragmentManager.findFragmentByTag("rt-mvp-presenter")
        if (fragment == null) {
            val holderFragment = PresenterHolderFragment()
            fragment = holderFragment
            // adds the holder fragment under the presenter tag
            a_2.y(fragmentManager, 0, holderFragment, "rt-mvp-presenter", 1)
        }
        // Guards against a fragment of another type under the same tag; the smart cast to
        // PresenterHolderFragment below relies on this check.
        if (fragment !is PresenterHolderFragment) {
            throw RuntimeException("rt-mvp-presenter is not a PresenterFragment")
        }
        // Presenters are keyed by the SharingPresenter class itself, so the holder keeps a single
        // sharing presenter no matter which subclass was built.
        var sharingPresenter = fragment.presenters[SharingPresenter::class.java] as SharingPresenter<*, *>?
        if (sharingPresenter == null) {
            val sharingConfig = SharingConfigHelper.getInstance(this).getSharingConfig()
            // getInt returns 0 when the key is absent, and the whole expression is null when the
            // intent or its extras are null; both cases fall to the else branch. Values 1 to 7
            // each pick a parameter class, an interactor and a presenter, and each sets its own
            // CrashReportingRecyclerView track id.
            sharingPresenter = when (intent?.extras?.getInt(EXTRA_USE_CASE)) {
                1 -> {
                    CrashReportingRecyclerView.trackId = "RT_ACTIVITY"
                    // On API 34 and up the typed getParcelableExtra is used; below that, the
                    // untyped call plus a safe cast. In both paths a missing extra, or one of
                    // another class, gives null and the !! throws.
                    val sharingParameters = (
                        if (Build.VERSION.SDK_INT >= 34) {
                            intent.getParcelableExtra(EXTRA_CONTENT, ActivitySharingParams::class.java)
                        } else {
                            intent.getParcelableExtra<Parcelable>(EXTRA_CONTENT) as? ActivitySharingParams
                        }
                        )!!
                    // This is the only case that passes more than the context to its interactor:
                    // the GPS trace provider carried inside the parameters.
                    val activitySharingInteractor = ActivitySharingInteractor(this, sharingParameters.gpsTraceProvider)
                    ActivitySharingPresenter(
                        sharingParameters,
                        activitySharingInteractor,
                        AndroidSchedulers.mainThread(),
                        lifecycleScope,
                        sharingConfig.name
                    )
                }
                2 -> {
                    CrashReportingRecyclerView.trackId = "RT_TRAINING"
                    val sharingParameters = (
                        if (Build.VERSION.SDK_INT >= 34) {
                            intent.getParcelableExtra(EXTRA_CONTENT, TrainingSharingParams::class.java)
                        } else {
                            intent.getParcelableExtra<Parcelable>(EXTRA_CONTENT) as? TrainingSharingParams
                        }
                        )!!
                    val trainingSharingInteractor = TrainingSharingInteractor(this)
                    TrainingSharingPresenter(
                        sharingParameters,
                        trainingSharingInteractor,
                        AndroidSchedulers.mainThread(),
                        lifecycleScope,
                        sharingConfig.name
                    )
                }
                3 -> {
                    CrashReportingRecyclerView.trackId = "RT_TRAINING_PLAN"
                    val sharingParameters = (
                        if (Build.VERSION.SDK_INT >= 34) {
                            intent.getParcelableExtra(EXTRA_CONTENT, TrainingPlanSharingParams::class.java)
                        } else {
                            intent.getParcelableExtra<Parcelable>(EXTRA_CONTENT) as? TrainingPlanSharingParams
                        }
                        )!!
                    // Training and training plan use the same interactor class, but each branch
                    // creates its own instance.
                    val trainingSharingInteractor = TrainingSharingInteractor(this)
                    TrainingPlanSharingPresenter(
                        sharingParameters,
                        trainingSharingInteractor,
                        AndroidSchedulers.mainThread(),
                        lifecycleScope,
                        sharingConfig.name
                    )
                }
                4 -> {
                    CrashReportingRecyclerView.trackId = "RT_STATISTICS"
                    val sharingParameters = (
                        if (Build.VERSION.SDK_INT >= 34) {
                            intent.getParcelableExtra(EXTRA_CONTENT, StatisticsSharingParams::class.java)
                        } else {
                            intent.getParcelableExtra<Parcelable>(EXTRA_CONTENT) as? StatisticsSharingParams
                        }
                        )!!
                    val statisticsSharingInteractor = StatisticsSharingInteractor(this)
                    StatisticsSharingPresenter(
                        sharingParameters,
                        statisticsSharingInteractor,
                        AndroidSchedulers.mainThread(),
                        lifecycleScope,
                        sharingConfig.name
                    )
                }
                5 -> {
                    CrashReportingRecyclerView.trackId = "RT_CHALLENGE"
                    val sharingParameters = (
                        if (Build.VERSION.SDK_INT >= 34) {
                            intent.getParcelableExtra(EXTRA_CONTENT, ChallengesSharingParams::class.java)
                        } else {
                            intent.getParcelableExtra<Parcelable>(EXTRA_CONTENT) as? ChallengesSharingParams
                        }
                        )!!
                    val challengeSharingInteractor = ChallengeSharingInteractor(this)
                    ChallengesSharingPresenter(
                        sharingParameters,
                        challengeSharingInteractor,
                        AndroidSchedulers.mainThread(),
                        lifecycleScope,
                        sharingConfig.name
                    )
                }
                6 -> {
                    CrashReportingRecyclerView.trackId = "RT_RACE"
                    val sharingParameters = (
                        if (Build.VERSION.SDK_INT >= 34) {
                            intent.getParcelableExtra(EXTRA_CONTENT, RacesSharingParams::class.java)
                        } else {
                            intent.getParcelableExtra<Parcelable>(EXTRA_CONTENT) as? RacesSharingParams
                        }
                        )!!
                    val raceSharingInteractor = RaceSharingInteractor(this)
                    RacesSharingPresenter(
                        sharingParameters,
                        raceSharingInteractor,
                        AndroidSchedulers.mainThread(),
                        lifecycleScope,
                        sharingConfig.name
                    )
                }
                7 -> {
                    CrashReportingRecyclerView.trackId = "RT_RECORD"
                    val sharingParameters = (
                        if (Build.VERSION.SDK_INT >= 34) {
                            intent.getParcelableExtra(EXTRA_CONTENT, RecordSharingParams::class.java)
                        } else {
                            intent.getParcelableExtra<Parcelable>(EXTRA_CONTENT) as? RecordSharingParams
                        }
                        )!!
                    val recordSharingInteractor = RecordSharingInteractor(this)
                    RecordSharingPresenter(
                        sharingParameters,
                        recordSharingInteractor,
                        AndroidSchedulers.mainThread(),
                        lifecycleScope,
                        sharingConfig.name
                    )
                }
                else -> {
                    // Distinguishes three failures for the error message. For example, an intent
                    // whose sharingUseCase is 9 has the extra, so the message shows 9, while an
                    // intent with no extras at all reaches the last throw.
                    when (intent) {
                        null -> throw IllegalStateException("SharingActivity was called with null intent")
                        else -> if (intent.hasExtra(EXTRA_USE_CASE)) {
                            throw IllegalStateException("SharingActivity was called for invalid use case: ${intent?.getIntExtra(EXTRA_USE_CASE, -1)}")
                        } else {
                            throw IllegalStateException("SharingActivity was called without a use case in intent's extras: $EXTRA_USE_CASE")
                        }
                    }
                }
            }
            // Registered only after a successful build, so a throw above leaves the holder without
            // a presenter and the next access builds again.
            fragment.addPresenter(sharingPresenter)
        }
        sharingPresenter
    }

    /**
     * Created on the thread that constructs the activity and used only for the delayed disabling
     * of the share button; removeCallbacksAndMessages(null) clears every pending post.
     */
    private val handler = Handler()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(viewBinding.root)
        // Kotlin's lazy does not cache a thrown exception, so the build's IllegalStateException
        // surfaces here, is reported without being rethrown, and leaves a null presenter.
        val sharingPresenter: SharingPresenter<*, *>? = try {
            presenter
        } catch (e: IllegalStateException) {
            APMUtils.reportError("android_base_bundle_error", e, false)
            null
        }
        // With no presenter the activity finishes, though the toolbar and button setup below still
        // run during this call.
        sharingPresenter?.onViewAttached(this) ?: finish()
        setSupportActionBar(viewBinding.toolbar)
        setTitle(R.string.sharing_activity_title)
        supportActionBar?.run {
            setDisplayHomeAsUpEnabled(true)
            setHomeAsUpIndicator(R.drawable.cross_32)
        }
        viewBinding.shareButton.setOnClickListener {
            presenter.onShareClicked()
        }
    }

    override fun onDestroy() {
        // Pending disable posts are dropped first so none runs after destruction, and the dialog
        // is dismissed so its window does not outlive the activity.
        handler.removeCallbacksAndMessages(null)
        progressDialog.dismiss()
        super.onDestroy()
        // Same guard as in onCreate: if the build failed there, this access runs the initializer
        // again and can throw again.
        val sharingPresenter: SharingPresenter<*, *>? = try {
            presenter
        } catch (e: IllegalStateException) {
            APMUtils.reportError("android_base_bundle_error", e, false)
            null
        }
        sharingPresenter?.onViewDetached()
    }

    override fun showProgress() {
        // The share button is disabled 400 ms later rather than at once. If hideProgress or
        // resetShareButton runs within that time, the post is removed and the button is never
        // disabled.
        delayProgressUpdate()
        progress.visibility = View.VISIBLE
        progressDialog.show()
    }

    override fun delayProgressUpdate() {
        handler.postDelayed(
            {
                viewBinding.shareButton.isEnabled = false
            },
            400
        )
    }

    override fun hideProgress() {
        // Resetting first cancels any pending disable, and only then does the dialog close.
        resetShareButton()
        progressDialog.dismiss()
    }

    override fun hideProgressBar() {
        progress.visibility = View.GONE
    }

    override fun resetShareButton() {
        // Without this removal, a disable posted just before could run after the enable below and
        // leave the button off.
        handler.removeCallbacksAndMessages(null)
        viewBinding.shareButton.isEnabled = true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // android.R.id.home is the toolbar's up button, which onCreate shows as a cross icon.
        return if (item.itemId == android.R.id.home) {
            // backButtonClick runs on lifecycleScope, so it is cancelled if the activity is
            // destroyed first. The second argument is true only when entryPoint equals
            // "after_activity", and nothing here finishes the activity itself.
            lifecycleScope.launch {
                presenter.interactor.backButtonClick(
                    this@SharingActivity,
                    presenter.parameters.entryPoint == "after_activity",
                    SharingConfigHelper.getInstance(this@SharingActivity).getSharingConfig(),
                    presenter.parameters.referrer,
                    presenter.parameters.entryPoint
                )
            }
            // Returning true marks the up press as handled, so the superclass does not process it
            // as well.
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    fun addLayout(layout: View) {
        // Appends to the container, so views appear in the order they are added.
        viewBinding.activitySharingContainer.addView(layout)
    }

    override fun runStep(step: SharingStep) {
        // The step does its own binding against this activity; nothing here records which steps
        // have run.
        step.bindActivity(this)
    }

    override fun onResume() {
        super.onResume()
        // Every return to the foreground closes the dialog and re-enables the share button, even
        // when no progress was showing.
        hideProgress()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every result is passed to the photo picker, and a single picked photo is forwarded as a
        // URI to the background step's presenter for preview.
        RtPhotoPicker.handleActivityResult(
            this,
            requestCode,
            resultCode,
            data,
            object : RtPhotoPicker.Callbacks.SinglePhotoCallbacks() {
                override fun onPhotoPicked(photo: Photo) {
                    presenter.backgroundStep.presenter.showImagePreview(photo.uri)
                }
            }
        )
    }

    companion object {

        /**
         * Both keys are read back during the presenter build: the use case selects the branch, and
         * the content must be the Parcelable class that branch expects.
         */
        const val EXTRA_USE_CASE = "sharingUseCase"
        const val EXTRA_CONTENT = "sharingParameters"

        /**
         * Use this method to obtain a properly created intent in order to start the sharing process.
         */
        fun createIntent(
            context: Context,
            sharingUseCase: Int,
            sharingParams: SharingParameters
        ): Intent = Intent(
            context,
            SharingActivity::class.java
        ).apply {
            // sharingUseCase must be 1 to 7 and sharingParams of the matching class, for example 6
            // with RacesSharingParams. A mismatch is accepted here and fails only when the
            // presenter is built.
            putExtra(EXTRA_USE_CASE, sharingUseCase)
            putExtra(EXTRA_CONTENT, sharingParams)
        }
    }
}
