/*
 * No-op layout callback that AdidasValueM uses by default; it ignores the result.
 */
package com.dradatro.android.ui.components.compose.adidastokens

import androidx.compose.ui.text.TextLayoutResult

internal object AdidasValueMOnTextLayout: (TextLayoutResult) -> Unit {
  override fun invoke(layoutResult: TextLayoutResult) {
  }
}
