/*
 * Shows an entry card for a membership program, driven by the view model's state flow. When the
 * program name is non-empty, a clickable header opens a detail activity and passes the program
 * name, the lite-member flag and the video URL as extras. Non-lite members also get a video
 * preview card. Its play button starts a fullscreen video activity, and its close button calls
 * hideVideoPreview on the model.
 */
package com.dradatro.android.creatorsclub.ui.welcometoadiclub.card

import android.content.Intent
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.compose.runtime.collectAsState
import com.dradatro.android.creatorsclub.ui.video.FullscreenVideoActivity
import com.dradatro.android.creatorsclub.ui.welcometoadiclub.detail.WelcomeToAdiClubDetailActivity
import com.dradatro.android.creatorsclub.ui.welcometoadiclub.model.WelcomeToAdiClubViewModel
import com.dradatro.android.creatorsclub.ui.welcometoadiclub.model.WelcomeToAdiClubViewModelFactory
import com.dradatro.android.themes.compose.values.AdiSpacing

/**
 * The default model comes from viewModel with a factory, so it is scoped to the nearest
 * ViewModelStoreOwner, and callers may pass their own instance instead.
 */
@Composable
public fun WelcomeToAdiClubCard(
    modifier: Modifier = Modifier,
    model: WelcomeToAdiClubViewModel = viewModel(
        factory = WelcomeToAdiClubViewModelFactory()
    )
) {
    val context = LocalContext.current
    // Because state is a delegated local, the click lambdas below read its current value when they
    // run, so the extras carry the latest state rather than the state of the last composition.
    val state by model.state.collectAsState()

    // An empty program name hides the whole card, so nothing renders until the model supplies a
    // name.
    if (state.programName.isNotEmpty()) {
        Column(
            modifier = modifier.fillMaxSize()
        ) {
            WelcomeToAdiClubCardHeader(
                title = stringResource(
                    id = com.dradatro.android.results.lite.R.string.membership_welcome_entry_point_title,
                    state.programName
                ),
                modifier = Modifier
                    .height(dimensionResource(id = com.dradatro.android.zendesk.R.dimen.cell_height_m))
                    .clickable {
                        // The extras are keyed by plain strings, so renaming a key here needs the
                        // same change wherever the receiving activity reads it.
                        val intent = Intent(context, WelcomeToAdiClubDetailActivity::class.java)
                        intent.putExtra("extra_program_name", state.programName)
                        intent.putExtra("extra_adiclub_lite_member", state.isAdiClubLiteMember)
                        intent.putExtra("extra_video_url", state.videoUrl)
                        context.startActivity(intent)
                    }
                    .padding(horizontal = AdiSpacing.cellHorizontalPadding)
                    .testTag("membership_welcome_cell_test_tag")
            )
            // For lite members the video card is left out of composition entirely rather than
            // animated away.
            if (!state.isAdiClubLiteMember) {
                // Visibility follows state.isVideoPreviewVisible from the model, not any local
                // flag, so the preview hides only if hideVideoPreview changes that state.
                WelcomeToAdiClubVideoCard(
                    isVideoPreviewVisible = state.isVideoPreviewVisible,
                    onPlayClick = {
                        val intent = Intent(context, FullscreenVideoActivity::class.java)
                        intent.putExtra("extra_video_url", state.videoUrl)
                        context.startActivity(intent)
                    },
                    onCloseClick = { model.hideVideoPreview() }
                )
            }
        }
    }
}
