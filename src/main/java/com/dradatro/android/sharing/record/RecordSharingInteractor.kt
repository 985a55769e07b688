/*
 * Gives record sharing the base SharingInteractor behavior unchanged, bound to the hosting
 * SharingActivity.
 */
package com.dradatro.android.sharing.record

import com.dradatro.android.sharing.screen.interactor.SharingInteractor
import com.dradatro.android.sharing.screen.view.SharingActivity

class RecordSharingInteractor(context: SharingActivity) : SharingInteractor(context)
