/*
 * Loads the current user's avatar into an ImageView through Glide with a CircleTransform, using a
 * male or female default drawable chosen from the shared User. Does nothing when the view is null.
 */
package com.dradatro.android.common.ui.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.dradatro.android.common.R;
import com.dradatro.android.common.settings.User;
import com.dradatro.android.glide.CircleTransform;

public class AvatarImageHelper {
    /**
     * Reads the User singleton on every call, so it reflects the latest avatar URL and login
     * state.
     */
    public static void loadAvatar(final Context context, final ImageView imageView) {
        if (imageView != null) {
            int defaultDrawable;

            final User user = User.getInstance();
            final String avatarUrl = user.avatarUrl.get();
            // Every user for whom isMale() is false gets the female drawable.
            if (user.isMale()) {
                defaultDrawable = R.drawable.img_user_male;
            } else {
                defaultDrawable = R.drawable.img_user_female;
            }

            // A logged-out user, or one whose URL is null or empty, gets the default drawable
            // loaded through the same circular transform, so both branches render round.
            if (user.isLoggedIn() && !TextUtils.isEmpty(avatarUrl)) {
                // the user has an avatar url, so load it
                Glide.b(context).a(avatarUrl)
                        .a(new BitmapTransformation[]{new CircleTransform(context)})
                        .b(defaultDrawable)
                        .a(imageView);
            } else {
                Glide.b(context).a(Integer.valueOf(defaultDrawable))
                        .a(new BitmapTransformation[]{new CircleTransform(context)})
                        .a(imageView);
            }
        }
    }
}
