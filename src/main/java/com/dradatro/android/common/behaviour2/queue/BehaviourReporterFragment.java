/*
 * Reports this fragment's lifecycle events as flag values to a behaviour queue. onCreate wraps a
 * FragmentBehaviourQueueHandler for this fragment in a BehaviourHandler. onViewCreated, onResume,
 * onPause and onDestroy each pass a fixed constant to reportBehaviour, which ORs it with the
 * subclass flags and posts the result on the queue handler's handler. Resume and pause also switch
 * the handler on and off.
 */
package com.dradatro.android.common.behaviour2.queue;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.dradatro.android.common.ProjectConfiguration;

public abstract class BehaviourReporterFragment extends Fragment {

    /**
     * Assigned in onCreate; onPause, onDestroy and any non-null report dereference it, so they
     * rely on onCreate having run first.
     */
    public BehaviourHandler behaviourHandler;

    public boolean isBehaviourEnabled() {
        return true;
    }

    /**
     * Null, the default, turns every report from this fragment into a no-op.
     */
    public Long getBehaviourFlags() {
        return null;
    }

    public final void reportBehaviour(long behaviourFlags) {
        if (getBehaviourFlags() != null) {
            BehaviourHandler handler = behaviourHandler;
            // Example: subclass flags of 1 with the view-created constant 67108864 give 67108865.
            long flags = behaviourFlags | getBehaviourFlags();
            BehaviourQueueHandler queueHandler = handler.queueHandler;
            // Posting defers the work to the handler's looper instead of running it inside the
            // lifecycle callback.
            queueHandler.handler.post(new BehaviourQueueHandler$2(queueHandler, flags));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        behaviourHandler = new BehaviourHandler(new FragmentBehaviourQueueHandler(this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The final report is posted before the queue handler is released.
        reportBehaviour(67436544L);
        behaviourHandler.queueHandler.release();
    }

    @Override
    public void onPause() {
        super.onPause();
        behaviourHandler.setEnabled(false);
        reportBehaviour(67239936L);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Screenshot mode from the project configuration keeps the handler off even when the
        // subclass allows behaviour.
        behaviourHandler.setEnabled(isBehaviourEnabled() && !ProjectConfiguration.getInstance().isScreenshotMode());
        reportBehaviour(67174400L);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        reportBehaviour(67108864L);
    }

}
