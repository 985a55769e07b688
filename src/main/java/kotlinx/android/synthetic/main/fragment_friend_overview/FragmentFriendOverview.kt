package kotlinx.android.synthetic.main.fragment_friend_overview

import android.widget.LinearLayout
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.dradatro.android.results.lite.R

// Accessors of the views of layout fragment_friend_overview, as the Kotlin Android Extensions plugin
// exposed them on a Fragment: each is looked up by its id in the fragment's view on every access.

val Fragment.root: LinearLayout
    get() = requireView().findViewById<LinearLayout>(R.id.root)

val Fragment.friendOverviewToolbar: Toolbar
    get() = requireView().findViewById<Toolbar>(R.id.friendOverviewToolbar)

val Fragment.friendOverViewRefresh: SwipeRefreshLayout
    get() = requireView().findViewById<SwipeRefreshLayout>(R.id.friendOverViewRefresh)

val Fragment.friendOverviewList: RecyclerView
    get() = requireView().findViewById<RecyclerView>(R.id.friendOverviewList)
