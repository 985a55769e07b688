/*
 * Gives notification-settings fragments a shared way to show a dialog for a Warning and act on the
 * user's choice. showWarningDialog takes the title, text and button labels from WarningsHelper. On
 * accept it tracks the choice, then opens email settings, the notification permission flow or the
 * privacy settings link, depending on the warning type. On decline it only tracks. viewModel is
 * lateinit and must be set by a subclass before either button is pressed.
 */
package com.dradatro.android.notificationsettings

import android.os.Build
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.dradatro.android.crm.pushmessaging.NotificationPermissionDialog
import com.dradatro.android.deeplinking.RtDeepLinking
import com.dradatro.android.deeplinking.engine.data.DeepLinkOpenType
import com.dradatro.android.notificationsettings.internal.view.BaseFragment
import com.dradatro.android.notificationsettings.util.NotificationSettingsTracker
import com.dradatro.android.notificationsettings.util.createEmailSettingsIntent
import com.dradatro.android.notificationsettings.warnings.WarningsHelper
import com.dradatro.android.notificationsettings.warnings.entities.Warning
import com.dradatro.android.tracking.TrackingProvider
import com.dradatro.android.ui.components.dialog.RtDialog
import kotlinx.coroutines.launch

abstract class BaseNotificationSettingsFragment(@LayoutRes contentLayoutId: Int = 0) : BaseFragment(contentLayoutId) {

  companion object {
    const val DEFAULT_ZERO = 0
  }

  lateinit var viewModel: SharedSettingsViewModel

  /**
   * enabled is passed only to the accept tracking calls; the decline path always passes false for
   * it.
   */
  fun showWarningDialog(warning: Warning, enabled: Boolean) {
    val warningDestination = WarningsHelper.createUIWarning(requireContext(), warning)
    val dialog = RtDialog(requireContext())
    dialog.showAlert(
      warningDestination.title,
      warningDestination.content
    )
    dialog.setPositiveButton(
      text = warningDestination.positiveActionText) { clickedDialog ->
      clickedDialog.dismiss()
      val warningType = warningDestination.warningType

      //Tracking
      if (warningType != Warning.NO_WARNING) {
        viewModel.tracker.trackPermissionInteraction(warningType, true, enabled)
      }
      if (warningType != Warning.NO_WARNING) {
        // A second tracker is built only when the application implements
        // NotificationSettingsConfigProvider and supplies a settingsConfig. In that case the
        // accept event is sent again under that config's targetAppBranch; otherwise this step is
        // skipped.
        val settingsConfig = with((requireActivity().application as? NotificationSettingsConfigProvider)?.settingsConfig) {
          if ((requireActivity().application is NotificationSettingsConfigProvider) && this != null) {
            val commonTracker = TrackingProvider.getInstance().commonTracker
            NotificationSettingsTracker(requireActivity(), commonTracker, this.targetAppBranch)
          } else null
        }
        settingsConfig?.trackPermissionInteraction(warningType, true, enabled)
      }

      //Deeplinking
      when (warningType) {
        Warning.EMAIL_MISSING,
        Warning.EMAIL_NOT_VALID,
        Warning.EMAIL_NOT_CONFIRMED -> startActivity(createEmailSettingsIntent(requireContext()))
        Warning.PUSH_NOTIFICATIONS_DISABLED,
        Warning.PUSH_NOTIFICATIONS_CHANNEL_DISABLED -> {
          // Launched in the view lifecycle scope, so the work is cancelled if the fragment's view
          // is destroyed first.
          viewLifecycleOwner.lifecycleScope.launch {
            val activity = requireActivity() as AppCompatActivity
            // On Android 13 (TIRAMISU) and later the permission dialog flow is started; older
            // versions open the system notification settings instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
              NotificationPermissionDialog.startPermissionDialog(activity, "notification_settings")
            } else {
              activity.startActivity(
                NotificationPermissionDialog.createNotificationSettingsIntent(activity)
              )
            }
          }
        }
        Warning.MARKETING_CONSENT_NOT_GIVEN -> {
          RtDeepLinking.openLink(
            requireActivity(),
            "settings/privacy",
            DeepLinkOpenType.Modal)
        }
        else -> Unit
      }
    }
    dialog.setNegativeButton(
      text = warningDestination.negativeActionText
    ) { clickedDialog ->
      clickedDialog.dismiss()
      viewModel.tracker.trackPermissionInteraction(warningDestination.warningType, false, false)
    }
    dialog.show()
  }
}
