/*
 * A SearchView that passes open, close and query-text events to three assignable callbacks, and
 * widens its parent ActionMenuView to full width while it is open. The callbacks start as shared
 * instances that throw, so all three must be replaced before the user opens, closes or types.
 * During init, the left margin of the edit frame and the left padding of the text field are set to
 * zero.
 */
package com.dradatro.android.leaderboard.view.filters

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.R as AppCompatR
import androidx.appcompat.widget.ActionMenuView
import androidx.appcompat.widget.SearchView
import com.dradatro.android.leaderboard.R

class SearchViewFilter(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
    SearchView(context, attrs, defStyleAttr) {

    var onQueryTextChange: (String) -> Unit = DefaultQueryTextChange.defaultQueryTextChange
    var onOpenSearchListener: () -> Unit = SearchViewFilterAction.unboundOpenAction
    var onCloseSearchListener: () -> Unit = SearchViewFilterAction.unboundCloseAction

    init {
        setQueryHint(context.getString(R.string.leaderboard_search))

        findViewById<LinearLayout>(AppCompatR.id.search_edit_frame).apply {
            val params = layoutParams as LinearLayout.LayoutParams
            params.setMargins(0, params.topMargin, params.rightMargin, params.bottomMargin)
        }

        findViewById<View>(AppCompatR.id.search_src_text).run {
            setPadding(0, paddingTop, paddingRight, paddingBottom)
        }

        // The parent must be an ActionMenuView or the cast throws. The callback runs before the
        // width change.
        setOnSearchClickListener {
            onOpenSearchListener()
            (parent as ActionMenuView).layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        }

        setOnCloseListener {
            onCloseSearchListener()
            (parent as ActionMenuView).layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
            clearFocus()
            // Returning false lets SearchView carry out its default close behaviour after this
            // handler.
            false
        }

        setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextChange(newText: String?): Boolean {
                // A null text is passed on as an empty string, so the callback never receives
                // null.
                this@SearchViewFilter.onQueryTextChange(newText ?: "")
                return false
            }

            override fun onQueryTextSubmit(query: String?): Boolean {
                clearFocus()
                return true
            }
        })
    }
}
