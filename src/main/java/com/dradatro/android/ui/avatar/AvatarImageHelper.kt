/*
 * Loads a user's avatar into an ImageView as a circle. It uses the avatar URL when the user has
 * one and it is not empty, and otherwise a placeholder drawable chosen by gender; both go through
 * the same circle-crop transformation.
 */
package com.dradatro.android.ui.avatar

import android.widget.ImageView
import com.dradatro.android.constants.Gender
import com.dradatro.android.imageloader.ImageBuilder
import com.dradatro.android.imageloader.RtImageLoader
import com.dradatro.android.imageloader.transformation.CircleCrop
import com.dradatro.android.results.lite.R

object AvatarImageHelper {
    @JvmStatic
    fun loadAvatar(
        target: ImageView,
        hasAvatar: Boolean,
        avatarUrl: String,
        gender: Gender
    ) {
        // Any gender other than MALE or FEMALE gets the prefer-not-to-say image. For example,
        // hasAvatar true with an empty URL and FEMALE loads img_user_female.
        val placeHolderImage = when (gender) {
            Gender.MALE -> R.drawable.img_user_male
            Gender.FEMALE -> R.drawable.img_user_female
            else -> R.drawable.img_user_prefer_not_to_say
        }
        val imageBuilder = ImageBuilder.create(target.context)
            .apply {
                if (hasAvatar && avatarUrl.isNotEmpty()) {
                    url = avatarUrl
                } else {
                    resourceId = placeHolderImage
                }
            }
            .apply { transformations.add(CircleCrop()) }

        RtImageLoader
            .loadImageChecked(imageBuilder)
            .into(target)
    }
}
