/*
 * Shows a group's terms-of-service screen in one of two modes, chosen by an intent extra:
 * first-time acceptance or acceptance of updated terms. onCreate reads the group and flags from
 * the intent, inflates the layout and wires the checkboxes. It then attaches the presenter built
 * by Injector and asks it to set up the text. The presenter calls back into setupTosAccept or
 * setupTosUpdate, and later into setResultAndFinish, showCTAError or reportUserLeftGroup. Both
 * back press and setResultAndFinish return the same lazily built result intent.
 */
package com.dradatro.android.groupsui.tos

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isGone
import com.newrelic.agent.android.api.v2.TraceFieldInterface
import com.newrelic.agent.android.background.ApplicationStateMonitor
import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.tracing.Trace
import com.newrelic.agent.android.tracing.TraceMachine
import com.dradatro.android.groupsdata.repo.GroupsRepository
import com.dradatro.android.groupsdata.repo.RepositoryContract
import com.dradatro.android.groupsdata.repo.remote.MemberRepository
import com.dradatro.android.groupsui.databinding.ActivityTosBinding
import com.dradatro.android.groupsui.util.config.GroupsConfigHelper
import com.dradatro.android.network.groups.data.error.NoConnectionError
import com.dradatro.android.network.groups.domain.AdidasGroup
import com.dradatro.android.network.groups.domain.Group
import com.dradatro.android.results.lite.R
import com.dradatro.android.tracking.TrackingProvider
import com.dradatro.android.user2.UserRepo
import com.dradatro.android.user2.UserServiceLocator
import com.dradatro.android.util.connectivity.ConnectivityReceiver
import kotlinx.coroutines.GlobalScope

@Instrumented
class ToSActivity : AppCompatActivity(), ToSContract.View, TraceFieldInterface {

    /**
     * Assigned in onCreate from the intent extra; termsOfService, resultIntent and the click
     * handlers read it, so none of them may run before onCreate.
     */
    lateinit var group: AdidasGroup
    lateinit var viewBinding: ActivityTosBinding
    private var wasInvitation: Boolean = false
    private var isTosUpdate: Boolean = false
    /**
     * Built on first access, after onCreate has set group and wasInvitation. It captures their
     * values at that moment and is reused for every later result.
     */
    private val resultIntent by lazy {
        Intent().apply {
            putExtra(KEY_WAS_INVITATION, wasInvitation)
            putExtra(KEY_GROUP, group)
        }
    }
    /**
     * First touched in onCreate, where Injector builds a presenter with fresh group and member
     * repositories.
     */
    internal val presenter: ToSContract.Presenter by lazy { Injector.onProvidePresenter(this) }
    /**
     * Fills the shared link template with the group's own terms URL and label. The result is
     * embedded in HTML text shown by txtInfo.
     */
    private val termsOfService by lazy {
        getString(
            R.string.groups_ar_tos_link,
            group.tosLink,
            getString(R.string.groups_ar_tos_info_terms_of_service)
        )
    }
    /**
     * Uses the same link template, but with a URL taken from resources rather than from the group.
     */
    private val eventGalleryPrivacyNotice by lazy {
        getString(
            R.string.groups_ar_tos_link,
            getString(R.string.groups_ar_event_gallery_privacy_notice_url),
            getString(R.string.groups_ar_tos_info_event_gallery_privacy_notice)
        )
    }

    /**
     * Holds factory lambdas taking the activity. Each call to onProvidePresenter creates new
     * repository instances rather than sharing them.
     */
    object Injector {

        /**
         * Fetched once, when Injector is first initialized, and shared by both repository
         * factories.
         */
        private val userRepo: UserRepo = UserServiceLocator.getUserRepo3()

        /**
         * The current user id is passed as a string produced through toLong().
         */
        val onProvideGroupRepo: (ToSActivity) -> RepositoryContract.GroupsRepository = {
            GroupsRepository(
                it,
                userRepo.userId.invoke().toLong().toString()
            )
        }

        /**
         * Receives a connectivity monitor built from the application context and GlobalScope.
         */
        val onProvideMemberRepo: (ToSActivity) -> RepositoryContract.MemberRepository = {
            MemberRepository(
                ConnectivityReceiver.getConnectionStateMonitor(it.applicationContext, GlobalScope),
                userRepo.userId.invoke().toLong().toString()
            )
        }

        val onProvidePresenter: (ToSActivity) -> ToSContract.Presenter = {
            ToSPresenter(onProvideGroupRepo(it), onProvideMemberRepo(it))
        }
    }

    override fun _nr_setTrace(trace: Trace?) {}

    override fun onCreate(savedInstanceState: Bundle?) {

        // The tracing calls bracket onCreate. A NoSuchFieldError from enterMethod is swallowed so
        // that the screen still opens.
        TraceMachine.startTracing("ToSActivity")
        try {
            TraceMachine.enterMethod(null, "ToSActivity#onCreate", null)
        } catch (e: NoSuchFieldError) {
            // do nothing
        }

        super.onCreate(savedInstanceState)

        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)

        // A missing group extra throws IllegalStateException. This keeps group from staying
        // uninitialized for the lazy properties.
        group = intent.getParcelableExtra<AdidasGroup>(KEY_GROUP) ?: error("ToSActivity opened without group-extra")
        wasInvitation = intent.getBooleanExtra(KEY_WAS_INVITATION, false)
        isTosUpdate = intent.getBooleanExtra(KEY_IS_TOS_UPDATE, false)

