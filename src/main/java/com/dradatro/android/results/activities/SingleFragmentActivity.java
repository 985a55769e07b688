package com.dradatro.android.results.activities;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.dradatro.android.common.ui.activities.base.DradatroBaseFragmentActivity;
import com.dradatro.android.results.lite.R;
import com.dradatro.android.results.ui.OnBackPressedHandler;
import com.dradatro.android.util.DeviceUtil;

import io.embrace.android.embracesdk.ViewSwazzledHooks;

/**
 * Hosts exactly one fragment in activity_base_fragment_content. Clicking the toolbar navigation
 * icon finishes the activity.
 */
public class SingleFragmentActivity extends DradatroBaseFragmentActivity implements View.OnClickListener {

    public Fragment contentFragment;

    /**
     * Creates an intent for calling this activity.
     *
     * @param caller
     *            the calling context
     * @param fragmentClass
     *            the class of the fragment that must be created when creating
     *            a new instance and that will be added to this activity
     */
    public static Intent createIntent(Context caller, Class<? extends Fragment> fragmentClass, Bundle fragmentBundle) {
        // The extra keys written here must match the keys onCreate reads. fragmentBundle becomes
        // the fragment's arguments.
        Intent i = new Intent(caller, SingleFragmentActivity.class);
        i.putExtra("SingleFragmentActivity.fragmentName", fragmentClass.getName());
        i.putExtra("SingleFragmentActivity.bundle", fragmentBundle);
        return i;
    }

    public static Intent createIntentWithTitle(Context caller, String title, Class<? extends Fragment> fragmentClass, Bundle fragmentBundle) {
        Intent i = new Intent(caller, SingleFragmentActivity.class);
        // With a null title the extra is left out, and onCreate then leaves the toolbar title
        // alone.
        if (title != null) {
            i.putExtra("extra_toolbar_title", title);
        }
        i.putExtra("SingleFragmentActivity.fragmentName", fragmentClass.getName());
        i.putExtra("SingleFragmentActivity.bundle", fragmentBundle);
        return i;
    }

    @Override
    public final Fragment getCurrentFragment() {
        return contentFragment;
    }

    @Override
    public final void onBackPressed() {
        Fragment fragment = getCurrentFragment();
        // Back goes to the fragment first. super runs unless the fragment implements
        // OnBackPressedHandler and returns true.
        if (fragment instanceof OnBackPressedHandler && ((OnBackPressedHandler) fragment).onBackPressed()) {
            // handled by the fragment
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        ViewSwazzledHooks.OnClickListener._preOnClick(this, v);
        // Registered below as the toolbar navigation listener, so the up arrow closes this screen.
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Phones are locked to portrait; tablets keep whatever orientation the system allows.
        if (!DeviceUtil.isTablet(this)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        initContentView(null);

        getToolbar().setVisibility(View.VISIBLE);
        getToolbar().setNavigationOnClickListener(this);

        if (getIntent().getExtras() != null && getIntent().getExtras().containsKey("extra_toolbar_title") && getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            setToolbarCenteredTitle(getIntent().getStringExtra("extra_toolbar_title"));
        }
        Bundle bundle = null;
        if (getIntent().getExtras() != null && getIntent().getExtras().containsKey("SingleFragmentActivity.bundle")) {
            bundle = getIntent().getExtras().getBundle("SingleFragmentActivity.bundle");

            // For content behind the status bar, the toolbar turns transparent. Passing 0 to BELOW
            // removes the "below toolbar" rule, and ALIGN_PARENT_TOP lets the content start at the
            // top of the screen. The cast needs a RelativeLayout parent.
            if (bundle != null && bundle.getBoolean("is_content_behind_status_bar", false)) {
                getToolbar().setBackgroundColor(Color.TRANSPARENT);
                RelativeLayout.LayoutParams contentLayoutParams = (RelativeLayout.LayoutParams) findViewById(R.id.activity_base_fragment_content).getLayoutParams();
                contentLayoutParams.addRule(RelativeLayout.BELOW, 0);
                contentLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            }
        }

        // Only on first creation. After recreation the fragment manager restores the fragment
        // itself, so it is looked up by container id and not added a second time.
        if (savedInstanceState == null) {
            // try to create the fragment using the createFragment method
            this.contentFragment = createFragment(getIntent().getExtras());

            // createFragment returned no fragment, so instantiate the class that is specified
            // with the SingleFragmentActivity.fragmentName extra
            if (this.contentFragment == null && getIntent().getExtras() != null && getIntent().getExtras().containsKey("SingleFragmentActivity.fragmentName")) {
                this.contentFragment = Fragment.instantiate(this, getIntent().getExtras().getString("SingleFragmentActivity.fragmentName"), bundle);
            } else if (this.contentFragment == null) {
                // Fails fast when createFragment returns null and no fragmentName extra was given.
                throw new IllegalArgumentException("SingleFragmentActivity called without any fragment.");
            }

            final Fragment contentFragmentLocal = this.contentFragment;
            final FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();
            // Zero for every animation, so the fragment appears with no transition.
            transaction.setCustomAnimations(0, 0, 0, 0);
            transaction.add(R.id.activity_base_fragment_content, contentFragmentLocal, null);
            transaction.commit();

        } else {
            this.contentFragment = getSupportFragmentManager().findFragmentById(R.id.activity_base_fragment_content);
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Drops the reference so nothing keeps the fragment alive past this activity.
        this.contentFragment = null;
    }

    /**
     * Creates a fragment using the specified extras bundle. <br/>
     * If you override this method, you can either return {@code null} to indicate that no fragment is returned or you may return a valid fragment.
     *
     * @param extras
     *            the bundle which is normally the intent bundle
     * @return {@code null} or a valid fragment
     */
    public Fragment createFragment(Bundle extras) {
        return null;
    }
}
