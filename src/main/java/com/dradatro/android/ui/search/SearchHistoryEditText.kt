/*
 * Turns a single-line text field into a search box backed by a list of past terms, shown in a
 * separate ListView. Text changes and clicks run the HistoryAdapter's filter on the current text,
 * and PerformFilteringListener shows that list only when at least one entry matches. A keyboard
 * action, a tap on a list entry and detaching from the window all end in saveSearchTerm, which
 * hides the list and writes the term to the adapter's preferences. setHistoryList must run before
 * any filter completes or any term is saved, because both read the lateinit historyList.
 */
package com.dradatro.android.ui.search

import android.content.Context
import android.os.Build
import android.text.Editable
import android.text.InputType
import android.text.Selection
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.AdapterView
import android.widget.Filter
import android.widget.ListView
import androidx.annotation.RequiresApi
import androidx.appcompat.widget.AppCompatEditText
import com.dradatro.android.ui.R

class SearchHistoryEditText(context: Context, attributeSet: AttributeSet) : AppCompatEditText(context, attributeSet, R.attr.editTextStyle) {
    /**
     * True only while a tapped history entry is written into the field, so the text watcher skips
     * filtering for that setText.
     */
    var selectingFromHistory = false
    private val inputMethodManager: InputMethodManager = this.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    private val cacheKey: String
    private val historyAdapter: HistoryAdapter
    private lateinit var historyList: ListView

    init {
        with(context.obtainStyledAttributes(attributeSet, R.styleable.SearchHistoryEditText, R.attr.editTextStyle, 0)) {
            cacheKey = getString(R.styleable.SearchHistoryEditText_shetCacheKey) ?: ""
            // An absent or empty shetCacheKey attribute makes construction throw, because the
            // adapter is created from this key.
            if (cacheKey.isEmpty()) throw AssertionError("please provide a key for the cached history of this component (can be anything, just make sure it's unique in the scope of the appand different for each usage of this view - eg. 'search_history_find_friends')")
            recycle()
        }

        historyAdapter = HistoryAdapter(context, cacheKey)
        setSingleLine()
        // The flags occupy distinct bits, so adding them gives the same value as or-ing them.
        inputType = InputType.TYPE_CLASS_TEXT + InputType.TYPE_TEXT_FLAG_CAP_SENTENCES + InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS
        imeOptions = EditorInfo.IME_ACTION_SEARCH
        setOnClickListener {
            isCursorVisible = true
            // Clicking filters on the current text, so matching history reappears even when
            // nothing new has been typed.
            historyAdapter.filter.filter(text, PerformFilteringListener(this))
        }
        // Any editor action saves the term, not only IME_ACTION_SEARCH. It also hides the keyboard
        // and the cursor, and returning true consumes the event.
        setOnEditorActionListener { _, _, _ ->
            saveSearchTerm()
            inputMethodManager.hideSoftInputFromWindow(this.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
            isCursorVisible = false
            true
        }

        addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {}

            override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {
                if (selectingFromHistory) return
                historyAdapter.filter.filter(text, PerformFilteringListener(this@SearchHistoryEditText))
            }
        })
    }

    fun setHistoryList(historyList: ListView) {
        this.historyList = historyList
        this.historyList.run {
            isTextFilterEnabled = true
            adapter = historyAdapter
            onItemClickListener = AdapterView.OnItemClickListener { _, _, position, _ ->
                selectingFromHistory = true
                val term = historyAdapter.getItem(position) ?: ""
                // Drops any composing span before the text is replaced, then places the cursor
                // after the last character of the chosen term.
                clearComposingText()
                setText(term)
                text?.let {
                    Selection.setSelection(it, it.length)
                }
                // The flag is reset before saving so that later typing filters again.
                // saveSearchTerm then hides the list and records the chosen term.
                selectingFromHistory = false
                saveSearchTerm()
            }
            // Filters once right away so the list's visibility matches whatever text the field
            // already holds.
            historyAdapter.filter.filter(text, PerformFilteringListener(this@SearchHistoryEditText))
        }
    }

    @RequiresApi(Build.VERSION_CODES.O)
    override fun getAutofillType(): Int = View.AUTOFILL_TYPE_NONE // autofill is disabled for this field

    /**
     * Saving on detach means a term that was typed but never submitted is still added to history.
     */
    override fun onDetachedFromWindow() {
        saveSearchTerm()
        super.onDetachedFromWindow()
    }

    fun saveSearchTerm() {
        // The list is hidden even when nothing is stored, and a blank or whitespace-only field
        // stores nothing. For "  cats ", the trimmed "cats" is added, the whole history is
        // persisted, and the adapter's items are replaced with the updated history.
        historyList.visibility = View.GONE
        historyList.jumpDrawablesToCurrentState()
        val term = text.toString().trim()
        if (term.isNotEmpty()) {
            historyAdapter.history.addRecentQuery(term)
            // the whole history is stored as one string, joined by the adapter's separator
            historyAdapter.preferences.edit().putString(historyAdapter.prefsKey, historyAdapter.history.joinToString(historyAdapter.separator)).apply()
            historyAdapter.clear()
            historyAdapter.addAll(historyAdapter.history)
        }
    }

    private class PerformFilteringListener(private val editText: SearchHistoryEditText) : Filter.FilterListener {
        override fun onFilterComplete(count: Int) {
            // count is the number of entries the filter kept. Zero hides the list and any other
            // value shows it.
            if (count == 0) editText.historyList.visibility = View.GONE else editText.historyList.visibility = View.VISIBLE
        }
    }
}
