/*
 * Renders the program welcome detail page as a scaffold. Its top bar shows a title formatted with
 * programName. Its body receives that title, a description that depends on membership, the video
 * URL and the scaffold's inner padding.
 */
package com.dradatro.android.creatorsclub.ui.welcometoadiclub.detail

import androidx.compose.foundation.layout.padding
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.dradatro.android.results.lite.R
import com.dradatro.android.themes.compose.DradatroTheme

@Composable
fun WelcomeToAdiClubDetailScreen(
    programName: String,
    isAdiClubLiteMember: Boolean,
    videoUrl: String,
    onNavIconClicked: () -> Unit,
) {
    // One formatted title feeds both the top bar and the content.
    val title = stringResource(R.string.membership_welcome_entry_point_title, programName)
    // Lite members get the description text resource and everyone else the description title
    // resource. Either one is formatted with programName below.
    val descriptionStringRes by remember {
        derivedStateOf {
            if (isAdiClubLiteMember)
                R.string.membership_welcome_description_text
            else
                R.string.membership_welcome_description_title
        }
    }

    // The content gets the scaffold's padding values so it is laid out clear of the top bar.
    Scaffold(
        topBar = {
            showAppBar(
                title = title,
                onNavIconClicked = onNavIconClicked
            )
        },
        backgroundColor = DradatroTheme.colors.backgroundColors.primary
    ) { paddingValues ->
        showContent(
            title = title,
            description = stringResource(
                id = descriptionStringRes,
                programName
            ),
            videoUrl = videoUrl,
            liteMember = isAdiClubLiteMember,
            modifier = Modifier.padding(paddingValues)
        )
    }
}
