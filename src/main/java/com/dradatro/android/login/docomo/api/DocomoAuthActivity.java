/*
 * Runs an OAuth authorization-code sign-in inside a WebView and returns the outcome to the calling
 * activity as a result code plus extras. onCreate loads the provider's authorization page, and the
 * WebViewClient watches for the callback URL. If that URL carries a code, requestAccessToken
 * exchanges it in an AsyncTask for access and refresh tokens, then fetches the user profile. If it
 * carries access_denied, the activity finishes as cancelled. The fields accessToken, refreshToken,
 * userProfile, errorCode and errorMessage are filled in by the background task and read by
 * finishWithResultCode. The gettingAccessToken flag and the progress overlay are kept in step
 * across token exchange, page progress and state save and restore.
 */
package com.dradatro.android.login.docomo.api;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.dradatro.android.login.docomo.R;

import java.io.Serializable;
import java.util.concurrent.atomic.AtomicBoolean;

import org.scribe.builder.ServiceBuilder;
import org.scribe.exceptions.OAuthException;
import org.scribe.model.OAuthRequest;
import org.scribe.model.Request;
import org.scribe.model.Response;
import org.scribe.model.Verb;
import org.scribe.oauth.OAuthService;

public class DocomoAuthActivity extends AppCompatActivity {

    public WebView webView;
    public View progressView;

    /**
     * True only while a token exchange is running. It stops page-load progress from hiding the
     * overlay during the exchange.
     */
    public final AtomicBoolean gettingAccessToken = new AtomicBoolean(false);

    public String accessToken;
    public String refreshToken;
    public final DocomoUserProfile userProfile = new DocomoUserProfile();
    public Integer errorCode;
    public String errorMessage;

    /**
     * Codes 1, 2 and 3 are also the values passed to setResult. Any other code leaves the earlier
     * result unchanged. Case 1 packs the tokens and profile, and case 2 packs errorCode and
     * errorMessage, so the fields must be filled in before these cases are called.
     */
    public final void finishWithResultCode(final int resultCode) {
        Intent data;
        switch (resultCode) {
            case 3: // cancelled
                setResult(3, null);
                break;
            case 1: // authorized
                data = new Intent();
                data.putExtra("docomoProfile", userProfile);
                data.putExtra("accessToken", accessToken);
                data.putExtra("refreshToken", refreshToken);
                setResult(1, data);
                break;
            case 2: // authorization error
                data = new Intent();
                data.putExtra("errorCode", errorCode);
                data.putExtra("errorMessage", errorMessage);
                setResult(2, data);
                break;
        }
    }

    private boolean isProgressVisible() {
        return progressView.getVisibility() == View.VISIBLE;
    }

    /**
     * The visibility changes only when it differs from the current state, so repeated calls with
     * the same value do nothing.
     */
    public final void setProgressVisible(final boolean visible) {
        final int visibility = progressView.getVisibility();
        if (visible && visibility != View.VISIBLE)
            progressView.setVisibility(View.VISIBLE);
        else if (!visible && visibility != View.GONE)
            progressView.setVisibility(View.GONE);
    }

    @Override
    public void onBackPressed() {
        // Back first walks back through the WebView's page history. Only when no history is left
        // is the result set to cancelled, before super finishes the activity.
        if (webView.canGoBack()) {
            webView.goBack();
        }
        else {
            finishWithResultCode(3);
            super.onBackPressed();
        }
    }

