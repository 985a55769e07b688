/*
 * Shows a risks disclaimer whose picture depends on whether the limited version is running. On
 * "got it" it starts an optional follow-up activity, read from the arguments under EXTRA_INTENT,
 * and then closes the current activity.
 */
package com.dradatro.android.results.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dradatro.android.common.ui.activities.base.DradatroBaseFragmentActivity;
import com.dradatro.android.results.settings.ResultsSettings;
import com.dradatro.android.results.util.ResultsUtils;
import com.dradatro.android.ui.components.imageview.RtImageView;
import com.dradatro.android.util.DeviceUtil;

public class RisksDisclaimerFragment extends ResultsFragment {

    public static final String EXTRA_INTENT = "extra_intent";

    private Intent continueIntent;

    @OnClick(2132017931)
    public void onGotItClicked() {
        // With no intent in the arguments the tap only finishes the activity.
        if(continueIntent != null) {
            startActivity(continueIntent);
        }
        getActivity().finish();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The resource is chosen once and then set on whichever view type the layout provides.
        int innerImage = ResultsUtils.isLimitedVersion() ? 2130838523 : 2130838521;

        // The picture is a plain ImageView in one layout variant and an RtImageView in the other
        if(DeviceUtil.isTablet(getContext())){
            ImageView imageView = (ImageView) view.findViewById(2132017932);
            imageView.setImageResource(innerImage);
        } else {
            RtImageView imageView = (RtImageView) view.findViewById(2132017932);
            imageView.setImageResource(innerImage);
        }

        ((DradatroBaseFragmentActivity)getActivity()).getSupportActionBar().setTitle("");

        // getArguments() is used without a check, so the fragment must be created with an
        // arguments bundle.
        if (getArguments().containsKey(EXTRA_INTENT)){
            continueIntent = getArguments().getParcelable(EXTRA_INTENT);
        }
        // The flag is set when the view appears, not when the user taps, so leaving without
        // tapping still counts as shown.
        ResultsSettings.getInstance().risksDisclaimerShown.set(true);
    }
}
