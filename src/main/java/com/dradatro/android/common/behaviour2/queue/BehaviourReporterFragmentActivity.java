/*
 * The activity counterpart of the fragment reporter: it turns lifecycle callbacks into flag
 * reports for a behaviour queue. onCreate builds a BehaviourHandler around an
 * ActivityBehaviourQueueHandler for this activity and immediately sends the first report.
 * onResume, onPause and onDestroy send their own constants through reportBehaviour, which ORs them
 * with getBehaviourFlags and posts the result. Resume and pause toggle whether the handler is
 * enabled.
 */
package com.dradatro.android.common.behaviour2.queue;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.dradatro.android.common.ProjectConfiguration;

public abstract class BehaviourReporterFragmentActivity extends AppCompatActivity {
    public BehaviourHandler behaviourHandler;

    public boolean isBehaviourEnabled() {
        return true;
    }

    /**
     * Null, the default, suppresses every report from this activity.
     */
    public Long getBehaviourFlags() {
        return null;
    }

    public final void reportBehaviour(long behaviourFlags) {
        if (getBehaviourFlags() != null) {
            BehaviourHandler handler = behaviourHandler;
            // Example: subclass flags of 2 with the pause constant 67239936 give 67239938.
            long flags = behaviourFlags | getBehaviourFlags();
            BehaviourQueueHandler queueHandler = handler.queueHandler;
            queueHandler.handler.post(new BehaviourQueueHandler$2(queueHandler, flags));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        behaviourHandler = new BehaviourHandler(new ActivityBehaviourQueueHandler(this));
        // Must come after the handler is assigned, because a non-null report dereferences
        // behaviourHandler.
        reportBehaviour(67108864L);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Posted before release, while the queue handler is still in use.
        reportBehaviour(67436544L);
        behaviourHandler.queueHandler.release();
    }

    @Override
    public void onStart() {
        // Only delegates; start and stop produce no reports.
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Screenshot mode disables the handler regardless of isBehaviourEnabled.
        behaviourHandler.setEnabled(isBehaviourEnabled() && !ProjectConfiguration.getInstance().isScreenshotMode());
        reportBehaviour(67174400L);
    }

    @Override
    public void onPause() {
        super.onPause();
        behaviourHandler.setEnabled(false);
        reportBehaviour(67239936L);
    }

}
