/*
 * Shows a confirmation screen for merging two user identities: the device account from
 * DeviceAccountHandler on the top left, the app's own User on the top right, and a result preview
 * below them. The preview is copied from whichever side the useDeviceAccount argument picks. The
 * argument is read in onCreateView, the views are bound in onViewCreated, and refreshViews then
 * fills them, so the flag is always set before it is used. A merge is confirmed only through a
 * checkbox, and both buttons report to the hosting activity through Callback.
 */
package com.dradatro.android.common.sso.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dradatro.android.common.ApplicationStatus;
import com.dradatro.android.common.R;
import com.dradatro.android.common.settings.User;
import com.dradatro.android.common.sso.DeviceAccountHandler;

public class SsoMultiUserMergeFragment extends Fragment {

    private ImageView topLeftAvatar;
    private View topLeftPremiumBadge;
    private TextView topLeftName;
    private ImageView topRightAvatar;
    private View topRightPremiumBadge;
    private TextView topRightName;
    private ImageView resultAvatar;
    private View resultPremiumBadge;
    private TextView resultName;
    private CheckBox checkBox;
    private Button noButton;
    private Button mergeButton;

    /**
     * Set in onAttach only when the host activity implements Callback; otherwise it stays null and
     * both button handlers do nothing.
     */
    private Callback callback;

    /**
     * Picks the side copied into the result preview: true shows the device account, false the app
     * user. It defaults to true when the argument key is absent, but stays false when the fragment
     * has no arguments at all.
     */
    private boolean useDeviceAccount;

    public interface Callback {
        void onNoClicked();

        void onMergeClicked();
    }

    /**
     * Keeps the flag in the arguments bundle rather than a field, so it is restored with the
     * fragment and read again in onCreateView.
     */
    public static SsoMultiUserMergeFragment newInstance(boolean useDeviceAccount) {
        final SsoMultiUserMergeFragment fragment = new SsoMultiUserMergeFragment();

        final Bundle bundle = new Bundle();
        bundle.putBoolean("useDeviceAccount", useDeviceAccount);
        fragment.setArguments(bundle);

        return fragment;
    }

    /**
     * Needs every view field bound, so it is called only at the end of onViewCreated.
     */
    private void refreshViews() {
        final DeviceAccountHandler deviceAccountHandler = DeviceAccountHandler.getInstance(getActivity());
        // The device account avatar goes through loadAvatar, so without a URL it falls back to the
        // male placeholder.
        loadAvatar(topLeftAvatar, deviceAccountHandler.getAvatarUrl());
        topLeftPremiumBadge.setVisibility(deviceAccountHandler.isPremiumUser() ? View.VISIBLE : View.GONE);
        topLeftName.setText(deviceAccountHandler.getFirstName() + " " + deviceAccountHandler.getLastName());

        final User user = User.getInstance();
        loadAvatarWithFallback(topRightAvatar, user.avatarUrl.get(), user.isMale());
        // The app user's premium badge follows the app configuration, not the User object.
        final boolean isPremiumUser = ApplicationStatus.getInstance().getAppConfiguration().isUserPremiumUser();
        topRightPremiumBadge.setVisibility(isPremiumUser ? View.VISIBLE : View.GONE);
        topRightName.setText(user.firstName.get() + " " + user.lastName.get());

        // The result row copies visibility and text from the top row views filled just above, so
        // those must be set first. Example: newInstance(false) puts the app user's avatar, badge
        // and name in the result.
        if (useDeviceAccount) {
            loadAvatar(resultAvatar, deviceAccountHandler.getAvatarUrl());
            resultPremiumBadge.setVisibility(topLeftPremiumBadge.getVisibility());
            resultName.setText(topLeftName.getText());
        } else {
            loadAvatarWithFallback(resultAvatar, user.avatarUrl.get(), user.isMale());
            resultPremiumBadge.setVisibility(topRightPremiumBadge.getVisibility());
            resultName.setText(topRightName.getText());
        }
    }

    private void loadAvatar(ImageView imageView, String url) {
        loadAvatarWithFallback(imageView, url, true);
    }

    private void loadAvatarWithFallback(ImageView imageView, final String url, boolean male) {
        // Skips loading while there is no view or no context, such as after the fragment detaches.
        if (imageView == null || getContext() == null) {
            return;
        }

        // A non-empty URL is handed to Glide; a null or empty one shows a gender-specific
        // placeholder drawable instead.
        if (url != null && !url.isEmpty()) {
            Glide.b(getContext())
                    .a(url)
                    .l()
                    .a(imageView);
        } else if (male) {
            imageView.setImageResource(R.drawable.img_user_male);
        } else {
            imageView.setImageResource(R.drawable.img_user_female);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        if (getActivity() instanceof Callback) {
            this.callback = (Callback) getActivity();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // getArguments returns null when the fragment was created without newInstance.
        final Bundle bundle = getArguments();
        if (bundle != null) {
            useDeviceAccount = bundle.getBoolean("useDeviceAccount", true);
        }

        return inflater.inflate(R.layout.fragment_sso_mutli_user_merge, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        topLeftAvatar = (ImageView) view.findViewById(R.id.fragment_sso_multi_user_merge_top_left_user_avatar);
        topLeftPremiumBadge = view.findViewById(R.id.fragment_sso_multi_user_merge_top_left_user_avatar_premium_badge);
        topLeftName = (TextView) view.findViewById(R.id.fragment_sso_multi_user_merge_top_left_user_name);
        topRightAvatar = (ImageView) view.findViewById(R.id.fragment_sso_multi_user_merge_top_right_user_avatar);
        topRightPremiumBadge = view.findViewById(R.id.fragment_sso_multi_user_merge_top_right_user_avatar_premium_badge);
        topRightName = (TextView) view.findViewById(R.id.fragment_sso_multi_user_merge_top_right_user_name);
        resultAvatar = (ImageView) view.findViewById(R.id.fragment_sso_multi_user_merge_user_result_avatar);
        resultPremiumBadge = view.findViewById(R.id.fragment_sso_multi_user_merge_user_result_avatar_premium_badge);
        resultName = (TextView) view.findViewById(R.id.fragment_sso_multi_user_merge_result_name);
        checkBox = (CheckBox) view.findViewById(R.id.fragment_sso_multi_user_merge_checkbox);
        noButton = (Button) view.findViewById(R.id.fragment_sso_multi_user_merge_button_no);
        mergeButton = (Button) view.findViewById(R.id.fragment_sso_multi_user_merge_button_merge);

        // Only changes of the checked state reach this listener, so the merge button's starting
        // state comes from the layout. Unchecking disables the button and dims it to half opacity.
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mergeButton.setEnabled(true);
                    mergeButton.setAlpha(1.0f);
                } else {
                    mergeButton.setEnabled(false);
                    mergeButton.setAlpha(0.5f);
                }
            }
        });

        noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onNoClicked();
                }
            }
        });

        mergeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checked again here, so a merge is reported only while the box is ticked,
                // whatever the button's enabled state.
                if (checkBox.isChecked()) {
                    if (callback != null) {
                        callback.onMergeClicked();
                    }
                }
            }
        });

        refreshViews();
    }
}
