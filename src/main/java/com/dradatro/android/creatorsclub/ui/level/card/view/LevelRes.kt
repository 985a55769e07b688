/*
 * Maps each of four levels to fixed resources: a slug, an analytics name and the drawable that
 * LevelCardAdapter shows as a card's header image through toLevelRes.
 */
package com.dradatro.android.creatorsclub.ui.level.card.view

import androidx.annotation.DrawableRes
import com.dradatro.android.results.lite.R

/**
 * Because the class is sealed, a when over LevelRes can be exhaustive across its four subclasses.
 */
internal sealed class LevelRes(
    val slug: String,
    val analyticsName: String,
    @DrawableRes val imageRes: Int
) {
    class LevelOneRes : LevelRes(
        slug = "level_one",
        analyticsName = "creators_club_level_one",
        imageRes = R.drawable.img_level_detail_1
    )

    class LevelTwoRes : LevelRes(
        slug = "level_two",
        analyticsName = "creators_club_level_two",
        imageRes = R.drawable.img_level_detail_2
    )

    class LevelThreeRes : LevelRes(
        slug = "level_three",
        analyticsName = "creators_club_level_three",
        imageRes = R.drawable.img_level_detail_3
    )

    class LevelFourRes : LevelRes(
        slug = "level_four",
        analyticsName = "creators_club_level_four",
        imageRes = R.drawable.img_level_detail_4
    )
}
