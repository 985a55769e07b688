/*
 * Shows the partner connect flow in a WebView and returns the result to the caller. onCreate reads
 * the PartnerApi from the "jaw_bone_api" extra, loads its auth URI and watches each navigation.
 * The first URL outside the flow finishes the activity with result code 200, or 500 when that URL
 * has an error parameter, and passes the PartnerApi back under the same key. A progress view stays
 * visible while page loading is below 100.
 */
package com.dradatro.android.common.partner;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dradatro.android.common.R;

public class PartnerConnectActivity extends AppCompatActivity {

    private WebView webView;
    private View authProgressView;
    private Uri jawboneUri;
    private PartnerApi partnerApi;

    /**
     * Changes visibility only when it differs from the current state; hiding uses GONE so the view
     * takes no layout space.
     */
    private void setProgressVisible(boolean visible) {
        final int visibility = authProgressView.getVisibility();
        if (visible && visibility != View.VISIBLE) {
            authProgressView.setVisibility(View.VISIBLE);
        } else if (!visible && visibility != View.GONE) {
            authProgressView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_partner_connect);

        webView = (WebView) findViewById(R.id.activity_partner_connect_webview);
        webView.getSettings().setJavaScriptEnabled(true);
        authProgressView = findViewById(R.id.activity_partner_connect_auth_progress);
        //get the partner api we passed when starting this activity
        final Bundle extras = getIntent().getExtras();
        // Without extras, partnerApi and jawboneUri stay null, and both the navigation check and
        // the loadUrl call below then throw.
        if (extras != null) {
            partnerApi = extras.getParcelable("jaw_bone_api");
            jawboneUri = partnerApi.getAuthUri();
        }
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String currentUrl) {
                //cancel if closed already
                if (isFinishing()) {
                    // Returning true stops the WebView from loading the URL, so nothing more loads
                    // once finish has begun.
                    return true;
                }
                //left the connect flow, report the result
                else if (!partnerApi.isJawboneUrl(currentUrl)) {
                    Intent returnIntent = new Intent();
                    returnIntent.putExtra("jaw_bone_api", partnerApi);
                    if (!partnerApi.hasErrorParameter(currentUrl)) {
                        // 200 and 500 are custom result codes, so a caller testing for RESULT_OK
                        // (-1) will match neither.
                        setResult(200, returnIntent);
                    } else {
                        setResult(500, returnIntent);
                    }
                    finish();
                    // Lets the WebView load the outside URL while the activity closes.
                    return false;
                }
                return false;
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Example: progress 40 shows the progress view and 100 hides it, and each later
                // navigation below 100 shows it again.
                if (newProgress == 100) {
                    setProgressVisible(false);
                } else {
                    setProgressVisible(true);
                }
            }

        });
        webView.loadUrl(jawboneUri.toString());
    }
}
