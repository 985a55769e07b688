/*
 * Shows gold membership details: start date, end date and payment provider text, plus a membership
 * button and a subscription-help link. onCreateView inflates the layout, stores four views in
 * fields, wires both clickable views to this fragment's onClick, and fills the texts from the
 * subscription held at GoldModel.b().d, writing "-" where a value is missing. onClick tells the
 * two clickable views apart by id.
 */
package com.dradatro.android.gold.fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import at.dradatro.server.comm.resources.data.user.SubscriptionData;

import com.newrelic.agent.android.api.v2.TraceFieldInterface;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.tracing.TraceMachine;
import com.dradatro.android.gold.model.GoldModel;
import com.dradatro.android.gold.util.GoldUtils;
import com.dradatro.android.results.lite.R;

import io.embrace.android.embracesdk.ViewSwazzledHooks;

import java.util.Date;

@Instrumented
public class GoldProfileOverviewFragment extends Fragment implements View.OnClickListener, TraceFieldInterface {
    public static final int DEFAULT_INDEX;
    public TextView memberPositionView;
    public TextView memberSinceView;
    public TextView memberUntilView;
    public Button membershipButton;

    static {
        DEFAULT_INDEX = 0;
    }

    @Override // androidx.fragment.app.Fragment
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // The body runs once and returns; a NoSuchFieldError from enterMethod skips the trace
        // entry.
        while (true) {
            try {
                // enterMethod here and exitMethod just before the return mark the span of this
                // method for the tracing library.
                TraceMachine.enterMethod(null, "GoldProfileOverviewFragment#onCreateView", null);
            } catch (NoSuchFieldError e) {
            }
            View rootView = layoutInflater.inflate(R.layout.fragment_gold_profile_overview, viewGroup, false);
            this.memberSinceView = (TextView) rootView.findViewById(R.id.fragment_gold_profile_overview_member_since_date);
            this.memberPositionView = (TextView) rootView.findViewById(R.id.fragment_gold_profile_overview_member_pos_name);
            this.memberUntilView = (TextView) rootView.findViewById(R.id.fragment_gold_profile_overview_member_until_date);
            this.membershipButton = (Button) rootView.findViewById(R.id.fragment_profile_gold_membership);
            TextView textView = (TextView) rootView.findViewById(R.id.fragment_profile_gold_how_to_subscription);
            if (getArguments() != null) {
                // The button is shown (VISIBLE, 0) unless the arguments carry false for this key,
                // then it is GONE (8); with no arguments it keeps the layout's visibility.
                this.membershipButton.setVisibility(getArguments().getBoolean("args_should_show_gold_overview_button", true) ? 0 : 8);
            }
            this.membershipButton.setOnClickListener(this);
            textView.setOnClickListener(this);
            SubscriptionData subscriptionData = GoldModel.b().d.get();
            // The help link is hidden only when a subscription with a payment provider exists
            // whose provider text lacks the checked string; with no subscription or no provider it
            // stays visible.
            if (subscriptionData != null && subscriptionData.getPaymentProvider() != null && !subscriptionData.getPaymentProviderText().contains("Google")) {
                textView.setVisibility(8);
            }
            SubscriptionData memberSubscription = GoldModel.b().d.get();
            if (memberSubscription != null) {
                // Prefers a positive paid-contract start, then a positive valid-from, else 0; e.g.
                // paidContractSince null and validFrom 1000 gives 1000, while both null or at most
                // 0 gives 0 and the text "-".
                long paidContractSince = (memberSubscription.getPaidContractSince() == null || memberSubscription.getPaidContractSince().longValue() <= 0) ? (memberSubscription.getValidFrom() == null || memberSubscription.getValidFrom().longValue() <= 0) ? 0L : memberSubscription.getValidFrom().longValue() : memberSubscription.getPaidContractSince().longValue();
                if (paidContractSince > 0) {
                    // new Date reads the value as epoch milliseconds, and the text uses the
                    // activity's locale date format.
                    this.memberSinceView.setText(DateFormat.getDateFormat(getActivity()).format(new Date(paidContractSince)));
                } else {
                    this.memberSinceView.setText("-");
                }
                // A null or non-positive end time collapses to 0, so it shows as "-".
                long validTo = (memberSubscription.getValidTo() == null || memberSubscription.getValidTo().longValue() <= 0) ? 0L : memberSubscription.getValidTo().longValue();
                if (validTo > 0) {
                    this.memberUntilView.setText(DateFormat.getDateFormat(getActivity()).format(new Date(validTo)));
                } else {
                    this.memberUntilView.setText("-");
                }
                this.memberPositionView.setText(memberSubscription.getPaymentProviderText());
            } else {
                this.memberSinceView.setText("-");
                this.memberUntilView.setText("-");
                this.memberPositionView.setText("-");
            }
            TraceMachine.exitMethod();
            return rootView;
        }
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        ViewSwazzledHooks.OnClickListener._preOnClick(this, view);
        // The ids are checked in two separate ifs, so a view matching neither does nothing; the
        // membership button passes the activity and two tracking strings to GoldUtils.j.
        if (view.getId() == R.id.fragment_profile_gold_membership) {
            GoldUtils.j(getActivity(), "my_profile_gold_status", "profile_gold_status");
        }
        if (view.getId() == R.id.fragment_profile_gold_how_to_subscription) {
            // Opens the store's subscription page through an implicit VIEW intent.
            startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/account/subscriptions")));
        }
    }
}
