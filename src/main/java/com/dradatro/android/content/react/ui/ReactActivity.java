/*
 * Hosts the React Native screen in one ReactFragment and passes activity-level events to it and to
 * the shared DradatroReactManager. On first creation it builds the fragment from the launching
 * intent's data Uri and extras; on recreation it finds the existing fragment by tag. In both cases
 * it marks the fragment as hosted and tracks its screen view. Back presses go to the fragment once
 * the React context is ready, the menu key and a quick double R press open dev options or reload
 * the JS, and start and stop are reported to New Relic's application state monitor.
 */
package com.dradatro.android.content.react.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.newrelic.agent.android.api.v2.TraceFieldInterface;
import com.newrelic.agent.android.background.ApplicationStateMonitor;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.tracing.Trace;
import com.newrelic.agent.android.tracing.TraceMachine;
import com.dradatro.android.content.R;
import com.dradatro.android.content.react.DradatroReactManager;

@Instrumented
public class ReactActivity extends AppCompatActivity implements DefaultHardwareBackBtnHandler, TraceFieldInterface {

    /***********************************************************************************************************************/

    public boolean devReloadArmed = false;

    /**
     * Set in onCreate and used by onBackPressed and onKeyUp; it is null until onCreate runs.
     */
    public ReactFragment reactFragment;

    public Trace _nr_trace;

    /**
     * New Relic instrumentation stores the active trace through this method.
     */
    @Override
    public void _nr_setTrace(Trace trace) {
        _nr_trace = trace;
    }

    /***********************************************************************************************************************/

    @Override
    public void invokeDefaultOnBackPressed() {
        // React Native calls this when JavaScript does not handle back, which gives the platform's
        // default behavior.
        super.onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // Until the manager reports the React context as initialized, back uses the default
        // behavior instead of the fragment.
        if (reactFragment != null && DradatroReactManager.getInstance().reactContextInitialized) {
            reactFragment.onBackPressed();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    @SuppressLint("SourceLockedOrientationActivity")
    public void onCreate(Bundle savedInstanceState) {
        boolean isTablet = true;
        TraceMachine.startTracing("ReactActivity");
        try {
            // NoSuchFieldError is swallowed so that tracing setup cannot stop the activity from
            // being created.
            TraceMachine.enterMethod(null, "ReactActivity#onCreate", null);
        } catch (NoSuchFieldError ignored) {
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_react);
        // Screens whose smallest width is under 600dp are treated as phones and locked to
        // portrait; at 600dp and above, rotation stays free.
        if (getResources().getConfiguration().smallestScreenWidthDp < 600) {
            isTablet = false;
        }
        if (!isTablet) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        // Only a fresh start creates the fragment; after recreation the fragment manager restores
        // it, so it is looked up by the same tag instead.
        if (savedInstanceState == null) {
            reactFragment = new ReactFragment();
            Intent intent = getIntent();
            Bundle bundle = new Bundle();
            if (intent != null) {
                Uri data = intent.getData();
                if (data != null) {
                    // The data Uri is stored under _uri before the extras, so an extra with the
                    // key _uri would overwrite it when putAll runs.
                    bundle.putParcelable("_uri", data);
                }
                if (intent.getExtras() != null) {
                    bundle.putAll(intent.getExtras());
                }
            }
            reactFragment.setArguments(bundle);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.activity_react_root, reactFragment, "contentFragment");
            transaction.commit();
        } else {
            // Relies on the contentFragment tag used in the transaction above.
            reactFragment = (ReactFragment) getSupportFragmentManager().findFragmentByTag("contentFragment");
        }
        ReactFragment fragment = reactFragment;
        // Both branches mark the fragment as activity-hosted and notify it before the screen view
        // is tracked.
        fragment.hostedByActivity = true;
        fragment.onHostActivityCreated();
        DradatroReactManager.getInstance().contentTracker.trackScreenView(fragment.getScreenName());
        TraceMachine.exitMethod();
    }

    /**
     * Opens the dev options on the menu key and reloads the JS on a double press of "R".
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // The menu key is consumed whenever a fragment exists, even if no instance manager is
        // there to show the dialog.
        if (keyCode == KeyEvent.KEYCODE_MENU && reactFragment != null) {
            ReactInstanceManager reactInstanceManager = DradatroReactManager.getInstance().reactInstanceManager;
            if (reactInstanceManager != null) {
                reactInstanceManager.showDevOptionsDialog();
            }
            return true;
        }
        // Ignored while a text field has focus, so typing R does not trigger a reload.
        if (keyCode == KeyEvent.KEYCODE_R && !(getCurrentFocus() instanceof EditText)) {
            if (devReloadArmed) {
                ReactInstanceManager reactInstanceManager = DradatroReactManager.getInstance().reactInstanceManager;
                if (reactInstanceManager != null) {
                    reactInstanceManager.getDevSupportManager().handleReloadJS();
                }
                devReloadArmed = false;
            } else {
                // press "R" twice to reload
                devReloadArmed = true;
                // The second R press must come within 200 ms of the first, because this delayed
                // task then disarms the flag. Presses at 0 ms and 150 ms reload; presses at 0 ms
                // and 250 ms only arm it again.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        devReloadArmed = false;
                    }
                }, 200);
            }
        }
        // Unlike the menu key, R presses still reach the superclass.
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reports visibility to New Relic's application state monitor, paired with the call in
        // onStop.
        ApplicationStateMonitor.getInstance().activityStarted();
    }

    @Override
    public void onStop() {
        super.onStop();
        ApplicationStateMonitor.getInstance().activityStopped();
    }
}
