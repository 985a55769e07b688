/*
 * Stores one selected option string per user in a private SharedPreferences file, running reads
 * and writes on the given dispatcher. Subclasses supply the option list, a logo resource and the
 * key suffix that keeps each repo's selection apart.
 */
package com.dradatro.android.results.features.getstartedscreen.adapter.options.repo

import android.content.Context
import com.dradatro.android.results.features.getstartedscreen.adapter.options.OptionsData
import com.dradatro.android.user.User
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

abstract class UserOptionsRepo(
    val dispatcher: CoroutineDispatcher,
    val user: User,
    val context: Context) {

    abstract val logoResId: Int
    abstract val keySuffix: String
    abstract suspend fun loadOptions(): List<OptionsData>

    private companion object {
        private const val SHARED_PREFS_NAME = "get_started_tour_settings"

        // The selection is stored per user: user id followed by the repo specific suffix
        private fun buildPreferenceKey(repo: UserOptionsRepo): String {
            // For example, if getValue() yields 42 and keySuffix is "_units", the key is
            // "42_units".
            return repo.user.userId.getValue().toString() + repo.keySuffix
        }
    }

    suspend fun loadSelectedOption(): String = withContext(dispatcher) {
        val sharedPrefs = context.getSharedPreferences(SHARED_PREFS_NAME, Context.MODE_PRIVATE)
        // getString has a nullable return type, so the elvis keeps the result non-null; with
        // nothing saved the caller gets an empty string.
        sharedPrefs.getString(buildPreferenceKey(this@UserOptionsRepo), "") ?: ""
    }

    suspend fun saveSelected(selectedOption: String): Boolean = withContext(dispatcher) {
        val editor = context.getSharedPreferences(SHARED_PREFS_NAME, Context.MODE_PRIVATE).edit()
        editor.putString(buildPreferenceKey(this@UserOptionsRepo), selectedOption)
        // commit writes synchronously and returns whether the write succeeded, and that Boolean is
        // the function's result.
        editor.commit()
    }

}
