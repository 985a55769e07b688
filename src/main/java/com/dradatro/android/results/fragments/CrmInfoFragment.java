/*
 * Fills four text views with Pushwoosh identifiers and the current user's uidt value once the view
 * exists, so they can be read and copied on screen.
 */
package com.dradatro.android.results.fragments;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.pushwoosh.Pushwoosh;
import com.dradatro.android.results.R;
import com.dradatro.android.user.User;

public class CrmInfoFragment extends ResultsFragment {

    @BindView(R.id.pw_app_id) protected TextView pwAppId;
    @BindView(R.id.pw_hwid) protected TextView pwHwid;
    @BindView(R.id.push_token) protected TextView pushToken;
    @BindView(R.id.uidt_value) protected TextView uidt;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Each value is read from the Pushwoosh singleton at view creation, so a token that
        // becomes available later does not appear until the view is recreated.
        pwAppId.setText(Pushwoosh.getInstance().getAppId());
        pwHwid.setText(Pushwoosh.getInstance().getHwid());
        pushToken.setText(Pushwoosh.getInstance().getPushToken());
        uidt.setText(User.get().uidt.get());

        // The hint toast appears every time the view is created.
        Toast.makeText(getActivity(), "Long-press on the values to select & copy them", Toast.LENGTH_LONG).show();
    }
}
