/*
 * Base for a sharing-screen step that binds itself to the hosting SharingActivity.
 */
package com.dradatro.android.sharing.steps

import com.dradatro.android.sharing.screen.view.SharingActivity

abstract class SharingStep {
    abstract fun bindActivity(activity: SharingActivity)
}
