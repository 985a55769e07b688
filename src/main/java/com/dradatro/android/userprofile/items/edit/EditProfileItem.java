/*
 * A profile list item that inflates the edit button layout and, on each bind, makes the button
 * open the edit-profile screen. The profile data and error are not read.
 */
package com.dradatro.android.userprofile.items.edit;

import android.view.View;

import com.dradatro.android.ui.components.button.RtButton;
import com.dradatro.android.userprofile.R$id;
import com.dradatro.android.userprofile.R$layout;
import com.dradatro.android.userprofile.RtUserProfile;
import com.dradatro.android.userprofile.data.ProfileData;
import com.dradatro.android.userprofile.items.ProfileItem;

public final class EditProfileItem extends ProfileItem {
    public EditProfileItem() {
        super(R$layout.view_profile_edit_button, null, 2);
    }

    /**
     * Setting the listener again on every bind replaces the previous one, so repeated binds leave
     * only one listener. The item's view must exist, because getView() is dereferenced directly.
     */
    @Override
    public void bindData(ProfileData user, String error) {
        ((RtButton) this.getView().findViewById(R$id.editProfileButton))
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View it) {
                        RtUserProfile.openEditProfile(getView().getContext(), false, null, 6);
                    }
                });
    }
}
