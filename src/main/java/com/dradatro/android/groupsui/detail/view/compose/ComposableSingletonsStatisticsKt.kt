package com.dradatro.android.groupsui.detail.view.compose

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.dradatro.android.themes.compose.values.AdiSpacing

// Loading content of the statistics' compact view
internal val statisticsLoadingContent: @Composable ColumnScope.() -> Unit = {
	Spacer(Modifier.height(AdiSpacing.l))
	CircularProgressIndicator(modifier = Modifier.align(Alignment.CenterHorizontally))
	Spacer(Modifier.height(AdiSpacing.l))
}
