/*
 * Keeps one loading-screen lambda as a top-level value, so every caller reuses the same instance.
 */
package com.dradatro.android.latte.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import com.dradatro.android.themes.compose.values.RtSpacing

internal val `loadingScreenLambda`: @Composable () -> Unit = {
    LoadingScreen(
        Modifier
            .background(Color.Gray, RectangleShape)
            .padding(RtSpacing.screenPadding)
            .fillMaxSize(),
    )
}
