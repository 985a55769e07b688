package kotlinx.android.synthetic.main.fragment_find_friends

import android.view.View
import android.widget.ListView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.dradatro.android.results.lite.R
import com.dradatro.android.ui.search.SearchHistoryEditText

// Accessors of the views of layout fragment_find_friends, as the Kotlin Android Extensions plugin
// exposed them on a Fragment: each is looked up by its id in the fragment's view on every access.

val Fragment.root: View
    get() = requireView().findViewById<View>(R.id.root)

val Fragment.findFriendsToolbar: Toolbar
    get() = requireView().findViewById<Toolbar>(R.id.findFriendsToolbar)

val Fragment.findFriendsInput: SearchHistoryEditText
    get() = requireView().findViewById<SearchHistoryEditText>(R.id.findFriendsInput)

val Fragment.searchHistoryList: ListView
    get() = requireView().findViewById<ListView>(R.id.searchHistoryList)

val Fragment.findFriendsError: TextView
    get() = requireView().findViewById<TextView>(R.id.findFriendsError)

val Fragment.findFriendsProgress: ProgressBar
    get() = requireView().findViewById<ProgressBar>(R.id.findFriendsProgress)

val Fragment.findFriendsList: RecyclerView
    get() = requireView().findViewById<RecyclerView>(R.id.findFriendsList)
