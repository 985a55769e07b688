/*
 * Checks, off the main thread, whether the voice coach is on and the device's default language has
 * a known but not yet available language pack, and if so shows a dialog that links to the voice
 * coach settings. The check reads its settings on the IO dispatcher and switches to the main
 * dispatcher only to build and show the dialog. The prompt-shown setting is only read here, so the
 * dialog appears whenever that flag is still false.
 */
package com.dradatro.android.results.util

import android.app.AlertDialog
import android.content.Context
import app.settings.dialog.VoiceCoachEnableClickListener
import app.settings.dialog.VoiceCoachSettingsClickListener
import com.dradatro.android.results.co.RtDispatchers
import com.dradatro.android.results.lite.R
import com.dradatro.android.results.settings.ResultsSettings
import com.dradatro.android.voicefeedback.settings.VoiceFeedbackSettings
import java.util.Locale
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object VoiceCoachUtils {
    suspend fun checkVoiceCoachLanguagePackage(context: Context) {
        withContext(RtDispatchers.io) {
            val languagePackPromptAlreadyShown = ResultsSettings.getAppSettings().voiceCoachLanguagePackAvailableShown.get()
            val turnedOn = VoiceFeedbackSettings.get().enabled.get()

            if (!languagePackPromptAlreadyShown && turnedOn) {
                val defaultLanguageCode = Locale.getDefault().language
                val languageInfo = VoiceFeedbackSettings.get().getLanguageInfo(defaultLanguageCode)

                // A null languageInfo means no entry exists for this language code, so there is no
                // prompt. Only a known but unavailable language leads to the dialog.
                if (languageInfo != null && !languageInfo.isAvailable.get()) {
                    val languageName = Locale.getDefault().displayName
                    // Dialogs must be built and shown on the main thread, so only this step leaves
                    // the IO dispatcher.
                    withContext(RtDispatchers.main) {
                        showVoiceCoachDialog(context, languageName)
                    }
                }
            }
        }
    }

    /**
     * Lets non-suspending callers start the check. The GlobalScope job is not tied to any
     * lifecycle, and its Job is not kept.
     */
    fun launchVoiceCoachPackagePrompt(context: Context) {
        @Suppress("DeferredResultUnused", "OPT_IN_USAGE")
        GlobalScope.launch {
            checkVoiceCoachLanguagePackage(context)
        }
    }

    private suspend fun showVoiceCoachDialog(context: Context, languageName: String) {
        // Throws a cancellation if the calling coroutine was cancelled during the IO check, so no
        // dialog appears after that.
        coroutineContext.ensureActive()
        AlertDialog.Builder(context)
            .setMessage(context.getString(R.string.dialog_text_voice_coach_package_is_available_for_language, languageName))
            .setPositiveButton(context.getString(R.string.go_to_voice_coach_settings), VoiceCoachSettingsClickListener(context))
            .setNegativeButton(context.getString(R.string.not_now), VoiceCoachEnableClickListener())
            .show()
    }
}
