/*
 * No-op layout callback that AdidasTitle uses by default; it ignores the result.
 */
package com.dradatro.android.ui.components.compose.adidastokens

import androidx.compose.ui.text.TextLayoutResult

internal object AdidasTitleOnTextLayout: (TextLayoutResult) -> Unit {
  override fun invoke(layoutResult: TextLayoutResult) {
  }
}
