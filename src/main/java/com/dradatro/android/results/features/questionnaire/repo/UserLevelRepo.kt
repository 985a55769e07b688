/*
 * Keeps the user's level selection through UserOptionsRepo under "_level". The caller supplies the
 * application.
 */
package com.dradatro.android.results.features.questionnaire.repo

import android.app.Application
import com.dradatro.android.results.co.RtDispatchers
import com.dradatro.android.user2.UserServiceLocator

class UserLevelRepo(application: Application) : UserOptionsRepo(
    application,
    UserServiceLocator.getUserRepo3(),
    RtDispatchers.io) {

  override val suffix = "_level"

  /**
   * Returns the first stored option, or "level_0" if none is stored. For example,
   * "level_2,level_3" gives "level_2".
   */
  suspend fun getSelectedLevel(): String {
    val options = getSelectedOptions()
    return if (options.isNotEmpty()) {
      options.first()
    } else {
      "level_0"
    }
  }
}
