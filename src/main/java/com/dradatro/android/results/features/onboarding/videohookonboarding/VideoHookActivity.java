/*
 * Runs the video-hook onboarding screen: onCreate shows a full-screen layout holding the fragment,
 * back presses go to that fragment first, and New Relic tracing and application state tracking
 * follow the lifecycle.
 */
package com.dradatro.android.results.features.onboarding.videohookonboarding;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.newrelic.agent.android.api.v2.TraceFieldInterface;
import com.newrelic.agent.android.background.ApplicationStateMonitor;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.tracing.TraceMachine;
import com.dradatro.android.results.lite.R;
import com.dradatro.android.results.ui.OnBackPressedHandler;

@Instrumented
public final class VideoHookActivity extends AppCompatActivity implements TraceFieldInterface {
    @Override
    public void onBackPressed() {
        // Default back handling runs only when the fragment is missing, does not implement
        // OnBackPressedHandler, or returns false to say it did not consume the press.
        Fragment fragmentById = getSupportFragmentManager().findFragmentById(R.id.videoHookFragment);
        if (!(fragmentById instanceof OnBackPressedHandler) || !((OnBackPressedHandler) fragmentById).onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Tracing starts before super.onCreate, so the whole creation, layout inflation included,
        // falls inside the trace that exitMethod closes.
        TraceMachine.startTracing("VideoHookActivity");
        // Entering the trace is attempted once; a NoSuchFieldError skips it. The body runs once
        // and returns.
        while (true) {
            try {
                TraceMachine.enterMethod(null, "VideoHookActivity#onCreate", null);
            } catch (NoSuchFieldError e) {
            }
            super.onCreate(bundle);
            // Layout stable and fullscreen, so content draws behind the status bar
            getWindow().getDecorView().setSystemUiVisibility(1280);
            setContentView(R.layout.activity_video_hook);
            TraceMachine.exitMethod();
            return;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The monitor is told after super.onStart, and in onStop after super.onStop, so each
        // report follows the framework's own transition.
        ApplicationStateMonitor.getInstance().activityStarted();
    }

    @Override
    public void onStop() {
        super.onStop();
        ApplicationStateMonitor.getInstance().activityStopped();
    }
}
