/*
 * Shows the updated terms in a WebViewFragment hosted in this activity and routes user actions to
 * the presenter, which answers through the view contract. The accept and close actions follow the
 * web page's loading state: when content becomes visible the presenter is asked to show them, and
 * when an error appears it is asked to hide them. Back press asks the presenter to finish the app,
 * the toolbar home icon asks it for the close dialog, and close() finishes with RESULT_OK.
 * Lifecycle hooks report to New Relic tracing.
 */
package com.dradatro.android.login.termsofservice.updatedtermsofservice

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import com.newrelic.agent.android.api.v2.TraceFieldInterface
import com.newrelic.agent.android.background.ApplicationStateMonitor
import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.tracing.Trace
import com.newrelic.agent.android.tracing.TraceMachine
import com.dradatro.android.login.R
import com.dradatro.android.login.termsofservice.AcceptTermsOfServiceCallback
import com.dradatro.android.results.util.ResultsUtils
import com.dradatro.android.ui.components.button.RtButton
import com.dradatro.android.ui.webview.WebViewActivity
import com.dradatro.android.ui.webview.WebViewFragment

/**
 * This view is responsible to show the updated terms of service to the user.
 */

@Instrumented
class UpdatedTermsOfServiceActivity : AppCompatActivity(),
    UpdatedTermsOfServiceContract.View,
    AcceptTermsOfServiceCallback,
    WebViewFragment.WebViewFragmentLoadingCallbacks,
    TraceFieldInterface {

    /**
     * Created on first access through the store, which reuses the presenter already kept in the
     * holder fragment when one exists.
     */
    val presenterLazy: Lazy<UpdatedTermsOfServicePresenter> =
        lazy(UpdatedTermsOfServicePresenterStore(this))
    val presenter: UpdatedTermsOfServiceContract.Presenter by presenterLazy

    companion object {
        /**
         * Used as the action bar elevation, which removes the toolbar shadow.
         */
        const val initialCount = 0
    }

    override fun _nr_setTrace(trace: Trace?) {}

    override fun onCreate(savedInstanceState: Bundle?) {
        // Tracing starts before super.onCreate and exits at the end of the method, so it covers
        // all of the setup.
        TraceMachine.startTracing("UpdatedTermsOfServiceActivity")
        TraceMachine.enterMethod(null, "UpdatedTermsOfServiceActivity#onCreate", null)
        super.onCreate(savedInstanceState)

        val activity = this
        setContentView(R.layout.activity_updated_terms_of_service)
        ResultsUtils.setupToolbar(activity)
        supportActionBar?.apply {
            setHomeAsUpIndicator(R.drawable.ic_close_x)
            setDisplayHomeAsUpEnabled(true)
            elevation = initialCount.toFloat()
        }
        title = ""

        // the app key in the url is the package name with dots replaced by underscores
        val termsOfService = "https://www.fitness-app.example/in-app/android/{app_key}/terms".replace(
            "{app_key}",
            applicationInfo.packageName.replace(".", "_")
        )
        // The Intent is built only to produce the extras Bundle for WebViewFragment.newInstance;
        // it is never started.
        val intent = Intent(this, WebViewActivity::class.java).apply {
            putExtra("url", termsOfService)
            putExtra("showLoadingAnimation", true)
            putExtra("loadingDesc", null as String?)
            putExtra("shouldBuildHeaders", true)
            putExtra("disablePullToRefresh", false)
        }

        val webViewFragment = WebViewFragment.newInstance(intent.extras)
        webViewFragment.loadingCallbacks = this
        supportFragmentManager
            .beginTransaction()
            .replace(R.id.container, webViewFragment)
            .commit()

        // The presenter is attached after the fragment is set up, and in onDestroy it is detached
        // before destroy() is called.
        presenter.onViewAttached(this)

        val rootView = this

        // The accept button sits inside the includedToolbar layout, and its clicks reach
        // presenter.acceptTerms through onAcceptClicked.
        rootView.findViewById<View>(R.id.includedToolbar).apply {
            this.findViewById<RtButton>(R.id.acceptButton).apply {
                this.setOnClickListener {
                    this@UpdatedTermsOfServiceActivity.onAcceptClicked(view = it)
                }
            }
        }
        TraceMachine.exitMethod()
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
     * Super is not called, so pressing back never just pops this activity; the presenter decides
     * what happens.
     */
    override fun onBackPressed() {
        presenter.handleFinishApp()
    }

    override fun onDestroy() {
        presenter.onViewDetached()
        presenter.destroy()
        super.onDestroy()
    }

    override fun close() {
        setResult(Activity.RESULT_OK)
        this.finish()
    }

    /**
     * finishAffinity closes this activity and every activity below it with the same affinity in
     * the task.
     */
    override fun finishApp() {
        this.finishAffinity()
    }

    override fun onContentVisible() {
        presenter.showAcceptAndCloseActions()
    }

    override fun onErrorShown() {
        presenter.hideAcceptAndCloseActions()
    }

    override fun onAcceptClicked(view: View) {
        presenter.acceptTerms()
    }

    /**
     * The dialog only informs the user: the positive button has no listener, so tapping it just
     * dismisses the dialog.
     */
    override fun showCloseDialog() {
        AlertDialog.Builder(this)
            .setTitle(R.string.updated_terms_of_service_on_close_dialog_title)
            .setMessage(R.string.updated_terms_of_service_on_close_dialog_message)
            .setPositiveButton(R.string.updated_terms_of_service_on_close_dialog_cta, null)
            .create()
            .show()
    }

    /**
     * Toggles the toolbar close icon, whose tap leads to handleCloseDialog.
     */
    override fun showCloseAction(visible: Boolean) {
        supportActionBar?.setDisplayHomeAsUpEnabled(visible)
    }

    override fun showAcceptButton(visible: Boolean) {
        // GONE rather than INVISIBLE, so the hidden accept container takes up no layout space.
        findViewById<View>(R.id.included).findViewById<ConstraintLayout>(R.id.acceptContainer).apply {
            this.visibility = if (visible) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }
    }

    /**
     * Only the home item (the close icon) reaches the presenter; super still runs for every item.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId ==
            android.R.id.home
        ) {
            presenter.handleCloseDialog()
        }
        return super.onOptionsItemSelected(item)
    }
}
