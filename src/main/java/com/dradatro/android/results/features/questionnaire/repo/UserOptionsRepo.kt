/*
 * Base for repos that store a user's selected option strings in the "get_started_tour_settings"
 * preferences. Each list is kept as one comma-joined string per user id and subclass suffix, and
 * reads and writes run on the given IO dispatcher.
 */
package com.dradatro.android.results.features.questionnaire.repo

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import com.dradatro.android.user2.UserRepo
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

abstract class UserOptionsRepo(val application: Application,
                               val userRepo: UserRepo,
                               val ioDispatcher: CoroutineDispatcher) {

  abstract val suffix: String

  suspend fun getSelectedOptions(): List<String> = withContext(ioDispatcher) {
    val sharedPreferences = application.getSharedPreferences("get_started_tour_settings", Context.MODE_PRIVATE)
    val selectedValuesString = sharedPreferences.getString(getStorageKey(), "").orEmpty()
    // A missing or empty value gives an empty list instead of a list holding one "".
    if (selectedValuesString.isEmpty()) emptyList() else selectedValuesString.split(",")
  }

  /**
   * Calls userRepo on each use, so the key follows the current user. For example, user 42 with
   * "_goal" gives "42_goal".
   */
  fun getStorageKey(): String {
    val userId = userRepo.userId()
    return "$userId$suffix"
  }

  @SuppressLint("ApplySharedPref")
  suspend fun saveSelected(options: List<String>) {
    withContext(ioDispatcher) {
      val sharedPreferences = application.getSharedPreferences("get_started_tour_settings", Context.MODE_PRIVATE)
      with(sharedPreferences.edit()) {
        // Options must not contain commas, because reading splits on them. An empty list is stored
        // as "" and reads back as empty.
        putString(getStorageKey(), options.joinToString(separator = ","))
        commit()
      }
    }
  }
}
