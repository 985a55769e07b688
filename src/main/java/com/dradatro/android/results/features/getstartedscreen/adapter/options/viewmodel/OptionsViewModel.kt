/*
 * Holds the option list and the current choice for one options page, loading both through a
 * UserOptionsRepo and writing the choice back through it. initialize must finish before getOptions
 * or getSelectedOrInitial, because both read lateinit fields it fills.
 */
package com.dradatro.android.results.features.getstartedscreen.adapter.options.viewmodel

import androidx.lifecycle.ViewModel
import com.dradatro.android.results.features.getstartedscreen.adapter.options.OptionsData
import com.dradatro.android.results.features.getstartedscreen.adapter.options.repo.UserOptionsRepo
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class OptionsViewModel(private val repo: UserOptionsRepo,
                       private val dispatcher: CoroutineDispatcher): ViewModel() {

    private lateinit var options: List<OptionsData>
    private lateinit var initialSelectedOption: String

    suspend fun initialize() {
        withContext(dispatcher) {
            initialSelectedOption = repo.loadSelectedOption()
            options = repo.loadOptions()
        }
    }

    fun getOptions(): List<OptionsData> {
        return options
    }

    /**
     * The view sets this as chips are checked.
     */
    var selectedOption = ""

    /**
     * An empty selection takes the stored value, so the first call returns what was saved and
     * later calls keep the user's pick.
     */
    fun getSelectedOrInitial(): String {
        if (selectedOption.isEmpty()) {
            selectedOption = initialSelectedOption
        }
        return selectedOption
    }

    fun saveSelectedOptions() {
        // The save is launched without waiting, so callers return before it finishes and the
        // commit result is not used.
        GlobalScope.launch {
            repo.saveSelected(selectedOption)
        }
    }

    fun getLogoResId(): Int  = repo.logoResId

}
