package com.dradatro.android.creatorsclub.model.membership

import androidx.annotation.DrawableRes
import com.dradatro.android.results.lite.R

/**
 * The four membership levels, in the order of the backend's tier ids 0 to 3.
 */
enum class AdiClubLevel(val number: Int, @DrawableRes val levelIconRes: Int) {
    Level1(1, R.drawable.img_level_detail_1),
    Level2(2, R.drawable.img_level_detail_2),
    Level3(3, R.drawable.img_level_detail_3),
    Level4(4, R.drawable.img_level_detail_4);

    companion object {
        /**
         * Tier ids 0 to 3 map onto the four levels; any other id throws
         * IllegalArgumentException, as for the level resources.
         */
        fun fromIndex(index: Int): AdiClubLevel =
            values().getOrNull(index) ?: throw IllegalArgumentException("Tier id $index is not supported")
    }
}
