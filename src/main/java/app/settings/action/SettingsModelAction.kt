/*
 * An RxJava Action that keeps a SettingsModel reference and does nothing when run.
 */
package app.settings.action

import com.dradatro.android.notificationsettings.internal.architecture.SettingsModel

import io.reactivex.functions.Action

class SettingsModelAction(
    val settingsModel: SettingsModel,
    sessionOpened: Boolean
): Action {
    override fun run() {
        // Nothing to do on completion.
    }

}
