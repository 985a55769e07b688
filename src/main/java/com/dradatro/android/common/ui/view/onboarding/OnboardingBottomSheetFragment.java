/*
 * Shows one onboarding page. The static factory stores title, icon and message resource ids in the
 * fragment's arguments bundle, and onCreateView inflates the layout, reads the ids back and fills
 * the views. Passing them as arguments lets them survive the fragment being re-created by the
 * system, which uses the no-argument constructor.
 */
package com.dradatro.android.common.ui.view.onboarding;

import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dradatro.android.common.R;

public class OnboardingBottomSheetFragment extends Fragment {

    ImageView iconView;
    TextView titleView;
    View titleContainer;
    TextView messageView;

    /**
     * Stay 0 when no arguments were set, and 0 is treated as absent when the views are filled.
     */
    private int iconResId;
    private int titleResId;
    private int messageResId;

    public static OnboardingBottomSheetFragment newInstance(final @StringRes int titleResId, final @DrawableRes int iconResId, final @StringRes int messageResId) {
        OnboardingBottomSheetFragment fragment = new OnboardingBottomSheetFragment();

        final Bundle arguments = new Bundle();
        // These keys must match the ones read back in onCreateView.
        arguments.putInt("title", titleResId);
        arguments.putInt("iconResId", iconResId);
        arguments.putInt("message", messageResId);
        fragment.setArguments(arguments);

        return fragment;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.fragment_onboarding_bottom_sheet, container, false);

        iconView = (ImageView) rootView.findViewById(R.id.fragment_onboarding_bottom_sheet_icon);
        titleView = (TextView) rootView.findViewById(R.id.fragment_onboarding_bottom_sheet_title);
        titleContainer = rootView.findViewById(R.id.fragment_onboarding_bottom_sheet_title_container);
        messageView = (TextView) rootView.findViewById(R.id.fragment_onboarding_bottom_sheet_message);

        if (getArguments() != null) {
            titleResId = getArguments().getInt("title");
            iconResId = getArguments().getInt("iconResId");
            messageResId = getArguments().getInt("message");
        }

        // With neither icon nor title, the whole title container is hidden. Otherwise each part is
        // shown only when its id is positive. For example, icon 0 and title set hides just the
        // icon.
        if (iconResId == 0 && titleResId == 0) {
            titleContainer.setVisibility(View.GONE);
        } else {
            if (iconResId > 0) {
                iconView.setImageResource(iconResId);
            } else {
                iconView.setVisibility(View.GONE);
            }
            if (titleResId > 0) {
                titleView.setText(titleResId);
            } else {
                titleView.setVisibility(View.GONE);
            }
        }
        // The message is set with no check, so every page needs a valid message id.
        messageView.setText(messageResId);

        return rootView;
    }

}
