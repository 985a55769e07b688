/*
 * States of the photos module; only Success carries data, its photo URLs.
 */
package com.dradatro.android.activitydetails.modules.photos

sealed class ViewState {

    data class Success(val photoUrls: List<String>) : ViewState()

    object Empty : ViewState()
    object Error : ViewState()
    object Hidden : ViewState()
    object Loading : ViewState()

}
