/*
 * Picks the text for a like count. There are separate strings for zero likes and for one like, and
 * a formatted string for any other count. INSTANCE is a shared instance, and isNotNull only tests
 * its input for null.
 */
package com.dradatro.android.socialinteractions.features.likeslist.util;

import android.annotation.SuppressLint;
import android.content.Context;

import com.dradatro.android.socialinteractions.R;

@SuppressLint("StringFormatInvalid")
public final class LikeTextUtil {
    public static final LikeTextUtil INSTANCE = new LikeTextUtil();

    public final String getLikeText(Context context, int count) {
        switch (count) {
            case 0:
                return context.getString(
                    R.string.social_interactions_like_fallback_no_like);
            case 1:
                return context.getString(
                    R.string.social_interactions_like_fallback_one_like);
            // Every count other than 0 and 1 lands here, negative values included, and the count
            // is passed as the format argument.
            default:
                return context.getString(
                    R.string.social_interactions_like_fallback_multiple_likes, count);
        }
    }

    public final boolean isNotNull(String input) {
        return input != null;
    }
}
