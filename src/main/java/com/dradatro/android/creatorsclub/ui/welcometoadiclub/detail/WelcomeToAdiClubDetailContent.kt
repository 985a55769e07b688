/*
 * Lays out the detail body: a video box on top, with a title and a description in a padded column
 * below it. Tapping play starts FullscreenVideoActivity and passes the video URL under the same
 * extra_video_url key that the detail activity reads. The outer column fills its space on the
 * theme background, and the caller's modifier is applied before those settings.
 */
package com.dradatro.android.creatorsclub.ui.welcometoadiclub.detail

import android.content.Intent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import com.dradatro.android.creatorsclub.ui.video.FullscreenVideoActivity
import com.dradatro.android.creatorsclub.ui.welcometoadiclub.shared.WelcomeToAdiClubVideoBox
import com.dradatro.android.results.lite.R
import com.dradatro.android.themes.compose.DradatroTheme
import com.dradatro.android.themes.compose.values.AdiSpacing
import com.dradatro.android.ui.components.compose.adidastokens.AdidasHero
import com.dradatro.android.ui.components.compose.adidastokens.AdidasTextBody

@Composable
internal fun showContent(title: String, description: String, videoUrl: String, liteMember: Boolean, modifier: Modifier = Modifier) {
    // Captured during composition so that the play-click lambda, which runs outside composition,
    // can still start an activity.
    val context = LocalContext.current
    Column(
        modifier = modifier
            .fillMaxSize()
            .background(color = DradatroTheme.colors.background),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The play button is always shown here because hidePlayButton is fixed to false.
        WelcomeToAdiClubVideoBox(onPlayClick = {
            Intent(context, FullscreenVideoActivity::class.java)
                .also { intent ->
                    intent.putExtra("extra_video_url", videoUrl)
                    context.startActivity(intent)
                }
        }, hidePlayButton = false)

        // The top padding comes from a dimension resource, while the sides use the shared content
        // spacing.
        Column(
            modifier = Modifier
                .padding(top = dimensionResource(id = R.dimen.welcome_to_adiclub_detail_header_spacing))
                .padding(horizontal = AdiSpacing.contentSpacing),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            AdidasHero(text = title)
            Spacer(modifier = Modifier.height(height = AdiSpacing.contentSpacing))
            AdidasTextBody(text = description)
        }
    }
}
