/*
 * No-op layout callback that AdidasTextCaptionBold uses by default; it ignores the layout result.
 */
package com.dradatro.android.ui.components.compose.adidastokens

import androidx.compose.ui.text.TextLayoutResult

internal object AdidasTextCaptionBoldOnTextLayout: (TextLayoutResult) -> Unit {
  override fun invoke(layoutResult: TextLayoutResult) {
  }
}