        viewBinding = ActivityTosBinding.inflate(LayoutInflater.from(this))

        setContentView(viewBinding.root)

        // Needed so the anchors in the HTML set on txtInfo respond to taps.
        viewBinding.txtInfo.movementMethod = LinkMovementMethod.getInstance()
        // Both checkboxes recompute the accept button's enabled state on every change.
        viewBinding.checkTos.setOnCheckedChangeListener { _, _ -> updateAcceptEnabled() }
        viewBinding.checkAdditonalOptIn.setOnCheckedChangeListener { _, _ -> updateAcceptEnabled() }

        // Attach must come before setupTosText, because the presenter answers by calling
        // setupTosAccept or setupTosUpdate on this view.
        presenter.onViewAttached(this)
        presenter.setupTosText(group, isTosUpdate)

        TrackingProvider.getInstance().tracker.trackScreenView(this, "groups_join_terms_of_services")
        TraceMachine.exitMethod()
    }

    override fun onBackPressed() {
        // Back press reports RESULT_CANCELED, still carrying the invitation flag and the group.
        setResult(Activity.RESULT_CANCELED, resultIntent)
        super.onBackPressed()
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.destroy()
    }

    override fun onStart() {
        super.onStart()
        ApplicationStateMonitor.getInstance().activityStarted()
    }

    override fun onStop() {
        super.onStop()
        ApplicationStateMonitor.getInstance().activityStopped()
    }

    /**
     * additionalOptInMessage is a string resource id. When it is null the opt-in checkbox keeps
     * its layout visibility, and updateAcceptEnabled ignores it while it is gone.
     */
    override fun setupTosAccept(additionalOptInMessage: Int?) {
        with(viewBinding) {
            btnAccept.setOnClickListener { presenter.onAcceptClicked() }
            btnDecline.setOnClickListener { presenter.onDeclineClicked() }
            txtTitle.setText(R.string.groups_ar_tos_title)
            txtInfo.text = Html.fromHtml(
                getString(
                    R.string.groups_ar_tos_info,
                    group.getName(),
                    termsOfService,
                    eventGalleryPrivacyNotice
                )
            )
            additionalOptInMessage?.let {
                checkAdditonalOptIn.setText(it)
                checkAdditonalOptIn.visibility = View.VISIBLE
            }
            btnDecline.setText(R.string.groups_ar_tos_decline)
        }
    }

    override fun setupTosUpdate(additionalOptInMessage: Int?) {
        with(viewBinding) {
            // In update mode, accept sends only the group id while decline sends the whole group.
            btnAccept.setOnClickListener { presenter.onAcceptToSUpdate(group.getId()) }
            btnDecline.setOnClickListener { presenter.onDeclineToSUpdate(group) }
            txtTitle.text = getString(R.string.groups_ar_tos_update_title, group.getName())
            txtInfo.text = Html.fromHtml(
                getString(
                    R.string.groups_ar_tos_update_info,
                    termsOfService,
                    eventGalleryPrivacyNotice
                )
            )
            additionalOptInMessage?.let {
                checkAdditonalOptIn.setText(it)
                checkAdditonalOptIn.visibility = View.VISIBLE
            }
            btnDecline.setText(R.string.groups_ar_tos_update_decline)
        }
    }

    /**
     * Delegates to the groups config resolved for this context.
     */
    override fun reportUserLeftGroup(group: Group) {
        GroupsConfigHelper.resolveGroupsConfig(this).onUserLeftGroup(group)
    }

    override fun setResultAndFinish(resultCode: Int) {
        setResult(resultCode, resultIntent)
        finish()
    }

    /**
     * Restores the buttons and ToS checkbox after a failed action. A NoConnectionError gets the
     * network message; any other error gets the generic update error.
     */
    override fun showCTAError(throwable: Throwable) {
        with(viewBinding) {
            btnAccept.isEnabled = true
            btnDecline.isEnabled = true

            btnAccept.setShowProgress(false)
            btnDecline.setShowProgress(false)

            checkTos.isEnabled = true
        }

        if (throwable is NoConnectionError) {
            Toast.makeText(this, R.string.groups_network_error_label, Toast.LENGTH_LONG).show()
        } else {
            Toast.makeText(this, R.string.groups_ar_tos_update_error, Toast.LENGTH_LONG).show()
        }
    }

    fun updateAcceptEnabled() {
        // Example: ToS checked and opt-in visible but unchecked gives disabled. ToS checked and
        // opt-in gone gives enabled.
        viewBinding.btnAccept.isEnabled = viewBinding.checkTos.isChecked && (viewBinding.checkAdditonalOptIn.isGone || viewBinding.checkAdditonalOptIn.isChecked)
    }

    companion object {
        /**
         * These keys are shared by newIntent, onCreate and resultIntent, so renaming one must be
         * done in all three.
         */
        private const val KEY_WAS_INVITATION = "wasInvitation"
        private const val KEY_GROUP = "group"
        private const val KEY_IS_TOS_UPDATE = "isTosUpdate"

        fun newIntent(context: Context, wasInvitation: Boolean, isTosUpdate: Boolean, group: Group): Intent =
            Intent(context, ToSActivity::class.java).apply {
                putExtra(KEY_WAS_INVITATION, wasInvitation)
                putExtra(KEY_IS_TOS_UPDATE, isTosUpdate)
                putExtra(KEY_GROUP, group)
                // Brings an existing instance of this activity to the front instead of stacking a
                // new one.
                addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
            }
    }
}
