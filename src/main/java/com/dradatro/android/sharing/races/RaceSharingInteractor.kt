/*
 * Race-specific sharing interactor that reuses SharingInteractor and exposes the SharingActivity
 * it gets as its context.
 */
package com.dradatro.android.sharing.races

import android.content.Context
import com.dradatro.android.sharing.screen.interactor.SharingInteractor
import com.dradatro.android.sharing.screen.view.SharingActivity

class RaceSharingInteractor(
  context: SharingActivity
) : SharingInteractor(context) {
  override val context: Context = context
}
