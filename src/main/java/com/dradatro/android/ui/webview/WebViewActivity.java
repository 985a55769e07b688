package com.dradatro.android.ui.webview;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.appbar.MaterialToolbar;
import com.dradatro.android.results.lite.R;

/**
 * Shows a web page in a {@link WebViewFragment}. The intent's extras are the fragment's
 * arguments ("url", "title", "accessToken", "showLoadingAnimation", ...); {@link IntentBuilder}
 * builds them.
 */
public class WebViewActivity extends AppCompatActivity {

	public WebViewFragment webViewFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web_view);
		MaterialToolbar toolbar = findViewById(com.dradatro.android.zendesk.R.id.toolbar);
		setSupportActionBar(toolbar);
		Intent intent = getIntent();
		if (!intent.getBooleanExtra("titleVisible", true)) {
			toolbar.setVisibility(View.GONE);
		}
		if (intent.getBooleanExtra("dismissOnBack", false)) {
			// Shown as a modal page: the cross closes it.
			toolbar.setNavigationIcon(R.drawable.cross_32);
			toolbar.setNavigationOnClickListener(v -> finish());
		} else if (getSupportActionBar() != null) {
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
			toolbar.setNavigationOnClickListener(v -> onBackPressed());
		}
		if (savedInstanceState == null) {
			webViewFragment = WebViewFragment.newInstance(intent.getExtras());
			getSupportFragmentManager().beginTransaction()
				.replace(R.id.web_view_container, webViewFragment)
				.commitNow();
		} else {
			webViewFragment = (WebViewFragment) getSupportFragmentManager().findFragmentById(R.id.web_view_container);
		}
	}

	@Override
	public void onBackPressed() {
		// Back goes back through the visited pages first, unless the screen is to close at once.
		WebViewWithCallbacks webView = webViewFragment != null ? webViewFragment.webView : null;
		if (!getIntent().getBooleanExtra("finishOnBack", false) && webView != null && webView.canGoBack()) {
			webView.goBack();
		} else {
			super.onBackPressed();
		}
	}

	/**
	 * Builds the intent of a {@link WebViewActivity} (or, through {@code build().getExtras()}, the
	 * arguments of a {@link WebViewFragment}).
	 */
	public static class IntentBuilder {

		private final Context context;

		public String url;
		/** The same as {@link #url}. */
		public String urlToLoad;
		public String title;
		public boolean titleVisible = true;
		public String loadingDescription;
		public boolean showLoadingAnimation = true;
		public boolean disablePullToRefresh;
		/** Sent as the page's Authorization header (needs {@link #authenticate}). */
		public String accessToken;
		/** The page gets the app's headers (app key, branch, language, the access token). */
		public boolean authenticate;
		/** The same as {@link #authenticate}. */
		public boolean authenticationEnabled;
		/** The account name of the user for whom the page is opened. */
		public String username;
		/** Shown as a modal page that the toolbar's cross closes. */
		public boolean isDismissOnBack;
		/** Back closes the screen at once instead of going back through the visited pages. */
		public boolean finishOnBack;

		public IntentBuilder(Context context) {
			this.context = context;
		}

		public Intent build() {
			Intent intent = new Intent(context, WebViewActivity.class);
			intent.putExtra("url", url != null ? url : urlToLoad);
			intent.putExtra("title", title);
			intent.putExtra("titleVisible", titleVisible);
			intent.putExtra("loadingDesc", loadingDescription);
			intent.putExtra("showLoadingAnimation", showLoadingAnimation);
			intent.putExtra("disablePullToRefresh", disablePullToRefresh);
			intent.putExtra("shouldBuildHeaders", authenticate || authenticationEnabled);
			intent.putExtra("accessToken", accessToken != null ? accessToken : "");
			intent.putExtra("username", username);
			intent.putExtra("dismissOnBack", isDismissOnBack);
			intent.putExtra("finishOnBack", finishOnBack);
			return intent;
		}
	}
}
