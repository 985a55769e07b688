/*
 * No-op layout callback that AdidasValue uses by default; it ignores the result.
 */
package com.dradatro.android.ui.components.compose.adidastokens

import androidx.compose.ui.text.TextLayoutResult

internal object AdidasValueOnTextLayout: (TextLayoutResult) -> Unit {
  override fun invoke(layoutResult: TextLayoutResult) {
  }
}
