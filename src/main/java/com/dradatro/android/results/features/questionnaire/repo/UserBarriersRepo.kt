/*
 * Keeps the user's barrier choices through UserOptionsRepo under the per-user "_barrier" key. It
 * also keeps one free-text "other" answer under that key plus "_other", in the same preferences
 * file.
 */
package com.dradatro.android.results.features.questionnaire.repo

import android.annotation.SuppressLint
import android.content.Context
import com.dradatro.android.appcontextprovider.RtApplication
import com.dradatro.android.results.co.RtDispatchers
import com.dradatro.android.user2.UserServiceLocator
import kotlinx.coroutines.withContext

class UserBarriersRepo : UserOptionsRepo(
    RtApplication.getInstance(),
    UserServiceLocator.getUserRepo3(),
    RtDispatchers.io) {

  override val suffix = "_barrier"

  suspend fun getOtherInput(): String? = withContext(ioDispatcher) {
    val sharedPreferences = application.getSharedPreferences("get_started_tour_settings", Context.MODE_PRIVATE)
    // Reads a key like "42_barrier_other", which is null if nothing has been saved.
    val inputValue = sharedPreferences.getString("${getStorageKey()}_other", null)
    inputValue
  }

  // Removes the characters <>@&;=, and surrounding whitespace before the input is stored
  @SuppressLint("ApplySharedPref")
  suspend fun saveOtherInput(inputValue: String?) {
    withContext(ioDispatcher) {
      // A null input stays null, and putString with null removes the key.
      val cleanInputValue = inputValue?.filterNot { it in "<>@&;=," }?.trim()

      val sharedPreferences = application.getSharedPreferences("get_started_tour_settings", Context.MODE_PRIVATE)
      with(sharedPreferences.edit()) {
        putString("${getStorageKey()}_other", cleanInputValue)
        // commit writes synchronously, which is why this runs on the IO dispatcher, and the value
        // is on disk when the function returns.
        commit()
      }
    }
  }
}
