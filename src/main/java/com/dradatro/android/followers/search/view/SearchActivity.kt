package com.dradatro.android.followers.search.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.inputmethod.InputMethodManager
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import com.dradatro.android.followers.search.viewmodel.ActionUiEvent
import com.dradatro.android.followers.search.viewmodel.SearchScreenState
import com.dradatro.android.followers.search.viewmodel.UserAction
import com.dradatro.android.followers.search.viewmodel.UserSearchTracker
import com.dradatro.android.followers.search.viewmodel.UserSearchViewModel
import com.dradatro.android.kotlinfunctions.util.GenericViewModelFactory
import com.dradatro.android.userprofile.RtUserProfile

/**
 * User search screen (written from its callers; the original class is not in the tree). The compose
 * screen sends UiEvents, which are turned into UserActions for UserSearchViewModel; the view model
 * answers with a SearchScreenState and one-shot ActionUiEvents.
 */
class SearchActivity : AppCompatActivity() {

    private val viewModel: UserSearchViewModel by viewModels {
        GenericViewModelFactory(UserSearchViewModel::class.java) {
            UserSearchViewModel(
                application,
                UserSearchTracker(this),
                intent?.getStringExtra(EXTRA_UI_SOURCE) ?: UI_SOURCE_UNKNOWN
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        viewModel.uiEvents.observe(this) { event ->
            when (event) {
                is ActionUiEvent.NavigateToSocialProfileScreen ->
                    RtUserProfile.openSocialProfile(this, event.userGuid, TRACKING_ENTRY_POINT)
                null -> Unit
            }
        }

        setContent {
            val state by viewModel.searchScreenState.observeAsState(SearchScreenState.Initial)
            val query by viewModel.inputTextFlow.collectAsState("")
            SearchActivityScreen(state = state, searchQuery = query, onEvent = ::onUiEvent)
        }
    }

    private fun onUiEvent(event: UiEvent) {
        when (event) {
            is UiEvent.InputSearchQuery -> viewModel.userActions.value = UserAction.TextInput(event.query)
            is UiEvent.UserCellClicked -> viewModel.userActions.value = UserAction.UserSearchItemSelection(event.userGuid)
            UiEvent.EmptyStateCTAClicked -> viewModel.userActions.value = UserAction.SearchRetry
            UiEvent.ListScrolled -> hideKeyboard()
            UiEvent.NavigateUpClicked -> onBackPressedDispatcher.onBackPressed()
        }
    }

    /** Scrolling the results hides the keyboard, so the whole list is visible. */
    private fun hideKeyboard() {
        val token = currentFocus?.windowToken ?: window.decorView.windowToken
        (getSystemService(INPUT_METHOD_SERVICE) as? InputMethodManager)?.hideSoftInputFromWindow(token, 0)
    }

    companion object {
        private const val EXTRA_UI_SOURCE = "ui_source"
        private const val UI_SOURCE_UNKNOWN = "unknown"
        private const val TRACKING_ENTRY_POINT = "user_search"

        @JvmStatic
        fun startActivity(context: Context, uiSource: String) {
            context.startActivity(
                Intent(context, SearchActivity::class.java).putExtra(EXTRA_UI_SOURCE, uiSource)
            )
        }
    }
}
