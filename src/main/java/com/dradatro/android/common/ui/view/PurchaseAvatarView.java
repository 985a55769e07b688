/*
 * Shows the current user's avatar in the ringed avatar view. It loads the avatar once, at
 * construction, from the user repository's login state, avatar URL and gender, so later changes to
 * those values do not reload it.
 */
package com.dradatro.android.common.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import com.dradatro.android.constants.Gender;
import com.dradatro.android.ui.avatar.AvatarImageHelper;
import com.dradatro.android.user2.UserRepo;
import com.dradatro.android.user2.UserServiceLocator;

public class PurchaseAvatarView extends PurchaseAvatarViewBase {
    public PurchaseAvatarView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
        UserRepo userRepo = UserServiceLocator.getUserRepo3();
        AvatarImageHelper.loadAvatar(this, (Boolean) userRepo.loggedIn.invoke(), (String) userRepo.avatarUrl.invoke(), (Gender) userRepo.gender.invoke());
    }
}
