/*
 * Maps a click on the basic profile info view to a view model action, picked by the constant type
 * given at construction, and looks the view model up through BasicInfoView.
 */
package socialprofile

import android.view.View
import com.dradatro.android.userprofile.features.socialprofile.items.basic.view.BasicInfoView
import com.dradatro.android.userprofile.features.socialprofile.items.basic.viewmodel.BasicUserUiEvent

/**
 * Click listener for the basic info view; [type] selects which element was clicked.
 */
class BasicInfoClickListener(
    private val view: BasicInfoView,
    private val type: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        // Any type other than 0, 1 or 2 counts as a biography click.
        when (type) {
            ID_BACKGROUND_IMAGE -> BasicInfoView.viewModelOf(view).onBackgroundImageClick()
            ID_BACKGROUND_CLICKABLE -> BasicInfoView.openBackgroundImagePicker(view)
            ID_AVATAR -> {
                val model = BasicInfoView.viewModelOf(view)
                val profileData = model.socialProfileData
                // The avatar preview event is sent only when profile data is loaded, so with null
                // data the click does nothing.
                if (profileData != null) {
                    model.uiEvents.send(BasicUserUiEvent.OpenAvatarPreview(profileData.avatarUrl, profileData.name))
                }
            }
            else -> BasicInfoView.viewModelOf(view).onBiographyClicked()
        }
    }

    private companion object {
        const val ID_BACKGROUND_IMAGE = 0
        const val ID_BACKGROUND_CLICKABLE = 1
        const val ID_AVATAR = 2
    }
}