    @SuppressLint({"SetJavaScriptEnabled", "ClickableViewAccessibility"})
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_docomo_auth);

        webView = (WebView) findViewById(R.id.activity_docomo_auth_webview);
        webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
                // Once the activity is finishing, every further navigation is swallowed.
                if (isFinishing())
                    return true;

                int action = 0;
                String code = null;
                // Only URLs containing the callback URL are inspected. A code takes priority over
                // an error, so "...?code=abc&error=x" gives action 1. "...?error=access_denied"
                // gives action 2, and any other error value leaves action 0, so the URL is handled
                // normally.
                if (url.contains(DocomoApi.CALLBACK_URL)) {
                    final Uri uri = Uri.parse(url);
                    final String error = uri.getQueryParameter("error");
                    code = uri.getQueryParameter("code");

                    if (!TextUtils.isEmpty(code))
                        action = 1;
                    else if (!TextUtils.isEmpty(error) && "access_denied".equals(error))
                        action = 2;
                }

                final boolean result;
                if (action == 0) {
                    result = super.shouldOverrideUrlLoading(view, url);
                }
                else if (action == 2) { // access_denied
                    finishWithResultCode(3);
                    setProgressVisible(false);
                    finish();
                    result = true;
                }
                else if (action == 1) { // got code, starting authentication
                    // The overlay is shown and the flag is set before the request starts, so
                    // onProgressChanged cannot hide the overlay while the exchange runs. Both
                    // callbacks clear the flag before finishing.
                    setProgressVisible(true);
                    gettingAccessToken.set(true);
                    requestAccessToken(code, new DocomoAuthCallback() {
                        @Override
                        public void onSuccess() {
                            gettingAccessToken.set(false);
                            finishWithResultCode(1);
                            setProgressVisible(false);
                            finish();
                        }

                        @Override
                        public void onError() {
                            gettingAccessToken.set(false);
                            finishWithResultCode(2);
                            setProgressVisible(false);
                            finish();
                        }
                    });
                    result = true;
                }
                else
                    result = true;

                return result;
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(final WebView view, final int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Progress 100 hides the overlay only when no token exchange is running. Any other
                // value, such as 60, or 100 during an exchange, shows it.
                if (newProgress == 100 && !gettingAccessToken.get())
                    setProgressVisible(false);
                else
                    setProgressVisible(true);
            }
        });

        progressView = findViewById(R.id.activity_docomo_auth_progress);
        // The overlay consumes every touch, so the page behind it cannot be tapped while it is
        // visible.
        progressView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(final View v, final MotionEvent event) {
                return true;
            }
        });

        // Sets a cancelled result up front, so leaving the activity by any path that sets no other
        // result reports cancellation.
        finishWithResultCode(3);

        if (savedInstanceState != null) {
            webView.restoreState(savedInstanceState);
            // restoreState may leave no current URL, so the URL saved in onSaveInstanceState is
            // loaded instead.
            if (webView.getUrl() == null) {
                final String url = savedInstanceState.getString("url");
                if (url != null)
                    webView.loadUrl(url);
            }
            // A token request from the previous instance does not carry over, so its overlay is
            // not restored either.
            final boolean wasGettingAccessToken = savedInstanceState.getBoolean("isGettingAccessToken", false);
            gettingAccessToken.set(false);
            setProgressVisible(!wasGettingAccessToken && savedInstanceState.getBoolean("isProgressVisible"));
        }
        else
        {
            // The OAuth service is kept in a shared static field, so it is built once with the
            // callback URL, key, secret and scope, then reused by later instances.
            OAuthService authService = DocomoAuthHelper.oauthService;
            if (authService == null) {
                final ServiceBuilder builder = new ServiceBuilder();
                builder.debug();
                builder.provider(DocomoApi.class);
                builder.callback(DocomoApi.CALLBACK_URL);
                builder.apiKey(DocomoApi.API_KEY);
                builder.apiSecret(DocomoApi.API_SECRET);
                builder.scope(DocomoApi.SCOPE);
                authService = builder.build();
                DocomoAuthHelper.oauthService = authService;
            }
            // No request token is passed when building the authorization URL.
            final String authUrl = authService.getAuthorizationUrl(null);
            webView.loadUrl(authUrl);
        }
    }

    // exchanges the authorization code for tokens and loads the user profile in the background
    private void requestAccessToken(final String code, final DocomoAuthCallback callback) {
        new AsyncTask<Void, Void, Boolean>() {
            @Override
            public Boolean doInBackground(final Void... params) {
                DocomoAuthHelper.DocomoResponse profileResponse = null;
                final DocomoAuthHelper.DocomoResponse tokenResponse;
                if (code != null && !code.isEmpty()) {
                    // The token request is a POST that sends the authorization code and redirect
                    // URI as form parameters. A thrown OAuthException ends the task as not
                    // authorized.
                    final Request request = new OAuthRequest(Verb.POST, DocomoApi.TOKEN_URL + "?" + DocomoApi.SCOPE);
                    request.addHeader("Authorization", DocomoApi.API_SECRET);
                    request.addBodyParameter("grant_type", "authorization_code");
                    request.addBodyParameter("code", code);
                    request.addBodyParameter("redirect_uri", DocomoApi.REDIRECT_URI);
                    try {
                        final Response response = request.send();
                        tokenResponse = new DocomoAuthHelper.DocomoResponse(response.getCode(), response.getBody());
                    } catch (final OAuthException e) {
                        return false;
                    }
                } else {
                    tokenResponse = null;
                }

                // Token values are parsed only from a 200 response. For any other status no error
                // fields are set, and the final check fails because the profile fields stay null.
                if (tokenResponse.code == 200) {
                    final String tokenBody = tokenResponse.body;
                    accessToken = DocomoAuthHelper.parseValue(tokenBody, "access_token");
                    refreshToken = DocomoAuthHelper.parseValue(tokenBody, "refresh_token");

                    final String token = accessToken;
                    // The profile is requested only when a non-empty access token was parsed, and
                    // it is sent as a Bearer token.
                    if (token != null && !token.isEmpty()) {
                        final Request request = new OAuthRequest(Verb.GET, DocomoApi.USER_PROFILE_URL);
                        request.addHeader("Authorization", "Bearer " + token);
                        try {
                            final Response response = request.send();
                            profileResponse = new DocomoAuthHelper.DocomoResponse(response.getCode(), response.getBody());
                        } catch (final OAuthException e) {
                            return false;
                        }
                    }

                    // Reached when no access token was found or the profile request was skipped,
                    // and reported as not authorized.
                    if (profileResponse == null)
                        return false;

                    final int profileCode = profileResponse.code;
                    final String profileBody = profileResponse.body;
                    if (profileCode == 200) {
                        userProfile.accountId = DocomoAuthHelper.parseNestedValue(profileBody, "user_profile", "account_id");
                        userProfile.mailAddress = DocomoAuthHelper.parseNestedValue(profileBody, "user_profile", "mail_address");
                    } else {
                        // For a non-200 profile response, the HTTP status and the nested error
                        // code from the body are recorded for the error result. The profile fields
                        // stay unset, so the task returns false.
                        errorCode = profileCode;
                        errorMessage = DocomoAuthHelper.parseNestedValue(profileBody, "business", "responseErrorCode");
                    }
                }

                // Authorization counts as successful only when all four values are present. For
                // example, a missing refresh_token makes it fail even when the profile loaded.
                return accessToken != null && refreshToken != null && userProfile.accountId != null && userProfile.mailAddress != null;
            }

            @Override
            public void onPostExecute(final Boolean authorized) {
                super.onPostExecute(authorized);
                // Runs on the main thread. A null result is treated as failure.
                if (callback != null) {
                    if (authorized != null && authorized)
                        callback.onSuccess();
                    else
                        callback.onError();
                }
            }
        }.execute();
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        if (webView != null) {
            // The URL is saved on its own as a fallback for when restoring the WebView state
            // brings back no URL.
            outState.putString("url", webView.getUrl());

            webView.saveState(outState);
        }
        outState.putBoolean("isGettingAccessToken", gettingAccessToken.get());
        outState.putBoolean("isProgressVisible", isProgressVisible());
    }

    public interface DocomoAuthCallback {
        void onSuccess();

        void onError();
    }

    /**
     * Serializable so that it can be put into the result Intent as an extra.
     */
    public static class DocomoUserProfile implements Serializable {
        public static final long serialVersionUID = -8633421536595191368L;

        public String accountId;

        public String mailAddress;
    }
}
