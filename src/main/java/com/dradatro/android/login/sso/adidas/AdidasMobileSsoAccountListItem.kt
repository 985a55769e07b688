/*
 * Renders one device account as a list row: a circle-cropped avatar, the email, and an app name
 * and icon when the account's package is known. The row's layout comes from getLayout, and
 * initializeViewBinding wraps the inflated view. bind then fills in the values. The avatar request
 * is set up with the crop and a fallback drawable before its URL is set. The app details come from
 * a lookup in the map held by AdidasSsoAppNameUseCase, which is built from the profile's package
 * name.
 */
package com.dradatro.android.login.sso.adidas

import android.view.View
import com.lorvidex.mobile.sso.deviceaccount.DeviceAccountUserProfile
import com.dradatro.android.imageloader.ImageBuilder
import com.dradatro.android.imageloader.RtImageLoader
import com.dradatro.android.imageloader.transformation.CircleCrop
import com.dradatro.android.login.databinding.ListItemAdidasMobileSsoAccountBinding
import com.dradatro.android.login.sso.adidas.usecase.AdidasSsoAppNameUseCase
import com.dradatro.android.results.lite.R
import com.xwray.groupie.viewbinding.BindableItem

class AdidasMobileSsoAccountListItem(
    val profile: DeviceAccountUserProfile
) : BindableItem<ListItemAdidasMobileSsoAccountBinding>() {

    override fun getLayout(): Int {
        return R.layout.list_item_adidas_mobile_sso_account
    }

    override fun bind(viewBinding: ListItemAdidasMobileSsoAccountBinding, position: Int) {

        val contentItemLayout = viewBinding.root
        val context = contentItemLayout.context

        // User Avatar.
        val circleTransformation = CircleCrop()
        // The circle crop and the bust drawable are set as the builder's error resource before the
        // URL, so any avatar load for this row uses both.
        val profileImageBuilder = ImageBuilder.create(context).apply {
            transformations.add(circleTransformation)
            errorResId = R.drawable.bust_32
        }
        profileImageBuilder.url = profile.avatarUrl
        RtImageLoader.loadImageChecked(profileImageBuilder).into(viewBinding.avatar)

        // User Email.
        val email = profile.email
        viewBinding.email.text = email

        // App Information
        val appInformationUseCase = AdidasSsoAppNameUseCase(profile.packageName)

        // Only a package name with an entry in appsByPackageName shows the app group; for any
        // other package the group stays hidden.
        viewBinding.appViewGroup.visibility = View.GONE
        // The key is the use case's own packageName, the one passed to its constructor. A missing
        // entry leaves the GONE set just above, which also clears a VISIBLE group left from an
        // earlier bind of a reused view.
        appInformationUseCase.appsByPackage[appInformationUseCase.packageName]?.let { appInformation ->
            viewBinding.appViewGroup.visibility = View.VISIBLE

            contentItemLayout.context.getString(appInformation.appNameResId).also {
                viewBinding.appName.text = it
            }

            // The app icon is loaded from a drawable resource ID rather than a URL, with no
            // transformation applied.
            ImageBuilder.create(contentItemLayout.context).apply {
                resourceId = appInformation.appIconResId
                RtImageLoader.loadImageChecked(this).into(viewBinding.appIcon)
            }
        }
    }

    /**
     * Wraps the view inflated from getLayout's layout, so that layout must match this binding
     * class.
     */
    override fun initializeViewBinding(view: View): ListItemAdidasMobileSsoAccountBinding {
        return ListItemAdidasMobileSsoAccountBinding.bind(view)
    }
}
