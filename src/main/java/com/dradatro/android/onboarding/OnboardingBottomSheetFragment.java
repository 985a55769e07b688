/*
 * Onboarding page fragment that shows an optional icon and title above a message. It takes
 * resource ids from its "title", "iconResId" and "message" arguments. onCreateView inflates the
 * layout and caches its child views. If both the icon and title ids are 0 it hides the whole title
 * row; otherwise it hides only the missing part. View creation is wrapped in a New Relic trace.
 */
package com.dradatro.android.onboarding;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.newrelic.agent.android.api.v2.TraceFieldInterface;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.tracing.Trace;
import com.newrelic.agent.android.tracing.TraceMachine;

@Instrumented
public class OnboardingBottomSheetFragment extends Fragment implements TraceFieldInterface {
    public ImageView iconView;
    public int iconResId;
    public int messageResId;
    public TextView messageView;
    public int titleResId;
    public View titleContainer;
    public TextView titleView;

    public OnboardingBottomSheetFragment() {
    }

    // The trace is not kept; onCreateView starts its trace without a parent.
    @Override
    public void _nr_setTrace(Trace trace) {
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {
        TraceMachine.enterMethod(null, "OnboardingBottomSheetFragment#onCreateView", null);
        ViewGroup result = (ViewGroup)layoutInflater.inflate(R.layout.fragment_onboarding_bottom_sheet, container, false);
        this.iconView = result.findViewById(R.id.fragment_onboarding_bottom_sheet_icon);
        this.titleView = result.findViewById(R.id.fragment_onboarding_bottom_sheet_title);
        this.titleContainer = result.findViewById(R.id.fragment_onboarding_bottom_sheet_title_container);
        this.messageView = result.findViewById(R.id.fragment_onboarding_bottom_sheet_message);
        // Without arguments the three ids keep their current values, which are 0 on a new
        // instance.
        if (this.getArguments() != null) {
            this.titleResId = this.getArguments().getInt("title");
            this.iconResId = this.getArguments().getInt("iconResId");
            this.messageResId = this.getArguments().getInt("message");
        }

        if (this.iconResId == 0 && this.titleResId == 0) {
            this.titleContainer.setVisibility(View.GONE);
        } else {
            // Only positive ids count as present. A negative id hides its view just as 0 does, but
            // the row-hiding check above tests for exactly 0, so the container stays visible in
            // that case.
            if (this.iconResId > 0) {
                this.iconView.setImageResource(this.iconResId);
            } else {
                this.iconView.setVisibility(View.GONE);
            }

            if (this.titleResId > 0) {
                this.titleView.setText(this.titleResId);
            } else {
                this.titleView.setVisibility(View.GONE);
            }
        }

        // This runs for every page, so the "message" argument must be a valid string resource id.
        this.messageView.setText(this.messageResId);
        // Closes the trace opened by enterMethod above; it runs only if nothing before it throws.
        TraceMachine.exitMethod();
        return result;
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
