/*
 * Shows the premium subscription overview by placing a PremiumSubscriptionOverviewFragment in its
 * container. The up button goes back, and a screen view is reported on every start.
 */
package com.dradatro.android.gold.activities;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.FragmentTransaction;

import com.dradatro.android.common.ProjectConfiguration;
import com.dradatro.android.common.ui.activities.base.DradatroBaseFragmentActivity;
import com.dradatro.android.gold.fragments.PremiumSubscriptionOverviewFragment;
import com.dradatro.android.results.lite.R;

public class PremiumSubscriptionOverviewActivity extends DradatroBaseFragmentActivity {
    public static final int DEFAULT_VALUE = 0;

    @Override
    public final void onCreate(Bundle bundle) {
        boolean z;
        super.onCreate(bundle);
        initContentView(R.layout.activity_gold_profile_overview);
        // The flag defaults to true both when the extra is absent and when there are no extras at
        // all, so the gold membership title is the default. false selects the premium status
        // title.
        if (getIntent().getExtras() != null) {
            z = getIntent().getExtras().getBoolean("args_should_show_gold_overview_button", true);
        } else {
            z = true;
        }
        ActionBar supportActionBar = getSupportActionBar();
        // The action bar can be absent, in which case the title and up setup are skipped.
        if (supportActionBar != null) {
            supportActionBar.A(z ? R.string.gold_membership : R.string.premium_status_screen_title);
            supportActionBar.q(true);
        }
        FragmentTransaction transaction = getSupportFragmentManager().d();
        transaction.l(R.id.activity_gold_profile_container, new PremiumSubscriptionOverviewFragment(), null);
        transaction.d();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        // Only the home (up) item is handled here, acting like back; every other item goes to the
        // superclass.
        if (menuItem.getItemId() != android.R.id.home) {
            return super.onOptionsItemSelected(menuItem);
        }
        onBackPressed();
        return true;
    }

    @Override
    public final void onStart() {
        super.onStart();
        // This runs on each onStart, so returning to this screen from another one reports the view
        // again.
        ProjectConfiguration.getInstance().getTrackingReporter().reportScreenView(this, "my_profile_gold_status");
    }
}
