/*
 * Shows one URL in a WebView, with a pull-to-refresh wrapper, a progress view and an empty-state
 * view that take turns on screen. onCreate reads the arguments Bundle and may build request
 * headers, and onCreateView then configures the WebView and starts the first load. MyWebViewClient
 * reacts to page events by switching which of the three views is visible. The showingError flag,
 * set by showError and cleared by reload, keeps page callbacks from hiding an error that is on
 * screen. Host code can observe the outcome through loadingCallbacks.
 */
package com.dradatro.android.ui.webview;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.MailTo;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.dispatch.DelegatingCallback;

import com.google.android.material.appbar.MaterialToolbar;
import com.newrelic.agent.android.api.v2.TraceFieldInterface;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.tracing.Trace;
import com.newrelic.agent.android.tracing.TraceMachine;
import com.dradatro.android.network.base.NetworkBaseConstants;
import com.dradatro.android.results.lite.R;
import com.dradatro.android.ui.components.emptystate.RtEmptyStateView;
import com.dradatro.android.util.StringUtil;
import com.dradatro.android.util.connectivity.ConnectivityReceiver;

import io.embrace.android.embracesdk.WebViewClientSwazzledHooks;

import java.util.HashMap;

import app.webview.listeners.EmptyStateCtaListener;

@Instrumented
public class WebViewFragment extends Fragment implements TraceFieldInterface {

	/**
	 * Not read anywhere in this class.
	 */
	public static final int defaultErrorCode = 0;

	public WebViewWithCallbacks webView;

	public SwipeRefreshLayout swipeRefreshLayout;

	public String url;

	public String title;

	public String loadingDescription;

	public boolean showLoadingAnimation;

	public boolean shouldBuildHeaders;
	public View progressContainer;
	public boolean pullToRefreshDisabled;
	public RtEmptyStateView emptyStateView;
	public boolean showingError;
	public WebViewFragmentLoadingCallbacks loadingCallbacks;
	/**
	 * Stays empty unless shouldBuildHeaders is set, and is sent with every load that passes the
	 * header checks.
	 */
	public HashMap headers = new HashMap();

	public Trace _nr_trace;

	@Override
	public void _nr_setTrace(Trace trace) {
		_nr_trace = trace;
	}

	/**
	 * Creates a new instance of this fragment with the given arguments.
	 * <p>
	 * Possible argument keys can be found in {@link #onCreate(Bundle)}
	 *
	 * @param args       the {@link Bundle} containing specific state for this fragment, or null for none
	 * @return {@link WebViewFragment}
	 */
	public static WebViewFragment newInstance(Bundle args) {
		// A null Bundle becomes an empty one, so onCreate always finds arguments and every field
		// takes its default.
		if (args == null) {
			args = new Bundle();
		}

		final WebViewFragment fragment = new WebViewFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		TraceMachine.startTracing("WebViewFragment");
		TraceMachine.enterMethod(null, "WebViewFragment#onCreate", null);
		super.onCreate(savedInstanceState);

		if (getArguments() != null) {
			url = getArguments().getString("url", null);
			title = getArguments().getString("title", null);
			loadingDescription = getArguments().getString("loadingDesc", null);
			showLoadingAnimation = getArguments().getBoolean("showLoadingAnimation", false);
			// Headers are built unless the caller passes false explicitly.
			shouldBuildHeaders = getArguments().getBoolean("shouldBuildHeaders", true);
			pullToRefreshDisabled = getArguments().getBoolean("disablePullToRefresh", false);

			// An empty default makes the Authorization header optional: the isEmpty check below
			// skips it.
			String accessToken = getArguments().getString("accessToken", "");

			if (shouldBuildHeaders) {
				HashMap<String, String> headers = new HashMap<>();
				// Both values come from the WebViewHeaders static initializer; if it could not
				// read the network configuration, the fragment fails here instead of sending
				// incomplete headers.
				if (WebViewHeaders.appKey == null || WebViewHeaders.appBranch == null) {
					throw new IllegalStateException("Error while initializing WebViewHeaders");
				}
				if (!StringUtil.isEmpty(accessToken)) {
					headers.put("Authorization", "Bearer " + accessToken);
				}
				headers.put("x-app-key", WebViewHeaders.appKey);
				headers.put("x-app-branch", WebViewHeaders.appBranch);
				headers.put("x-app-platform", "android");
				headers.put("x-app-featureset", "lite");
				// The language is read again on each creation, so a locale change since class
				// loading is reflected in accept-language.
				WebViewHeaders.updateLanguage();
				headers.put("accept-language", WebViewHeaders.language);
				this.headers = headers;
			}
		}

		TraceMachine.exitMethod();
	}

