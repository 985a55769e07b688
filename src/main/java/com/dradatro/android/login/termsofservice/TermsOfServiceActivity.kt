/*
 * Shows the terms in a web view fragment and reports whether the user accepted before finishing.
 * The presenter is kept in a PresenterHolderFragment that is found by tag, and is reused when one
 * is already registered there; onCreate attaches the view and onDestroy detaches it. The web
 * fragment's loading callbacks choose between the plain accept button and the inline checkbox
 * consent. start keeps one ActivitySubject in the companion, and exit passes the answer to that
 * subject or, without one, returns it as an activity result.
 */
package com.dradatro.android.login.termsofservice

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.newrelic.agent.android.background.ApplicationStateMonitor
import com.dradatro.android.kotlinfunctions.unsafeLazy
import com.dradatro.android.login.databinding.ActivityTermsOfServiceBinding
import com.dradatro.android.mvp.presenter.PresenterHolderFragment
import com.dradatro.android.results.lite.R
import com.dradatro.android.ui.webview.WebViewActivity
import com.dradatro.android.ui.webview.WebViewFragment
import com.dradatro.android.ui.webview.WebViewWithCallbacks
import com.dradatro.android.user2.UserServiceLocator
import com.dradatro.android.useraccounts.RtUserAccounts
import com.dradatro.android.useraccounts.util.UserAccountTrackingAttributes
import com.dradatro.android.util.ActivitySubject
import com.dradatro.android.util.DeviceUtil
import com.dradatro.android.util.lockPortrait
import io.reactivex.Single

