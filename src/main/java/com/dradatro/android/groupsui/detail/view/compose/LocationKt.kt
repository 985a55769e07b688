/*
 * Renders the location block of a group detail screen from a LocationUiModel. LocationSection
 * picks a layout for each model case, and LocationWithDescription draws the variant that shows a
 * name and a description. Both visible layouts report the same UserAction.ClickGroupLocation
 * through onUserAction, so callers handle a tap the same way whichever layout is shown, and each
 * visible layout is followed by a divider.
 */
package com.dradatro.android.groupsui.detail.view.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import com.dradatro.android.groupsui.detail.LocationUiModel
import com.dradatro.android.groupsui.detail.UserAction
import com.dradatro.android.results.lite.R
import com.dradatro.android.themes.compose.values.AdiSize
import com.dradatro.android.themes.compose.values.AdiSpacing
import com.dradatro.android.ui.components.compose.adidastokens.AdidasTextBody
import com.dradatro.android.ui.components.compose.adidastokens.AdidasTextBodyBold
import com.dradatro.android.ui.components.compose.base.RtDivider

@Composable
internal fun LocationSection(
    locationUiModel: LocationUiModel,
    onUserAction: (UserAction) -> Unit
) {
    // The when covers every case of the model, and each visible case draws its divider itself.
    when (locationUiModel) {
        is LocationUiModel.NameAndDescription -> {
            LocationWithDescription(locationUiModel, onUserAction)
            RtDivider()
        }
        is LocationUiModel.Name -> {
            // A model that has only a name reuses the generic LinkCell with the pin icon rather
            // than a custom layout.
            LinkCell(R.drawable.pin_32, locationUiModel.locationName) {
                onUserAction(UserAction.ClickGroupLocation)
            }
            RtDivider()
        }
        // Hidden draws nothing at all, not even the divider, so the section takes up no space.
        LocationUiModel.Hidden -> {}
    }
}

@Composable
internal fun LocationWithDescription(
    description: LocationUiModel.NameAndDescription,
    onUserAction: (UserAction) -> Unit
) {
    // This repeats LinkCell's layout, but the middle is a column with two text lines.
    Row(
        modifier = Modifier
            .clickable {
                onUserAction(UserAction.ClickGroupLocation)
            }
            .padding(vertical = AdiSpacing.e),
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.Start
    ) {
        Spacer(modifier = Modifier.width(AdiSpacing.f))
        Image(
            painterResource(id = R.drawable.pin_32),
            contentDescription = null,
            modifier = Modifier.size(AdiSize.f)
        )
        Spacer(modifier = Modifier.width(AdiSpacing.e))
        // alignByBaseline makes the row place this column and the chevron by baseline alignment
        // instead of by the Top setting above.
        Column(
            modifier = Modifier.weight(1f).alignByBaseline(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            AdidasTextBodyBold(description.locationName)

            Spacer(modifier = Modifier.height(AdiSpacing.c))

            // The description sits under the name, with a small gap between them, in the same
            // column.
            AdidasTextBody(description.locationDescription)
        }
        Spacer(modifier = Modifier.width(AdiSpacing.c))
        // The chevron also uses alignByBaseline, which places it in the same baseline group as the
        // text column.
        Image(
            painterResource(id = R.drawable.chevron_right_32),
            contentDescription = null,
            modifier = Modifier.size(AdiSize.f).alignByBaseline()
        )
        // This closing spacer has the same width as the opening one, so the content is inset
        // evenly at both ends.
        Spacer(modifier = Modifier.width(AdiSpacing.f))
    }
}
