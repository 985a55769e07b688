/*
 * Sets up a SearchView for the leaderboard with a localized hint, custom close and search icons, a
 * text style, and no left inset on the edit frame and text field. Its three callback properties
 * start as lambdas that throw IllegalStateException. Callers must assign all three before the user
 * opens, closes or types in the view. Opening and closing pass on to the open and close callbacks,
 * each text change goes to onQueryTextChange, and submitting only clears focus.
 */
package com.dradatro.android.leaderboard.feature.filter

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.widget.SearchView
import com.bumptech.glide.R
import com.dradatro.android.leaderboard.feature.view.LeaderboardActivity

/**
 * View that handles search events on the LeaderboardFilter.
 */
class FilterSearchView(
    activity: LeaderboardActivity
) : SearchView(activity, null, R.attr.searchViewStyle) {

    var onQueryTextChange: (newText:String) -> Unit = {
        throw IllegalStateException("please make use of addSearchActionListener and setup your search action listeners ")
    }

    var onOpenSearchListener: () -> Unit = {
        throw IllegalStateException("please make use of addSearchActionListener and setup your search action listeners ")
    }

    var onCloseSearchListener: () -> Unit = {
        throw IllegalStateException("please make use of addSearchActionListener and setup your search action listeners ")
    }

    init {
        // set up the view
        queryHint = activity.getString(com.dradatro.android.results.lite.R.string.leaderboard_search)
        (findViewById<LinearLayout>(R.id.search_edit_frame).layoutParams as LinearLayout.LayoutParams).apply {
            setMargins(
                0,
                topMargin,
                rightMargin,
                bottomMargin
            )
        }
        (findViewById<View>(R.id.search_src_text) as SearchAutoComplete).apply {
            setTextAppearance(com.dradatro.android.zendesk.R.style.Dradatro_Text_Subtitle)
            setPadding(
                0,
                paddingTop,
                paddingRight,
                paddingBottom
            )
        }

        findViewById<ImageView>(R.id.search_close_btn)
            .setImageResource(com.dradatro.android.results.lite.R.drawable.cross_32)
        findViewById<ImageView>(R.id.search_button)
            .setImageResource(com.dradatro.android.results.lite.R.drawable.magnifyingglass_32)

        // add the listeners on the subviews
        setOnSearchClickListener {
            onOpenSearchListener()
        }

        setOnCloseListener {
            onCloseSearchListener()
            // Returning false lets SearchView carry out its default close behaviour after the
            // callback.
            false
        }

        setOnQueryTextListener(object : OnQueryTextListener {
            // Returning true marks the submit as handled, so SearchView takes no default action;
            // clearing focus ends editing of the field.
            override fun onQueryTextSubmit(query: String?): Boolean {
                clearFocus()
                return true
            }

            override fun onQueryTextChange(newText: String?): Boolean {
                // Null text is passed on as an empty string, so the callback's parameter can be
                // non-nullable.
                onQueryTextChange.invoke(newText.orEmpty())
                return false
            }
        })
    }

    companion object {
        const val defaultValue = 0
    }
}