	@Override
	public final View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		TraceMachine.enterMethod(null, "WebViewFragment#onCreateView", null);

		View view = inflater.inflate(R.layout.fragment_web_view, container, false);

		webView = (WebViewWithCallbacks) view.findViewById(R.id.fragment_web_view_web_view);
		swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.fragment_web_view_pull_to_refresh);
		progressContainer = view.findViewById(R.id.fragment_web_view_progress_container);
		emptyStateView = (RtEmptyStateView) view.findViewById(R.id.fragment_web_view_empty_state);
		if (pullToRefreshDisabled) {
			swipeRefreshLayout.setEnabled(false);
		}
		emptyStateView.setOnCtaButtonClickListener(new EmptyStateCtaListener(this));

		webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
		webView.setScrollbarFadingEnabled(true);

		webView.setWebViewClient(new MyWebViewClient());
		webView.setWebChromeClient(new WebChromeClient());

		// Cache, history and cookies are cleared before every new view, so nothing from an earlier
		// session is reused. The WebView stays invisible until onPageCommitVisible reveals it.
		webView.clearCache(true);
		webView.clearHistory();
		CookieManager.getInstance().removeAllCookie();
		webView.setVisibility(View.INVISIBLE);

		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setUseWideViewPort(true);
		webSettings.setSupportZoom(true);
		webSettings.setBuiltInZoomControls(true);
		webSettings.setDomStorageEnabled(true);
		webSettings.setDisplayZoomControls(false);

		TextView loadingDescriptionView = (TextView) view.findViewById(R.id.fragment_web_view_loading_description);
		if (!StringUtil.isEmpty(loadingDescription)) {
			loadingDescriptionView.setText(loadingDescription);
		} else {
			loadingDescriptionView.setVisibility(View.GONE);
		}

		// The same flag chooses whether headers go with the first request; they are only non-empty
		// when it was true in onCreate.
		if (shouldBuildHeaders) {
			webView.loadUrl(url, headers);
		} else {
			webView.loadUrl(url);
		}

		// Runs after loadUrl has started; when offline it replaces the page with the no-network
		// state at once.
		showNoNetworkIfOffline();
		swipeRefreshLayout.setOnRefreshListener(new DelegatingCallback(this, 10));

		if (getActivity() instanceof AppCompatActivity && title != null) {
			((MaterialToolbar) getActivity().findViewById(com.dradatro.android.zendesk.R.id.toolbar)).setTitle(title);
		}

		TraceMachine.exitMethod();
		return view;
	}

	/**
	 * Returns true when offline, after hiding the page and progress and showing the no-network
	 * error; when online it changes nothing.
	 */
	public final boolean showNoNetworkIfOffline() {
		boolean onlineNetworkAvailable = ConnectivityReceiver.getInstance(getActivity().getApplication()).isConnected();

		if (!onlineNetworkAvailable) {
			if (swipeRefreshLayout.isRefreshing()) {
				swipeRefreshLayout.setRefreshing(false);
			}

			webView.setVisibility(View.GONE);
			progressContainer.setVisibility(View.GONE);
			showError(true);
		}

		return !onlineNetworkAvailable;
	}

	public final void reload(boolean showProgressToo) {
		// Same connectivity check as showNoNetworkIfOffline, but an online result also clears any
		// error before reloading.
		boolean onlineNetworkAvailable = ConnectivityReceiver.getInstance(getActivity().getApplication()).isConnected();

		if (!onlineNetworkAvailable) {
			swipeRefreshLayout.setRefreshing(false);
			webView.setVisibility(View.GONE);
			showError(true);
		} else {
			showingError = false;
			emptyStateView.setVisibility(View.GONE);

			// Content that is already visible stays on screen during a reload, so only the refresh
			// spinner shows; the full progress view appears only when nothing is visible yet.
			if (showLoadingAnimation && webView.getVisibility() != View.VISIBLE) {
				webView.setVisibility(View.INVISIBLE);
				progressContainer.setVisibility(View.VISIBLE);
			}

			// Pass true for a pull-to-refresh so the spinner keeps running until onPageFinished or
			// onPageCommitVisible stops it.
			swipeRefreshLayout.setRefreshing(showProgressToo);
			webView.reload();
		}
	}

	public final void showError(boolean isNoConnError) {
		// Set before the views change so page callbacks that arrive later leave the error in
		// place.
		showingError = true;

		emptyStateView.setVisibility(View.VISIBLE);

		if (isNoConnError) {
			emptyStateView.setTitle(getString(R.string.web_view_error_no_network_title));
			emptyStateView.setMainMessage(getString(R.string.web_view_error_no_network_message));
			emptyStateView.setIconDrawable(ContextCompat.getDrawable(getContext(), R.drawable.wifi_crossed_out_32));

		} else {
			emptyStateView.setTitle(getString(R.string.web_view_error_other_title));
			emptyStateView.setMainMessage(getString(R.string.web_view_error_other_message));
			emptyStateView.setIconDrawable(ContextCompat.getDrawable(getContext(), R.drawable.exclamation_mark_circle_32));
		}

		if (loadingCallbacks != null) {
			loadingCallbacks.onErrorShown();
		}
	}

	public class MyWebViewClient extends WebViewClient {

		public String lastAuthority = "";

		@Override
		public final void onPageCommitVisible(WebView view, String url) {
			super.onPageCommitVisible(view, url);
			if (!showingError) {
				webView.setVisibility(View.VISIBLE);
				progressContainer.setVisibility(View.GONE);
				swipeRefreshLayout.setRefreshing(false);
				emptyStateView.setVisibility(View.GONE);

				if (loadingCallbacks != null) {
					loadingCallbacks.onContentVisible();
				}
			}
		}

		@Override
		public final boolean shouldOverrideUrlLoading(WebView view, String url) {
			// The host activity gets the first chance to consume the URL; if it returns true
			// nothing else happens here.
			if (getActivity() instanceof WebViewListener) {
				WebViewListener listener = (WebViewListener) getActivity();
				if (listener != null && listener.handleUrl(view, url)) {
					return true;
				}
			}

			// Mail links open an email app with recipient and subject; if no app can handle the
			// intent, the link is consumed silently.
			if (MailTo.isMailTo(url) && getActivity() != null) {
				MailTo mailTo = MailTo.parse(url);

				final String recipient = mailTo.getTo();
				final String subject = mailTo.getSubject();

				try {
					Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
					emailIntent.setData(Uri.parse("mailto:"));
					emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{recipient});
					emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
					startActivity(emailIntent);
				} catch (ActivityNotFoundException e) {
				}
				return true;
			}
			// Every remaining branch loads the URL itself and returns true, so the WebView never
			// follows a link on its own. Headers are attached only when headers were built and the
			// host is in allowedHosts, so they are not sent to other sites. lastAuthority records
			// the most recent host; both branches load the same way.
			String newAuthority = Uri.parse(url).getAuthority();
			if (newAuthority != null && !newAuthority.equals(lastAuthority)) {
				lastAuthority = newAuthority;
				if (shouldBuildHeaders && NetworkBaseConstants.allowedHosts.contains(newAuthority)) {
					webView.loadUrl(url, headers);
				} else {
					webView.loadUrl(url);
				}
				return true;
			}
			if (shouldBuildHeaders && NetworkBaseConstants.allowedHosts.contains(newAuthority)) {
				webView.loadUrl(url, headers);
			} else {
				webView.loadUrl(url);
			}
			return true;
		}

		@Override
		public final void onPageStarted(WebView view, String url, Bitmap favicon) {
			WebViewClientSwazzledHooks._preOnPageStarted(view, url, favicon);
			super.onPageStarted(view, url, favicon);
			// The full progress view is skipped during a pull-to-refresh, which already shows a
			// spinner, and while an error is on screen.
			if (showLoadingAnimation && !swipeRefreshLayout.isRefreshing() && !showingError) {
				webView.setVisibility(View.INVISIBLE);
				progressContainer.setVisibility(View.VISIBLE);
				emptyStateView.setVisibility(View.GONE);
			}
		}

		@Override
		public final void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			// Ensures the spinner stops even when onPageCommitVisible returns early because an
			// error is shown.
			swipeRefreshLayout.setRefreshing(false);
		}

		@Override
		public final void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
			super.onReceivedError(view, request, error);
			// Without an attached fragment, getActivity and getString used below would fail, so
			// late errors are dropped.
			if (!isAdded()) {
				return;
			}
			// Offline takes precedence: the no-network state is shown and the generic error below
			// is skipped.
			boolean noNetwork = showNoNetworkIfOffline();
			// Only failures of the main page, either the current WebView URL or the URL from the
			// arguments, show the error; failed subresources such as images leave the page
			// visible.
			if (request.getUrl().toString().equals(webView.getUrl())
				|| request.getUrl().toString().equals(url)) {
				if (!noNetwork) {
					webView.setVisibility(View.GONE);
					progressContainer.setVisibility(View.GONE);
					showError(false);
				}
			}
		}
	}

	public interface WebViewFragmentLoadingCallbacks {
		void onContentVisible();

		void onErrorShown();
	}
}
