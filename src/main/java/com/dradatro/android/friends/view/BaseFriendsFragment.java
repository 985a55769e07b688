/*
 * Base fragment for the friends screens that reads a FriendsConfiguration from its arguments in
 * onCreate. That work runs inside a method trace. The trace is entered before super.onCreate and
 * exited after the arguments are read, so both steps fall within it.
 */
package com.dradatro.android.friends.view;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.newrelic.agent.android.api.v2.TraceFieldInterface;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.tracing.Trace;
import com.newrelic.agent.android.tracing.TraceMachine;
import com.dradatro.android.friends.FriendsConfiguration;

@Instrumented
public class BaseFriendsFragment extends Fragment implements TraceFieldInterface {

    /**
     * Null until onCreate runs, then set from the "friendsConfig" argument.
     */
    public FriendsConfiguration friendsConfig;

    @Override
    public void _nr_setTrace(Trace trace) {
        // The trace is not kept; onCreate starts its own.
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        TraceMachine.startTracing("BaseFriendsFragment");
        while (true) {
            try {
                // Attempted once; a NoSuchFieldError skips entering the trace. Any other exception
                // leaves the loop and propagates.
                TraceMachine.enterMethod(null, "BaseFriendsFragment#onCreate", null);
                break;
            } catch (NoSuchFieldError unused) {
                break;
            }
        }
        super.onCreate(savedInstanceState);

        // The fragment must be created with an arguments Bundle; if getArguments() returned null,
        // this line would throw before exitMethod runs.
        friendsConfig = getArguments().getParcelable("friendsConfig");
        TraceMachine.exitMethod();
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onStop() {
        super.onStop();

    }

}
