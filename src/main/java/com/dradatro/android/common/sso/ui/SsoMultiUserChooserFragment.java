/*
 * Lists two competing accounts for SsoMultiUserActivity to choose from. The first is the device
 * account from DeviceAccountHandler; the second is the app's logged-in User. Each row shows a
 * name, a login-provider line, an avatar and a premium badge. Taps go to the host activity through
 * Callback, which is picked up in onAttach only if the activity implements it. The fragment
 * listens on the default EventBus between onViewCreated and onDestroyView, and a sticky
 * UpdateUiEvent re-binds both rows.
 */
package com.dradatro.android.common.sso.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dradatro.android.common.ApplicationStatus;
import com.dradatro.android.common.R;
import com.dradatro.android.common.settings.User;
import com.dradatro.android.common.sso.DeviceAccountHandler;
import com.dradatro.android.common.ui.events.UpdateUiEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SsoMultiUserChooserFragment extends Fragment {

    private Callback callback;
    private View firstUserContainer;
    private ImageView firstUserAvatar;
    private View firstUserPremiumBadge;
    private TextView firstUserName;
    private TextView firstUserLoginType;
    private View secondUserContainer;
    private ImageView secondUserAvatar;
    private View secondUserPremiumBadge;
    private TextView secondUserName;
    private TextView secondUserLoginType;

    public static SsoMultiUserChooserFragment newInstance() {
        return new SsoMultiUserChooserFragment();
    }

    /**
     * With no gender known, the male placeholder is used.
     */
    private void loadAvatar(ImageView view, @Nullable String url) {
        loadAvatar(view, url, true);
    }

    /**
     * Does nothing when the view is null or the fragment has no context. A null or empty URL shows
     * a placeholder chosen by gender instead of loading an image.
     */
    private void loadAvatar(ImageView view, @Nullable String url, boolean isMale) {
        if (view != null && getContext() != null) {
            if (url != null && !url.isEmpty()) {
                Glide.with(getContext())
                        .load(url)
                        .l()
                        .into(view);
            } else {
                if (isMale) {
                    view.setImageResource(R.drawable.img_user_male);
                } else {
                    view.setImageResource(R.drawable.img_user_female);
                }
            }
        }
    }

    private void bindUsers() {
        User u = User.getInstance();
        DeviceAccountHandler da = DeviceAccountHandler.getInstance(getActivity());

        firstUserName.setText(da.getFirstName() + " " + da.getLastName());
        String loginType = "";
        // For an email login the address itself is shown; the other listed types show a provider
        // name, and any unlisted type leaves an empty string in the label.
        switch (da.getLoginType()) {
            case email:
                loginType = da.getEmail();
                break;
            case facebook:
                loginType = getString(R.string.facebook);
                break;
            case googleplus:
                loginType = getString(R.string.google);
                break;
            case docomo:
                loginType = getString(R.string.docomo);
                break;
        }
        loadAvatar(firstUserAvatar, da.getAvatarUrl());
        firstUserPremiumBadge.setVisibility(da.isPremiumUser() ? View.VISIBLE : View.GONE);
        firstUserLoginType.setText(getString(R.string.sso_logged_in_with, loginType));

        // The second row uses the user's gender for the placeholder, which the device account row
        // cannot supply.
        loadAvatar(secondUserAvatar, u.avatarUrl.get(), u.isMale());
        secondUserPremiumBadge.setVisibility(ApplicationStatus.getInstance().getAppConfiguration().isUserPremiumUser() ? View.VISIBLE : View.GONE);
        secondUserName.setText((String) u.firstName.get() + " " + u.lastName.get());
        secondUserLoginType.setText(getString(R.string.sso_logged_in_with, u.getLoginProviderName(getActivity())));
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // If the host does not implement Callback, the field stays null and row taps are ignored.
        if (getActivity() instanceof Callback) {
            callback = (Callback) getActivity();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_sso_mutli_user_choose, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register call in onViewCreated, so events never reach views that have
        // been torn down.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Being sticky, the last posted UpdateUiEvent is delivered as soon as the fragment registers,
     * and delivery on the main thread allows direct view updates.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(UpdateUiEvent e) {
        bindUsers();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        firstUserContainer = view.findViewById(R.id.fragment_sso_multi_user_choose_first_user_container);
        firstUserAvatar = (ImageView) view.findViewById(R.id.fragment_sso_multi_user_choose_first_user_avatar_image);
        firstUserPremiumBadge = view.findViewById(R.id.fragment_sso_multi_user_choose_first_user_avatar_premium_badge);
        firstUserName = (TextView) view.findViewById(R.id.fragment_sso_multi_user_choose_first_user_name);
        firstUserLoginType = (TextView) view.findViewById(R.id.fragment_sso_multi_user_choose_first_user_login_type);

        secondUserContainer = view.findViewById(R.id.fragment_sso_multi_user_choose_second_user_container);
        secondUserAvatar = (ImageView) view.findViewById(R.id.fragment_sso_multi_user_choose_second_user_avatar_image);
        secondUserPremiumBadge = view.findViewById(R.id.fragment_sso_multi_user_choose_second_user_avatar_premium_badge);
        secondUserName = (TextView) view.findViewById(R.id.fragment_sso_multi_user_choose_second_user_name);
        secondUserLoginType = (TextView) view.findViewById(R.id.fragment_sso_multi_user_choose_second_user_login_type);

        firstUserContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onFirstUserSelected();
                }
            }
        });

        secondUserContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onSecondUserSelected();
                }
            }
        });

        // Registration comes after every view field is assigned, because a sticky event may call
        // bindUsers right away; the explicit bindUsers below covers the case where no such event
        // was posted.
        EventBus.getDefault().register(this);
        bindUsers();
    }

    public interface Callback {
        void onFirstUserSelected();

        void onSecondUserSelected();
    }
}
