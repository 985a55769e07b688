/*
 * Shows an about screen built from its own layout rather than from preference XML. onCreateView
 * inflates the layout, registers this fragment as click listener on the two link views and keeps
 * the version and environment text views in fields. onViewCreated then fills those fields, so it
 * depends on onCreateView having run first. Clicks are routed by view id to handlers that open a
 * fixed web address through an ACTION_VIEW intent, and each onStart reports a "settings_about"
 * screen view to the tracker.
 */
package com.dradatro.android.results.settings.preferences;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dradatro.android.common.util.WebserviceUtils;
import com.dradatro.android.results.lite.R;
import com.dradatro.android.results.util.ResultsTrackingHelper;
import com.dradatro.android.util.VersionInfo;

import io.embrace.android.embracesdk.ViewSwazzledHooks;

import java.util.Locale;

public class AboutPreferenceFragment extends BasePreferenceFragment implements View.OnClickListener {
    private TextView environment;
    private TextView environmentTitle;
    private TextView version;

    /**
     * Empty because nothing on this screen comes from preference XML; all content comes from the
     * layout inflated in onCreateView.
     */
    @Override
    public void initializePreferences() {
    }

    @Override
    public void injectPreferences() {
    }

    @Override
    public void onClick(View view) {
        // Runs before the id switch, so the hook is notified of every click, including ids that
        // fall to the default branch.
        ViewSwazzledHooks.OnClickListener._preOnClick(this, view);
        // Only the two views registered in onCreateView use this listener, and any other id is
        // ignored.
        switch (view.getId()) {
            case R.id.fragment_preference_about_help_url:
                onHelpClicked();
                return;
            case R.id.fragment_preference_about_visit_dradatro:
                onVisitDradatroClicked();
                return;
            default:
                return;
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        // attachToRoot is false because the returned view is attached to the container by the
        // fragment machinery, not here.
        View rootView = layoutInflater.inflate(R.layout.fragment_preference_about, viewGroup, false);
        rootView.findViewById(R.id.fragment_preference_about_help_url).setOnClickListener(this);
        rootView.findViewById(R.id.fragment_preference_about_visit_dradatro).setOnClickListener(this);
        // These three views are kept in fields because onViewCreated writes their text and
        // visibility later.
        this.version = (TextView) rootView.findViewById(R.id.fragment_preference_about_version);
        this.environmentTitle = (TextView) rootView.findViewById(R.id.fragment_preference_about_environment_title);
        this.environment = (TextView) rootView.findViewById(R.id.fragment_preference_about_environment);
        return rootView;
    }

    public void onHelpClicked() {
        // Hands the fixed help address to whichever app handles ACTION_VIEW for a web URI, so the
        // user leaves this screen.
        startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://referral.vendor.example/v1/referral/?key=REFERRAL_KEY_PLACEHOLDER&target=vendor&target_link=https%3A%2F%2Fwww.vendor.example%2Fzendesk%2Fjwtlogin&utm_source=results.lite&utm_medium=android&utm_campaign=apps_built_in_links&utm_content=support_login")));
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Placed in onStart rather than onCreateView, so the screen view is reported again each
        // time the fragment comes back into view.
        ResultsTrackingHelper.getTracker().reportScreenView(getActivity(), "settings_about");
    }

    @Override
    @SuppressLint({"SetTextI18n"})
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        getActivity().setTitle(R.string.dradatro);
        VersionInfo versionInfo = VersionInfo.get(getActivity());
        // The version name gets a "v" prefix before formatting, so versionName "2.3" is passed as
        // "v2.3"; Locale.US keeps the formatting the same on every device locale.
        this.version.setText(String.format(Locale.US, getResources().getString(R.string.settings_hope_you_enjoy_results), "v" + versionInfo.versionName));
        // The environment is only shown on non-production builds
        if (!"production".equals(WebserviceUtils.getWebserviceHost())) {
            // The environment rows are made visible only in this branch; otherwise they keep
            // whatever visibility the layout gives them.
            this.environmentTitle.setVisibility(View.VISIBLE);
            this.environment.setVisibility(View.VISIBLE);
            this.environment.setText(WebserviceUtils.getWebserviceHost());
        }
    }

    public void onVisitDradatroClicked() {
        // Same flow as onHelpClicked, but it opens the second fixed address.
        startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://referral.vendor.example/v1/referral/?key=REFERRAL_KEY_PLACEHOLDER&target=vendor&target_link=https%3A%2F%2Fwww.vendor.example&utm_source=results.lite&utm_medium=android&utm_campaign=apps_built_in_links&utm_content=about")));
    }
}
