/*
 * Draws one membership row: a title and caption on the left, both picked by membership subtype,
 * and a right-pointing chevron at the far end.
 */
package com.dradatro.android.creatorsclub.ui.membership.views

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.dradatro.android.creatorsclub.model.membership.Membership
import com.dradatro.android.results.lite.R
import com.dradatro.android.ui.components.compose.image.RtImageContent
import com.dradatro.android.ui.components.compose.image.RtImage
import com.dradatro.android.ui.components.compose.text.RtTextBody2
import com.dradatro.android.ui.components.compose.text.RtTextCaption

@Composable
fun MembershipStatusMyMembership(
    membership: Membership,
    modifier: Modifier = Modifier
) {

    // Keyed on membership, so the string id is recomputed only when a different membership is
    // passed. Nothing inside reads observable state, so the value stays fixed for each key.
    val mainText by remember(membership) {
        derivedStateOf {
            // No else branch is needed because AdiClub and AdiClubLite cover every case this when
            // must handle.
            when (membership) {
                is Membership.AdiClub -> R.string.membership_status_card_open_details_title
                is Membership.AdiClubLite -> R.string.cc_lite_card_title
            }
        }
    }
    val subText by remember(membership) {
        derivedStateOf {
            when (membership) {
                is Membership.AdiClub -> R.string.membership_status_card_open_details_subtitle
                is Membership.AdiClubLite -> R.string.cc_lite_card_description
            }
        }
    }

    // fillMaxWidth comes first and the caller's modifier is chained after it. SpaceBetween pushes
    // the text column and the chevron to opposite edges.
    Row(
        modifier = Modifier.fillMaxWidth().then(modifier),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            RtTextBody2(
                text = stringResource(mainText)
            )
            RtTextCaption(
                text = stringResource(subText)
            )
        }

        // The chevron image is the same for both subtypes.
        RtImage(
            imageContent = RtImageContent.Resource(resId = R.drawable.chevron_right_32),
        )
    }


}
