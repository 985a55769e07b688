/*
 * Records in app settings which users have seen the questionnaire screen. The user repo, settings
 * and IO dispatcher are taken from service locators when the object is built.
 */
package com.dradatro.android.results.features.questionnaire.repo

import com.dradatro.android.common.settings.CommonSettings
import com.dradatro.android.common.settings.Settings
import com.dradatro.android.results.co.RtDispatchers
import com.dradatro.android.results.settings.AppSettings
import com.dradatro.android.results.settings.ResultsSettings
import com.dradatro.android.user2.UserRepo
import com.dradatro.android.user2.UserServiceLocator
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class QuestionnaireScreenRepo {
  private val userRepo: UserRepo = UserServiceLocator.getUserRepo3()
  private val appSettings: AppSettings = ResultsSettings.getAppSettings()
  private val commonSettings: CommonSettings = Settings.getCommonSettings()
  private val ioDispatcher: CoroutineDispatcher = RtDispatchers.io

  // Marks the current user as having seen the questionnaire screen.
  fun setUserHasSeenScreen() {
    // Fire-and-forget on GlobalScope, so callers cannot wait for the write, and it is not tied to
    // any lifecycle.
    GlobalScope.launch(ioDispatcher) {
      var setValue = appSettings.userIdsWhichHaveSeenGss.get()
      // Appends the id with a trailing comma, giving values like "12,34,". Nothing checks for
      // duplicates, so repeated calls append the id again.
      setValue += "${userRepo.userId()},"
      appSettings.userIdsWhichHaveSeenGss.set(setValue)
    }
  }
}
