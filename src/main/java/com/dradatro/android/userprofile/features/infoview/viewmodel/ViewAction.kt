/*
 * The single action, asking the view model to reload the profile.
 */
package com.dradatro.android.userprofile.features.infoview.viewmodel

internal sealed class ViewAction  {
    object RequestProfileDataUpdate:ViewAction()
}
