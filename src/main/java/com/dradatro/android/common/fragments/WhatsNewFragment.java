/*
 * Shows one page of the feature presentation. onCreate copies the page settings out of the
 * argument bundle into fields, and onViewCreated binds them to the inflated views and wires the
 * buttons. A resource id of 0 means the value was not given, so the matching view keeps what the
 * layout defines. Button clicks call back into the hosting WhatsNewActivity to close the screen or
 * move to the next page, so this fragment must be hosted by that activity.
 */
package com.dradatro.android.common.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.dradatro.android.common.R;
import com.dradatro.android.common.ui.activities.WhatsNewActivity;
import com.dradatro.android.common.ui.view.RatioImageView;

public class WhatsNewFragment extends Fragment {

    protected View rootView;
    protected TextView headlineView;
    protected TextView descriptionView;
    protected RatioImageView imageView;
    protected Button gotItButton;
    protected ViewGroup leftRightButtonContainer;
    protected Button leftButton;
    protected Button rightButton;

    /**
     * Argument keys for the page bundle; WhatsNewActivity's adapter writes isLastPageKey itself,
     * based on the page position.
     */
    public static String titleResIdKey = "titleResId";
    public static String descResIdKey = "descResId";
    public static String backgroundResIdKey = "backgroundResId";
    public static String hideCallToActionKey = "hideCallToAction";
    public static String buttonTextResIdKey = "buttonTextResId";
    public static String buttonIntentKey = "buttonIntent";
    public static String inlineActionResIdKey = "inlineActionResId";
    public static String isLastPageKey = "isLastPage";


    private boolean isLastPage;

    private int titleResId;
    private int descResId;
    private int backgroundResId;
    private boolean hideCallToAction;
    private int buttonTextResId;
    private Intent buttonIntent;
    private int inlineActionResId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments must be set before the fragment is created. getInt and getBoolean return 0 and
        // false for absent keys, and onViewCreated reads those as unset.
        Bundle args = getArguments();
        isLastPage = args.getBoolean(isLastPageKey);
        titleResId = args.getInt(titleResIdKey);
        descResId = args.getInt(descResIdKey);
        backgroundResId = args.getInt(backgroundResIdKey);
        inlineActionResId = args.getInt(inlineActionResIdKey);
        buttonIntent = args.getParcelable(buttonIntentKey);
        buttonTextResId = args.getInt(buttonTextResIdKey);
        hideCallToAction = args.getBoolean(hideCallToActionKey);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutResId(), container, false);

        return rootView;
    }

    /**
     * Subclasses can return another layout, but it must contain every id looked up in
     * onViewCreated, because each found view is used without a null check.
     */
    public int getLayoutResId() {
        return R.layout.fragment_whats_new;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        headlineView = (TextView)rootView.findViewById(R.id.fragment_whats_new_headline);
        descriptionView = (TextView)rootView.findViewById(R.id.fragment_whats_new_description);
        imageView = (RatioImageView)rootView.findViewById(R.id.fragment_whats_new_image);
        gotItButton = (Button)rootView.findViewById(R.id.fragment_whats_new_got_it_button);
        leftRightButtonContainer = (ViewGroup)rootView.findViewById(R.id.fragment_whats_new_left_right_button_container);
        leftButton = (Button)rootView.findViewById(R.id.fragment_whats_new_left_button);
        rightButton = (Button)rootView.findViewById(R.id.fragment_whats_new_right_button);

        if (titleResId != 0) {
            headlineView.setText(titleResId);
        }

        if (descResId != 0) {
            descriptionView.setText(descResId);
        }

        if (backgroundResId != 0) {
            imageView.setImageResource(backgroundResId);
        }

        // An inline action takes precedence over the end-of-flow button and shows the left/right
        // pair even on middle pages. Otherwise buttons are made visible only on the last page when
        // the call to action is not hidden: the right button gets buttonTextResId, or, if that is
        // 0, the single got-it button is shown instead. For example, last page with
        // hideCallToAction false and buttonTextResId 0 shows only the got-it button.
        if (inlineActionResId != 0) {
            leftRightButtonContainer.setVisibility(View.VISIBLE);
            rightButton.setText(inlineActionResId);
        } else if (isLastPage && !hideCallToAction) {
            if (buttonTextResId != 0) {
                leftRightButtonContainer.setVisibility(View.VISIBLE);
                rightButton.setText(buttonTextResId);
            } else {
                gotItButton.setVisibility(View.VISIBLE);
            }
        }

        gotItButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getWhatsNewActivity().onBackPressed();
            }
        });

        // The last page has no next page, so there the left button closes the screen instead of
        // advancing.
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isLastPage) {
                    getWhatsNewActivity().onBackPressed();
                } else {
                    getWhatsNewActivity().goToNextPage();
                }
            }
        });

        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With an intent, the target is started and the presentation closed; without one,
                // the click goes to onNoIntentAction.
                if (buttonIntent != null) {
                    startActivity(buttonIntent);
                    getWhatsNewActivity().onBackPressed();
                } else {
                    onNoIntentAction();
                }
            }
        });
    }

    /**
     * Throws ClassCastException if the host is not a WhatsNewActivity, and returns null while the
     * fragment is not attached.
     */
    protected WhatsNewActivity getWhatsNewActivity() {
        return (WhatsNewActivity) getActivity();
    }

    /**
     * Empty hook that subclasses can override to handle a right-button click when no buttonIntent
     * was passed.
     */
    public void onNoIntentAction() {

    }
}
