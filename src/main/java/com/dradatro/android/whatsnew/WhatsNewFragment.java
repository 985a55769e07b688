/*
 * One page of a what's-new pager whose buttons are configured from fragment arguments.
 * ArgumentBuilder writes the options into a bundle, onCreate reads them back, and onViewCreated
 * decides which buttons appear. An inline action shows the left/right pair on any page. The final
 * call to action appears only on the last page, unless it is hidden, as either the pair with
 * custom text or the single got-it button. Click handlers launch the optional intent, move to the
 * next page, or close the activity through back navigation.
 */
package com.dradatro.android.whatsnew;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.MarginLayoutParamsCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.dradatro.android.login.R;

public class WhatsNewFragment extends BaseWhatsNewFragment {
    /**
     * These argument keys are shared with ArgumentBuilder; the not-now flag uses the literal key
     * "hideNotNowAction" in both places instead of a constant.
     */
    public static String hideCallToActionKey = "hideCallToAction";
    public static String callToActionTextKey = "callToActionText";
    public static String buttonTextResIdKey = "buttonTextResId";
    public static String buttonIntentKey = "buttonIntent";
    public static String inlineActionResIdKey = "inlineActionResId";

    protected Button gotItButton;
    protected LinearLayout buttonContainer;
    protected Button leftButton;
    protected Button rightButton;

    /**
     * A resource id of 0 means unset: Bundle.getInt returns 0 for an absent key, and the builder
     * writes 0 when a setter was never called.
     */
    private int inlineActionResId = 0;
    private int callToActionTextResId = 0;
    private boolean hideCallToAction = false;
    private int buttonTextResId;
    Intent buttonIntent;
    private boolean hideNotNowAction;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final Bundle bundle = getArguments();
        if (bundle != null) {
            // These fields are read only here, so without arguments they keep their defaults and
            // no call to action is configured.
            inlineActionResId = bundle.getInt(inlineActionResIdKey);
            buttonIntent = bundle.getParcelable(buttonIntentKey);
            buttonTextResId = bundle.getInt(buttonTextResIdKey);
            hideCallToAction = bundle.getBoolean(hideCallToActionKey);
            callToActionTextResId = bundle.getInt(callToActionTextKey);
            hideNotNowAction = bundle.getBoolean("hideNotNowAction");
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_whats_new, container, false);

        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //setViews
        gotItButton = rootView.findViewById(R.id.fragment_whats_new_got_it_button);
        buttonContainer = rootView.findViewById(R.id.fragment_whats_new_left_right_button_container);
        leftButton = rootView.findViewById(R.id.fragment_whats_new_left_button);
        rightButton = rootView.findViewById(R.id.fragment_whats_new_right_button);

        //set text label of buttons
        if (inlineActionResId != 0) {
            // An inline action takes precedence on every page, including the last, and replaces
            // the final call to action; only the right button's text is changed, so the left
            // button keeps its layout text.
            buttonContainer.setVisibility(View.VISIBLE);
            rightButton.setText(inlineActionResId);
            // don't show final cta
        } else if (isLastPage && !hideCallToAction) {

            // With custom button text the left/right pair replaces the got-it button; otherwise
            // the got-it button is shown, with optional custom text.
            if (buttonTextResId != 0) {
                // set text and intent of button and show it
                buttonContainer.setVisibility(View.VISIBLE);
                rightButton.setText(buttonTextResId);

                if (hideNotNowAction) {
                    // Hiding the not-now button centers the remaining right button; both its
                    // relative end margin and its right margin are zeroed, so no leftover margin
                    // pushes it off center.
                    leftButton.setVisibility(View.GONE);
                    buttonContainer.setGravity(Gravity.CENTER_HORIZONTAL);
                    ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) rightButton.getLayoutParams();
                    MarginLayoutParamsCompat.setMarginEnd(params, 0);
                    params.setMargins(params.leftMargin, params.topMargin, 0, params.bottomMargin);

                    rightButton.setLayoutParams(params);
                }
            } else {
                if (callToActionTextResId != 0) {
                    gotItButton.setText(callToActionTextResId);
                }
                gotItButton.setVisibility(View.VISIBLE);
            }
        }

        //setListeners
        gotItButton.setOnClickListener(view1 -> {
            // Launches the configured intent if there is one, then always leaves through back
            // navigation.
            if (buttonIntent != null) {
                startActivity(buttonIntent);
            }
            getActivity().onBackPressed();
        });

        leftButton.setOnClickListener((View view1) -> {
            // On the last page the left button dismisses the screen; on other pages it advances
            // the pager by one page with smooth scrolling, and the cast throws ClassCastException
            // unless the host is WhatsNewActivity.
            if (isLastPage) {
                // last call to action -> dismiss activity
                getActivity().onBackPressed();
                return;
            }

            WhatsNewActivity parentActivity = (WhatsNewActivity) getActivity();
            parentActivity.viewPager.setCurrentItem(parentActivity.viewPager.getCurrentItem() + 1, true);
        });

        rightButton.setOnClickListener((View view1) -> {
            // Without an intent the right button does nothing at all, and does not leave the
            // screen either.
            if (buttonIntent != null) {
                startActivity(buttonIntent);
                getActivity().onBackPressed();
            }
        });
    }

    /**
     * Collects the page options and adds them to the base argument bundle; unset options are
     * written as 0, false or null, which onCreate treats as not configured.
     */
    public static class ArgumentBuilder extends BaseWhatsNewFragment.Companion.BaseArgumentBuilder {
        private int buttonTextResId;
        private boolean hideCallToAction;
        private int callToActionTextResId;
        private Intent buttonIntent;
        private int inlineActionResId;
        private boolean hideNotNowAction;

        public ArgumentBuilder setButtonTextResId(int buttonTextResId) {
            this.buttonTextResId = buttonTextResId;
            return this;
        }

        public ArgumentBuilder setHideCallToAction(boolean hideCallToAction) {
            this.hideCallToAction = hideCallToAction;
            return this;
        }

        public ArgumentBuilder setCallToActionTextResId(int callToActionTextResId) {
            this.callToActionTextResId = callToActionTextResId;
            return this;
        }

        public ArgumentBuilder setButtonIntent(Intent buttonIntent) {
            this.buttonIntent = buttonIntent;
            return this;
        }

        public ArgumentBuilder setInlineActionResId(int inlineActionResId) {
            this.inlineActionResId = inlineActionResId;
            return this;
        }

        public ArgumentBuilder setHideNotNowAction(boolean hideNotNowAction) {
            this.hideNotNowAction = hideNotNowAction;
            return this;
        }

        @Override
        public final Bundle toBundle() {
            // Starts from the base bundle so the base page arguments are kept, then adds exactly
            // the keys that onCreate reads back.
            Bundle bundle = super.toBundle();
            bundle.putInt(buttonTextResIdKey, buttonTextResId);
            bundle.putParcelable(buttonIntentKey, buttonIntent);
            bundle.putBoolean(hideCallToActionKey, hideCallToAction);
            bundle.putInt(WhatsNewFragment.inlineActionResIdKey, inlineActionResId);
            bundle.putInt(WhatsNewFragment.callToActionTextKey, callToActionTextResId);
            bundle.putBoolean("hideNotNowAction", hideNotNowAction);
            return bundle;
        }
    }
}