open class TermsOfServiceActivity : AppCompatActivity(), TermsOfServiceContract.View,
AcceptTermsOfServiceCallback,
WebViewFragment.WebViewFragmentLoadingCallbacks {
	/**
	 * First accessed by setContentView in onCreate, so the views exist before anything else
	 * touches the binding.
	 */
	private val binding: ActivityTermsOfServiceBinding by unsafeLazy {
		ActivityTermsOfServiceBinding.inflate(layoutInflater)
	}
	/**
	 * commitNow adds the holder fragment synchronously, so it can be queried right away; a new
	 * presenter is built from the intent flags and registered only if the holder has none.
	 */
	private val presenter: TermsOfServicePresenter by lazy {
		val fragmentManager = supportFragmentManager
		val fragment = fragmentManager.findFragmentByTag("rt-mvp-presenter")
			?: PresenterHolderFragment().also {
				fragmentManager.beginTransaction().add(it, "rt-mvp-presenter").commitNow()
			}
		// A different fragment under the same tag is treated as an error and is not replaced.
		if (fragment !is PresenterHolderFragment) {
			throw RuntimeException("rt-mvp-presenter is not a PresenterFragment")
		}
		fragment.presenters.get(TermsOfServicePresenter::class.java) as TermsOfServicePresenter?
			?: TermsOfServicePresenter(
				TermsOfServiceInteractor(
					intent.getBooleanExtra(EXTRA_UPDATED_TERMS_OF_SERVICE, false),
					intent.getBooleanExtra(EXTRA_ACCEPT_REQUIRED, false),
					intent.getBooleanExtra(EXTRA_EXPLICIT_CONSENT_REQUIRED, false)
				),
				UserServiceLocator.getUserRepo3()
			).also { fragment.registerPresenter(it) }
	}
	/**
	 * Inline accept is enabled only while all three boxes are ticked; with two ticked and data
	 * processing unticked, it stays disabled.
	 */
	private val checkedChangeListener =
		CompoundButton.OnCheckedChangeListener { _, _ ->
			binding.content.explicitInlineConsentBinding.run {
				inlineAcceptButton.isEnabled =
					tosCheckBox.isChecked && ppCheckBox.isChecked && dataProcessingCheckBox.isChecked
			}
		}

	final override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)

		setContentView(binding.root)
		lockPortrait()

		// Make the links in ToS clickable.
		binding.content.disclaimer.movementMethod = LinkMovementMethod.getInstance()

		// On a television the toolbar and its close icon are hidden, so back is the only way out.
		if (!DeviceUtil.isTelevision(this)) {
			toolbar.title = ""
			toolbar.setNavigationIcon(R.drawable.cross_32)
			// Closing through the cross counts as not accepted.
			toolbar.setNavigationOnClickListener { exit(false) }
		} else {
			toolbar.visibility = View.GONE
		}

		val webViewFragment = WebViewFragment.newInstance(
			WebViewActivity
				.IntentBuilder(this)
				.apply {
					this.titleVisible = true
					// Dots in the package name become underscores, so a.b.c becomes a_b_c; the
					// selected-country extra takes precedence over the repository's code.
					urlToLoad = TermsAndConditionsUrlUseCase(
						appKey = applicationInfo.packageName.replace(".", "_"),
						baseUrl = "https://www.fitness-app.example",
						appLanguage = getString(R.string.app_language),
						countryCode = intent.getStringExtra(EXTRA_SELECTED_COUNTRY) ?: UserServiceLocator.getUserRepo3().countryCode()
					).buildUrl()
				}
				.build().extras
		)
		// Routes the fragment's loading events to onErrorShown and onContentVisible.
		webViewFragment.loadingCallbacks = this

		supportFragmentManager
			.beginTransaction()
			.replace(R.id.container, webViewFragment)
			.commit()

		presenter.onViewAttached(this)
		binding.content.acceptButton.setOnClickListener { onAcceptClicked(it) }
	}

	/**
	 * When the activity is going away for good rather than being recreated, exit(false) still
	 * answers a pending subject. After an accept, exit(true) has already cleared pendingResult, so
	 * this call takes the setResult branch.
	 */
	final override fun onDestroy() {
		presenter.onViewDetached()
		super.onDestroy()
		if (!isChangingConfigurations) {
			exit(false)
		}
	}

	final override fun onStart() {
		super.onStart()
		ApplicationStateMonitor.getInstance().activityStarted()
	}

	final override fun onStop() {
		super.onStop()
		ApplicationStateMonitor.getInstance().activityStopped()
	}

	/**
	 * Back does not call super, so every exit goes through exit.
	 */
	final override fun onBackPressed() {
		exit(false)
	}

	/**
	 * When loading fails, explicit mode hides the inline consent block and plain mode hides the
	 * accept button.
	 */
	final override fun onErrorShown() {
		presenter.view.run {
			if (presenter.interactor.isExplicitConsentRequired()) {
				hideInlineControls()
			} else {
				showAcceptButton(false)
			}
		}
	}

	final override fun onContentVisible() {
		presenter.view.run {
			if (presenter.interactor.isExplicitConsentRequired()) {
				showInlineConsentControls()
			} else {
				// In plain mode the button shows only if the intent asked for acceptance; start
				// always passes true.
				showAcceptButton(presenter.interactor.isAcceptRequired())
			}
		}
	}

	override fun onAcceptClicked(view: View) {
		val context = view.context
		presenter.run {
			// The acceptance is queued only for a logged-in user. Any exception from queuing is
			// swallowed, and the screen still exits as accepted.
			if (userRepo.isLoggedIn.invoke()) {
				try {
					RtUserAccounts.enqueueAcceptTos(
						context,
						userRepo.guid(),
						UserAccountTrackingAttributes(
							"TermsOfServicePresenter",
							"onTermsAccepted",
							"onAcceptClicked"
						)
					)
				} catch (e: Exception) {
					// ignored
				}
			}
		}
		presenter.view.exit(true)
	}

	final override fun showToolbar(visible: Boolean) {
		if (!DeviceUtil.isTelevision(this)) {
			toolbar.visibility = if (visible) View.VISIBLE else View.GONE
		}
	}

	final override fun showAcceptButton(visible: Boolean) {
		binding.content.acceptContainer.visibility = if (visible) View.VISIBLE else View.GONE
	}

	/**
	 * Moves the web view from the fragment container into the explicit container, so the terms and
	 * the checkboxes scroll together in one scroll view.
	 */
	final override fun showInlineConsentControls() {
		binding.content.run {
			divider.visibility = View.GONE
			acceptContainer.visibility = View.GONE
			explicitInlineConsentBinding.run {
				root.visibility = View.VISIBLE

				// remove the webview from the parent
				findViewById<WebViewWithCallbacks>(R.id.fragment_web_view_web_view)?.let { webView ->
					(webView.parent as ViewGroup).removeView(webView)

					// scale webview height to wrap content
					webView.layoutParams = (webView.layoutParams).apply {
						// WRAP_CONTENT lets the page take its full height inside the scroll view.
						this.height = ViewGroup.LayoutParams.WRAP_CONTENT
					}

					// add the webview to the explicit container
					explicitContainer.post {
						// Posted to run after the removal, and inserted as the container's first
						// child.
						explicitContainer.addView(webView, 0)
					}
				}

				tosCheckBox.setOnCheckedChangeListener(checkedChangeListener)
				ppCheckBox.setOnCheckedChangeListener(checkedChangeListener)
				dataProcessingCheckBox.setOnCheckedChangeListener(checkedChangeListener)
				inlineAcceptButton.setOnClickListener { onAcceptClicked(it) }
				scrollDownButton.setOnClickListener {
					// Scrolls to a y position equal to the container's height.
					scrollView.smoothScrollTo(0, explicitContainer.height)
				}
				// The scroll-down hint is visible only while the view is scrolled to the very top.
				scrollView.setOnScrollChangeListener { _, _, scrollY, _, _ ->
					scrollDownButton.visibility = if (scrollY == 0) View.VISIBLE else View.GONE
				}
			}
		}
	}

	final override fun hideInlineControls() {
		binding.content.explicitInlineConsentBinding.root.visibility = View.GONE
	}

	/**
	 * A subject set up by start receives the answer, and the field is cleared so the next start
	 * creates a fresh subject. Otherwise the answer is returned under EXTRA_TOS_ACCEPTED with
	 * RESULT_OK, whether the terms were accepted or declined.
	 */
	final override fun exit(accepted: Boolean) {
		pendingResult.run {
			if (this != null) {
				finishWithResult(this@TermsOfServiceActivity, accepted)
				pendingResult = null
			} else {
				setResult(
					RESULT_OK, Intent()
						.putExtra(TermsOfServiceActivity.EXTRA_TOS_ACCEPTED, accepted)
				)

				finish()
			}
		}
	}

	companion object {
		private const val EXTRA_ACCEPT_REQUIRED = "extra_accept_required"
		private const val EXTRA_TOS_ACCEPTED = "extra_tos_accepted"
		private const val EXTRA_EXPLICIT_CONSENT_REQUIRED = "explicit_consent_required"
		private const val EXTRA_UPDATED_TERMS_OF_SERVICE = "extra_updated_terms_of_service_mode"
		private const val EXTRA_SELECTED_COUNTRY = "extra_selected_country"
		/**
		 * Shared by every instance; only start sets it and only exit clears it.
		 */
		private var pendingResult: ActivitySubject<Boolean>? = null

		@JvmOverloads
		@JvmStatic
		fun start(
			contextProvider: Single<Context>,
			updatedTermsOfService: Boolean = false,
			explicitConsentRequired: Boolean = false,
			selectedCountry: String? = UserServiceLocator.getUserRepo3().countryCode()
		): Single<Boolean> {
			// A start while a subject is still pending reuses that subject instead of creating
			// another.
			return (pendingResult ?: ActivitySubject<Boolean>().also {
				pendingResult = it
			}).start(contextProvider) { context ->
				createIntent(context, true, updatedTermsOfService, explicitConsentRequired, selectedCountry)
			}
		}

		/**
		 * Launching with this intent directly leaves pendingResult unset, so the answer comes back
		 * through setResult; a null country makes onCreate fall back to the repository.
		 */
		fun createIntent(
			context: Context,
			acceptRequired: Boolean,
			updatedTermsOfService: Boolean,
			explicitConsentRequired: Boolean,
			selectedCountry: String?
		): Intent {
			return Intent(context, TermsOfServiceActivity::class.java)
				.putExtra(EXTRA_ACCEPT_REQUIRED, acceptRequired)
				.putExtra(EXTRA_EXPLICIT_CONSENT_REQUIRED, explicitConsentRequired)
				.putExtra(EXTRA_UPDATED_TERMS_OF_SERVICE, updatedTermsOfService)
				.putExtra(EXTRA_SELECTED_COUNTRY, selectedCountry)
		}
	}

	/**
	 * On a television this toolbar is hidden, but it is still read from the binding.
	 */
	val toolbar: Toolbar
		get() = binding.includedToolbar as Toolbar
}
