/*
 * Shows a ranked leaderboard list. The screen is driven by a presenter through the
 * LeaderboardContract.View callbacks (showLoading, showList, setCurrentUser, the empty states and
 * the menu toggles). The presenter is created lazily and parked in a child holder fragment, so
 * this fragment reads it rather than owning it. The current user's row index is kept in
 * currentUserPosition, which setCurrentUser writes and the scroll listener and sticky-bar click
 * read. This decides whether a pinned copy of the user's row appears above or below the list. The
 * options menu and the filter bottom sheet are built from the presenter's filter configuration.
 * onCreateOptionsMenu must run before any menu item is touched, and onViewCreated must run before
 * anything that reads views or filterBottomSheet.
 */
package com.dradatro.android.leaderboard.view

import android.app.Application
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.flexbox.FlexboxLayout
import com.dradatro.android.imageloader.ImageBuilder
import com.dradatro.android.imageloader.RtImageLoader
import com.dradatro.android.imageloader.transformation.CircleCrop
import com.dradatro.android.leaderboard.LeaderboardContract
import com.dradatro.android.leaderboard.R
import com.dradatro.android.leaderboard.config.LeaderboardConfigProvider
import com.dradatro.android.leaderboard.model.ConfigInteractorImpl
import com.dradatro.android.leaderboard.model.FilterConfiguration
import com.dradatro.android.leaderboard.model.LeaderboardInteractor
import com.dradatro.android.leaderboard.model.UserInteractorImpl
import com.dradatro.android.leaderboard.model.filter.targetfilter.FollowingWithGroupsFilter
import com.dradatro.android.leaderboard.model.filter.targetfilter.SingleGroupFilter
import com.dradatro.android.leaderboard.model.filter.targetfilter.TargetFilter
import com.dradatro.android.leaderboard.model.filter.ui.FilterOptions
import com.dradatro.android.leaderboard.model.filter.ui.Option
import com.dradatro.android.leaderboard.model.util.FeatureFlagsInteractor
import com.dradatro.android.leaderboard.presenter.LeaderboardPresenter
import com.dradatro.android.leaderboard.tracking.main.TrackingProvider
import com.dradatro.android.leaderboard.util.LeaderboardBannerEmptyStateView
import com.dradatro.android.leaderboard.util.LeaderboardFullScreenEmptyStateView
import com.dradatro.android.leaderboard.view.adapter.RankAdapter
import com.dradatro.android.leaderboard.view.filters.FilterBottomSheet
import com.dradatro.android.leaderboard.view.filters.SearchViewFilter
import com.dradatro.android.mvp.presenter.PresenterHolderFragment
import com.dradatro.android.network.base.Utils
import com.dradatro.android.network.leaderboard.data.domainobjects.RankItem
import com.dradatro.android.results.util.ResultsUtils
import com.dradatro.android.ui.components.button.RtButton
import com.dradatro.android.ui.components.chip.RtChip
import com.dradatro.android.ui.components.chip.controller.ChoiceChipController
import com.dradatro.android.ui.components.imageview.RtImageView
import com.dradatro.android.ui.loadingimageview.LoadingImageView
import com.dradatro.android.user2.UserServiceLocator
import io.reactivex.disposables.Disposable
import kotlin.math.max

class LeaderboardFragment : Fragment(), LeaderboardContract.View {
    /**
     * Menu items are lateinit and assigned only in onCreateOptionsMenu, so updateMenuItems and the
     * other item accessors must not run before the menu exists.
     */
    lateinit var searchMenuItem: MenuItem
    lateinit var inviteMenuItem: MenuItem
    lateinit var followingMenuItem: MenuItem
    lateinit var openFiltersMenuItem: MenuItem
    /**
     * Set by showFilterButton from the filter configuration and read later by updateFilterButton.
     * This lets the filter button appear even when the presenter reports options before the menu
     * has been inflated.
     */
    private var hasFilterOptions = false

    private lateinit var leaderboardFullScreenEmptyStateView: LeaderboardFullScreenEmptyStateView
    private lateinit var leaderboardBannerEmptyStateView: LeaderboardBannerEmptyStateView

    private lateinit var filterBottomSheet: FilterBottomSheet
    /**
     * Stays false until the delayed block in showList has revealed and animated the rows. Until
     * then the scroll listener returns early, so the sticky bars are not toggled during the
     * initial layout.
     */
    private var ranksAnimatedIn = false

    /**
     * Pixel offset, per-row delay step and duration for the entry animation, all read from
     * resources in onViewCreated. They are 0 until then.
     */
    private var itemTranslation = 0
    private var animationBaseDelay = 0
    private var animationDuration = 0

    /**
     * The current user's position compared directly with adapter positions; -1 means there is no
     * current user. setCurrentUser fills it from the item's rank.
     */
    private var currentUserPosition = -1

    /**
     * Gate for updateMenuItems. When false, every menu item is hidden the next time the menu is
     * updated; flipping the flag alone changes nothing on screen.
     */
    private var menuOptionsEnabled: Boolean = false

    /**
     * Resolved on first access, which in practice is onViewAttached in onViewCreated. The body
     * needs a context, the fragment arguments and the host activity at that moment.
     */
    private val presenter: LeaderboardContract.Presenter by lazy {
        val fragmentManager = childFragmentManager
        // Looks up the holder by tag in the child fragment manager. If none is found, a new holder
        // is added with commitNow, so it is registered synchronously before the map below is read.
        val holderFragment = fragmentManager.findFragmentByTag("rt-mvp-presenter")
            ?: PresenterHolderFragment().also {
                fragmentManager.beginTransaction().add(it, "rt-mvp-presenter").commitNow()
            }
        // A fragment under that tag that is not a PresenterHolderFragment is treated as a setup
        // error and fails fast rather than being replaced.
        if (holderFragment !is PresenterHolderFragment) {
            throw RuntimeException("rt-mvp-presenter is not a PresenterFragment")
        }
        // Reuses a presenter already stored in the holder under the LeaderboardPresenter class
        // key. Only when that lookup yields null is a new presenter built.
        holderFragment.presenters.get(LeaderboardPresenter::class.java) as LeaderboardContract.Presenter?
            ?: run {
                // The filter configuration must have been passed as the "filterConfig" parcelable
                // argument. When it is absent, checkNotNull below throws IllegalStateException
                // with the given message.
                val filterConfiguration = arguments?.getParcelable<FilterConfiguration>("filterConfig")
                val app = requireContext().applicationContext as Application
                if (app is LeaderboardConfigProvider) {
                    val leaderboardConfig = app.leaderboardConfig
                    val userRepository = UserServiceLocator.getUserRepo()
                    // This check sits inside the provider branch, so an application that is not a
                    // LeaderboardConfigProvider fails with the RuntimeException below before the
                    // argument is ever checked.
                    checkNotNull(filterConfiguration) {
                        "LeaderboardFragment must be called with FilterConfiguration argument"
                    }

                    // Wires the presenter with interactors, a tracker, the filter configuration, a
                    // fresh RankAdapter and the feature flags. The user id is cast to Number and
                    // widened to Long for the config interactor.
                    LeaderboardPresenter(
                        LeaderboardInteractor(requireContext(), userRepository),
                        UserInteractorImpl(requireContext(), userRepository),
                        ConfigInteractorImpl(
                            leaderboardConfig,
                            requireContext(),
                            (userRepository.userId() as Number).toLong()
                        ),
                        TrackingProvider.createTracker(requireContext(), filterConfiguration),
                        filterConfiguration,
                        RankAdapter(),
                        FeatureFlagsInteractor(requireActivity().applicationContext)
                    ).also {
                        // Storing the new presenter in the holder means later lookups through the
                        // same holder return this instance instead of building another.
                        holderFragment.presenters.put(LeaderboardPresenter::class.java, it)
                    }
                } else {
                    // Reached when the application class does not implement
                    // LeaderboardConfigProvider. Without it there is no leaderboard config to
                    // build the presenter from.
                    throw RuntimeException("Application does not implement LeaderboardConfig interface")
                }
            }
    }

    /**
     * Decides on every scroll which sticky copy of the current user's row to show. The bottom bar
     * appears when the row is below the viewport and the top bar when it is above; both are hidden
     * when the row is visible or absent.
     */
    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            // Ignores scrolls until showList has finished its entry animation and set
            // ranksAnimatedIn.
            if (!ranksAnimatedIn) return

            // Partially visible positions bound the visible range, and completely visible
            // positions are used only for the edge cases at the first and last index.
            val totalItemCount = rankLayoutManager.itemCount

            val firstVisibleItem = rankLayoutManager.findFirstVisibleItemPosition()
            val lastVisibleItem = rankLayoutManager.findLastVisibleItemPosition()
            val firstVisibleCompletelyItem = rankLayoutManager.findFirstCompletelyVisibleItemPosition()
            val lastVisibleCompletelyItem = rankLayoutManager.findLastCompletelyVisibleItemPosition()

            // At index 0 or the last index there is nothing to scroll past, so the row counts as
            // on screen once it is fully visible.
            val currentUserIsFirst =
                firstVisibleCompletelyItem == 0 && currentUserPosition == 0
            val currentUserIsLast =
                lastVisibleCompletelyItem == totalItemCount - 1 && currentUserPosition == totalItemCount - 1

            // Example with first visible 3 and last visible 10. Position 5 gives 6 <= 10 and 5 >
            // 3, so both bars hide. Position 10 fails 11 <= 10 and shows the bottom bar. Position
            // 3 fails 3 > 3 and 3 >= 10 and shows the top bar.
            when {
                currentUserPosition == -1 ||
                        currentUserIsFirst ||
                        currentUserIsLast ||
                        currentUserPosition + 1 <= lastVisibleItem &&
                        currentUserPosition > firstVisibleItem -> {
                    hideStickyViews()
                }

                // Only the bar on the user's side is shown here. The opposite bar is hidden by
                // this branch.
                currentUserPosition >= lastVisibleItem -> {
                    requireView().findViewById<View>(R.id.stickyTopContainer)
                        .visibility = View.GONE
                    requireView().findViewById<View>(R.id.stickyBottomContainer)
                        .visibility = View.VISIBLE
                }

                // Reached when the user's row is at or above the first visible row, so only the
                // top bar is shown and the bottom bar is hidden.
                currentUserPosition <= firstVisibleItem -> {
                    requireView().findViewById<View>(R.id.stickyBottomContainer)
                        .visibility = View.GONE
                    requireView().findViewById<View>(R.id.stickyTopContainer)
                        .visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * Click handler shared by both sticky bars. It scrolls the list toward the current user's row.
     */
    private val stickyClickListener = object : View.OnClickListener {
        override fun onClick(v: View?) {
            // ranks beyond 500 are not scrolled to
            if (currentUserPosition <= 500) {
                // Item count comes from whatever adapter is attached, with 0 when no adapter is
                // set yet.
                val rankItemCount = requireView().findViewById<RecyclerView>(R.id.rankList).adapter?.itemCount
                    ?: 0
                if (currentUserPosition < rankItemCount) {
                    // The taller of the two bars is taken out of the list height before halving,
                    // so the row lands near the middle of the space not covered by a bar. For
                    // example, a height of 1000 with bars of 120 and 0 gives an offset of 440.
                    val stickyViewsHeight = max(
                        requireView().findViewById<View>(R.id.stickyBottomContainer)
                            .height, requireView().findViewById<View>(R.id.stickyTopContainer).height
                    )
                    rankLayoutManager.scrollToPositionWithOffset(
                        currentUserPosition,
                        (rankLayoutManager.height - stickyViewsHeight) / 2
                    )
                } else {
                    // When the position lies beyond the loaded items, scrolls to the last item
                    // instead. With no adapter this passes -1.
                    rankLayoutManager.scrollToPosition(
                        requireView().findViewById<RecyclerView>(R.id.rankList).adapter?.itemCount?.minus(1)
                            ?: -1
                    )
                }
            }
        }
    }

    /**
     * Looked up on each access, so it needs the fragment view. The cast holds because
     * onViewCreated installs a LinearLayoutManager.
     */
    private val rankLayoutManager: LinearLayoutManager
        get() = requireView().findViewById<RecyclerView>(R.id.rankList)
            .layoutManager as LinearLayoutManager

    /**
     * Clearing the pool drops recycled holders so none is reused with its old binding, and
     * notifyDataSetChanged then rebinds every visible row.
     */
    override fun cleanData() {
        // clearing data in recycled view pool
        requireView().findViewById<RecyclerView>(R.id.rankList).recycledViewPool.clear()
        requireView().findViewById<RecyclerView>(R.id.rankList).adapter?.notifyDataSetChanged()
    }

    override fun closeLeaderboard() {
        activity?.finish()
    }

    /**
     * Only lowers the flag that updateMenuItems reads; the visible menu changes only on the next
     * updateMenuItems call.
     */
    override fun disableMenuItems() {
        menuOptionsEnabled = false
    }

    private fun hideStickyViews() {
        requireView().findViewById<View>(R.id.stickyBottomContainer).visibility = View.GONE
        requireView().findViewById<View>(R.id.stickyTopContainer).visibility = View.GONE
    }

    /**
     * Only raises the flag that updateMenuItems reads; the items reappear only when
     * updateMenuItems runs again.
     */
    override fun enableMenuOptions() {
        menuOptionsEnabled = true
    }

    /**
     * Show the filter button only if there are options configured.
     */
    private fun updateFilterButton() {
        // Only ever makes the item visible; hiding it happens in the disabled branch of
        // updateMenuItems.
        if (hasFilterOptions) {
            openFiltersMenuItem.isVisible = true
        }
    }

    /**
     * Applies the filter configuration to the four menu items. It runs from onCreateOptionsMenu
     * and again after filters are applied, and it requires the lateinit items to be assigned.
     */
    private fun updateMenuItems() {
        if (menuOptionsEnabled) {
            updateFilterButton()

            // Search visibility follows searchFilter.enabled directly. The action view is
            // recreated on each call, so the listeners below are attached anew each time.
            presenter.filterConfiguration.searchFilter.let { searchFilter ->
                searchMenuItem.isVisible = searchFilter.enabled

                if (searchFilter.enabled) {
                    // Typed text goes to presenter.onFilterSelected on every change. Opening
                    // search clears menuOptionsEnabled and closing it sets the flag again.
                    searchMenuItem.actionView =
                        SearchViewFilter(requireContext(), null, androidx.appcompat.R.attr.searchViewStyle)

                    val searchActionView = searchMenuItem.actionView as SearchViewFilter
                    searchActionView.setOnQueryTextChange { newText ->
                        presenter.onFilterSelected(newText)
                    }
                    searchActionView.setOnOpenSearchListener {
                        disableMenuItems()
                    }
                    searchActionView.setOnCloseSearchListener {
                        enableMenuOptions()
                    }
                }
            }

            // The following item is shown only when the target filter has a user action other than
            // NONE and is a FollowingWithGroupsFilter. Its intent is taken from the filter and
            // started in onOptionsItemSelected.
            presenter.filterConfiguration.targetFilter.let { targetFilter ->
                if (targetFilter.userAction != TargetFilter.UserAction.NONE &&
                    targetFilter is FollowingWithGroupsFilter
                ) {
                    followingMenuItem.apply {
                        setIcon(R.drawable.ic_add_friend)
                        setTitle(R.string.leaderboard_add_following)
                        intent = targetFilter.intent
                        isVisible = true
                    }
                } else {
                    followingMenuItem.isVisible = false
                }

                // The invite item is hidden only when this condition fails. For a
                // SingleGroupFilter whose action is not INVITE_TO_GROUP, the item keeps its
                // current visibility.
                if (targetFilter.userAction != TargetFilter.UserAction.NONE &&
                    targetFilter is SingleGroupFilter
                ) {
                    if (targetFilter.userAction == TargetFilter.UserAction.INVITE_TO_GROUP) {
                        inviteMenuItem.apply {
                            intent = targetFilter.intent
                            isVisible = true
                        }
                    }
                } else {
                    inviteMenuItem.isVisible = false
                }
            }

            // Tint colour comes from the action bar's themed context. The cast requires the host
            // activity to be an AppCompatActivity.
            val actionBar = (activity as AppCompatActivity).supportActionBar
            @ColorInt val colorControlNormal =
                ResultsUtils.getThemeColor(actionBar?.themedContext, R.attr.colorControlNormal)

            // mutate gives the icon its own drawable state, so tinting it does not change other
            // users of the same drawable resource.
            inviteMenuItem.icon?.let { mutatedIcon ->
                mutatedIcon.mutate().also {
                    it.setTint(colorControlNormal)
                    inviteMenuItem.icon = it
                }
            }
        } else {
            // With the menu disabled, every one of the four items is hidden regardless of the
            // filter configuration.
            followingMenuItem.isVisible = false
            inviteMenuItem.isVisible = false
            searchMenuItem.isVisible = false
            openFiltersMenuItem.isVisible = false
        }
    }

    /**
     * Inflates the menu, caches the four items in the lateinit fields, and only then calls
     * updateMenuItems, which depends on them.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)

        inflater.inflate(R.menu.menu_leaderboard, menu)
        searchMenuItem = menu.findItem(R.id.action_leaderboard_search)
        inviteMenuItem = menu.findItem(R.id.action_invite)
        followingMenuItem = menu.findItem(R.id.action_following)
        openFiltersMenuItem = menu.findItem(R.id.action_filters)

        updateMenuItems()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Without this call the host never invokes onCreateOptionsMenu, and the menu items would
        // stay unassigned.
        setHasOptionsMenu(true)

        return inflater.inflate(R.layout.fragment_leaderboard, container, false)
    }

    override fun onDestroy() {
        super.onDestroy()

        // Releases the chip selection subscriptions gathered while building the filter sheet. It
        // relies on onViewCreated having assigned filterBottomSheet.
        filterBottomSheet.filterMenuCreator.disposables.dispose()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Both items carry an intent set in updateMenuItems; an item whose intent is null does
            // nothing.
            R.id.action_invite, R.id.action_following -> {
                item.intent?.let { startActivity(it) }
            }
            R.id.action_filters -> {
                // The sheet is built only when there is at least one filter and the dialog is not
                // already open, so one open sheet is not filled a second time.
                if (filterBottomSheet.filterMenuCreator.config.filters().isNotEmpty()
                    && !filterBottomSheet.filterMenuCreator.dialog.isShowing) {

                    // The shared selections map is reset and refilled with each filter's selection
                    // as it stands before the sheet opens.
                    filterBottomSheet.filterMenuCreator.selections.clear()
                    filterBottomSheet.filterMenuCreator.config.filters().forEach { filter ->
                        filterBottomSheet.filterMenuCreator.selections[filter] = filter.selection
                    }
                    // Builds one section per filter in configuration order. The layout comes from
                    // the options each filter creates: a chip group or a list of choices.
                    filterBottomSheet.filterMenuCreator.config.filters().forEach { filter ->
                        when (val opts = filter.createOptions(filterBottomSheet.filterMenuCreator.context)) {
                            is FilterOptions.ChoiceChipsFilterOptions -> {
                                filterBottomSheet.filterMenuCreator.addHeader(opts)

                                // Inflated with attach set to false, so the layout parameters come
                                // from contentLayout, but the row is added only after its chips
                                // are in place.
                                val view = filterBottomSheet.filterMenuCreator.inflater.inflate(
                                    R.layout.include_leaderboard_filter_choice_chip_container,
                                    filterBottomSheet.filterMenuCreator.contentLayout,
                                    false
                                ) as FlexboxLayout

                                // Each filter gets its own controller, stored under the filter in
                                // chipControllers.
                                val chipController = ChoiceChipController()
                                filterBottomSheet.filterMenuCreator.chipControllers[filter] = chipController

                                for (chip in opts.chips) {
                                    val rtChip = RtChip(filterBottomSheet.filterMenuCreator.context).apply {
                                        text = chip.label
                                        selectionMode = 3
                                        // An iconRes of 0 means the chip has no left icon.
                                        chip.iconRes.takeIf { it != 0 }?.let {
                                            leftIcon = context.getDrawable(it)
                                        }
                                        isLeftIconClickable = false
                                    }
                                    chipController.control(rtChip)
                                    view.addView(rtChip)
                                }
                                // Preselects the chip matching the filter's current selection.
                                chipController.setSelection(filter.selection)

                                // Every chip change is written straight into filter.selection. The
                                // subscription is kept in disposables so onDestroy can dispose it.
                                val disposable: Disposable = chipController.selectionChanges.subscribe {
                                    filter.selection = it
                                }
                                filterBottomSheet.filterMenuCreator.disposables.add(disposable)


                                filterBottomSheet.filterMenuCreator.contentLayout.addView(view)
                            }

                            is FilterOptions.ListFilterOptions -> {
                                filterBottomSheet.filterMenuCreator.addHeader(opts)

                                // The index is handed to addChoiceOption with the row, so each row
                                // is tied to its position in the filter's option list.
                                for ((index, item) in opts.items.withIndex()) {
                                    when (item) {
                                        is Option.ImageUrl -> {
                                            val listItem =
                                                filterBottomSheet.filterMenuCreator.inflater.inflate(
                                                    R.layout.include_leaderboard_filter_list_item_image,
                                                    filterBottomSheet.filterMenuCreator.contentLayout,
                                                    false
                                                )
                                            listItem.findViewById<TextView>(R.id.text).text = item.text
                                            // Remote images are circle-cropped and show the group
                                            // placeholder until they load.
                                            item.imageUrl.let {
                                                ImageBuilder(listItem.context).apply {
                                                    url = it
                                                    transformations.add(CircleCrop())
                                                    placeholder = R.drawable.img_group_default
                                                }.let { builder ->
                                                    RtImageLoader.load(builder)
                                                        .into(listItem.findViewById<ImageView>(R.id.image))
                                                }
                                            }

                                            filterBottomSheet.filterMenuCreator.addChoiceOption(
                                                listItem,
                                                filter,
                                                index
                                            )
                                            filterBottomSheet.filterMenuCreator.contentLayout.addView(listItem)
                                        }

                                        is Option.ImageResource -> {
                                            // ImageResource items use the icon layout when
                                            // showIcon is set and otherwise reuse the image layout
                                            // with the same resource.
                                            if (item.showIcon) {
                                                val listItem =
                                                    filterBottomSheet.filterMenuCreator.inflater.inflate(
                                                        R.layout.include_leaderboard_filter_list_item_icon,
                                                        filterBottomSheet.filterMenuCreator.contentLayout,
                                                        false
                                                    )
                                                listItem.findViewById<TextView>(R.id.text).text = item.text
                                                listItem.findViewById<ImageView>(R.id.icon)
                                                    .setImageResource(item.iconRes)

                                                filterBottomSheet.filterMenuCreator.addChoiceOption(
                                                    listItem,
                                                    filter,
                                                    index
                                                )
                                                filterBottomSheet.filterMenuCreator.contentLayout.addView(
                                                    listItem
                                                )
                                            } else {
                                                val listItem =
                                                    filterBottomSheet.filterMenuCreator.inflater.inflate(
                                                        R.layout.include_leaderboard_filter_list_item_image,
                                                        filterBottomSheet.filterMenuCreator.contentLayout,
                                                        false
                                                    )
                                                listItem.findViewById<TextView>(R.id.text).text = item.text
                                                listItem.findViewById<ImageView>(R.id.image)
                                                    .setImageResource(item.iconRes)

                                                filterBottomSheet.filterMenuCreator.addChoiceOption(
                                                    listItem,
                                                    filter,
                                                    index
                                                )
                                                filterBottomSheet.filterMenuCreator.contentLayout.addView(
                                                    listItem
                                                )
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }

                    // The dialog is shown only after every section has been added to
                    // contentLayout.
                    filterBottomSheet.filterMenuCreator.dialog.show()

                    // The Apply handler is set after show, on the sheet's button.
                    filterBottomSheet.filterMenuCreator.sheetView.findViewById<RtButton>(
                        R.id.buttonApply
                    ).setOnClickListener {
                        filterBottomSheet.filterMenuCreator.dialog.dismiss()
                        // Apply closes the sheet, calls presenter.onStart with the filter
                        // selections already written by the chip subscriptions, and refreshes the
                        // menu.
                        presenter.onStart()
                        updateMenuItems()
                    }
                }
            }
        }
        // Returns true for every item id, so the event counts as handled even for ids not matched
        // above.
        return true
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onStop() {
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The first presenter access happens here, which triggers the lazy creation above with
        // this fragment's arguments.
        presenter.onViewAttached(this)

        requireView().findViewById<RecyclerView>(R.id.rankList).also {
            it.layoutManager = LinearLayoutManager(view.context)
            // setHasFixedSize tells the RecyclerView that adapter content changes do not alter its
            // own size. The scroll listener drives the sticky bars.
            it.setHasFixedSize(true)
            it.addOnScrollListener(scrollListener)
        }

        // Animation values are read from resources here, before any showList call can use them.
        itemTranslation = resources.getDimensionPixelSize(R.dimen.leaderboard_page_animation_item_translation)
        animationDuration = resources.getInteger(R.integer.leaderboard_page_animation_item_duration)
        animationBaseDelay = resources.getInteger(R.integer.leaderboard_page_animation_item_base_delay)

        requireView().findViewById<View>(R.id.stickyTopContainer)
            .setOnClickListener(stickyClickListener)
        requireView().findViewById<View>(R.id.stickyBottomContainer)
            .setOnClickListener(stickyClickListener)

        // Both empty-state views ask the presenter to refresh when their action is used.
        leaderboardBannerEmptyStateView =
            LeaderboardBannerEmptyStateView(view) { presenter.refresh() }
        leaderboardFullScreenEmptyStateView =
            LeaderboardFullScreenEmptyStateView(view) { presenter.refresh() }
        // Starts loading before filterBottomSheet exists. Methods that read the sheet, such as
        // showFilterButton, onOptionsItemSelected and onDestroy, need the assignment below to be
        // done first.
        presenter.loadLeaderboard()

        // The sheet is built from the presenter's filter configuration, the same object
        // updateMenuItems reads.
        filterBottomSheet =
            FilterBottomSheet(
                presenter.filterConfiguration,
                requireContext()
            )
    }

    override fun openIntent(intent: Intent) {
        startActivity(intent)
    }

    /**
     * Fills both sticky bars from the item and records its rank as currentUserPosition. A null
     * item, or a visible full-screen empty state, instead clears the bars, the position and the
     * adapter's current user.
     */
    override fun setCurrentUser(item: RankItem?) {
        if (item != null) {
            // Both bars get the same elevation, primary background and inverse text colour, so
            // whichever one is shown looks the same.
            if (!leaderboardFullScreenEmptyStateView.isVisible) {
                val elevation = resources.getDimension(R.dimen.elevation_toolbar)
                requireView().findViewById<View>(R.id.stickyTopContainer)
                    .elevation = elevation
                requireView().findViewById<View>(R.id.stickyBottomContainer)
                    .elevation = elevation

                @ColorInt var textColor =
                    ResultsUtils.getThemeColor(context, android.R.attr.textColorPrimaryInverse)

                @ColorInt val contentBackground =
                    requireContext().getColor(R.color.primary)

                requireView().findViewById<View>(R.id.stickyTopContainer)
                    .setBackgroundColor(contentBackground)
                requireView().findViewById<View>(R.id.stickyBottomContainer)
                    .setBackgroundColor(contentBackground)

                // An empty or null name shows "-" in both bars.
                val itemName = item.getText()
                if (!TextUtils.isEmpty(itemName)) {
                    requireView().findViewById<View>(R.id.stickyTopContainer)
                        .findViewById<TextView>(R.id.rankItemName).text = itemName
                    requireView().findViewById<View>(R.id.stickyBottomContainer)
                        .findViewById<TextView>(R.id.rankItemName).text = itemName
                } else {
                    requireView().findViewById<View>(R.id.stickyTopContainer)
                        .findViewById<TextView>(R.id.rankItemName).text = "-"
                    requireView().findViewById<View>(R.id.stickyBottomContainer)
                        .findViewById<TextView>(R.id.rankItemName).text = "-"
                }
                requireView().findViewById<View>(R.id.stickyTopContainer)
                    .findViewById<TextView>(R.id.rankItemName).setTextColor(textColor)
                requireView().findViewById<View>(R.id.stickyBottomContainer)
                    .findViewById<TextView>(R.id.rankItemName).setTextColor(textColor)

                requireView().findViewById<View>(R.id.stickyTopContainer)
                    .findViewById<LoadingImageView>(R.id.rankItemAvatarImage)
                    .loadImage(
                        ImageBuilder(requireContext()).apply {
                            url = item.getImageUrl()
                            transformations.add(CircleCrop())
                            placeholder = R.drawable.img_leaderboard_user_avatar_placeholder
                        }
                    )
                requireView().findViewById<View>(R.id.stickyBottomContainer)
                    .findViewById<LoadingImageView>(R.id.rankItemAvatarImage)
                    .loadImage(
                        ImageBuilder(requireContext()).apply {
                            url = item.getImageUrl()
                            transformations.add(CircleCrop())
                            placeholder = R.drawable.img_leaderboard_user_avatar_placeholder
                        }
                    )

                // Scores are written after a 10 ms post. The lookups use view?. because the
                // fragment view may be gone when the post runs.
                requireView().findViewById<View>(
                    R.id.stickyBottomContainer
                ).postDelayed({
                    view?.findViewById<View>(
                        R.id.stickyTopContainer
                    )?.findViewById<TextView>(R.id.rankItemScore)?.text = item.getFormattedScore()
                    view?.findViewById<View>(
                        R.id.stickyBottomContainer
                    )?.findViewById<TextView>(R.id.rankItemScore)?.text = item.getFormattedScore()
                }, 10)

                requireView().findViewById<View>(R.id.stickyTopContainer)
                    .findViewById<TextView>(R.id.rankItemScore).setTextColor(textColor)
                requireView().findViewById<View>(R.id.stickyBottomContainer)
                    .findViewById<TextView>(R.id.rankItemScore).setTextColor(textColor)

                val rank = item.getRank()
                requireView().findViewById<View>(R.id.stickyTopContainer)
                    .findViewById<TextView>(R.id.rankItemAvatarRank).text = rank.toString()
                requireView().findViewById<View>(R.id.stickyBottomContainer)
                    .findViewById<TextView>(R.id.rankItemAvatarRank).text = rank.toString()

                // For example, rank 2 uses the second-place circle, rank 7 the plain circle and
                // rank 12 the rounded rectangle. Ranks from 4 to 9, and anything below 1, fall to
                // the plain circle.
                val backgroundResId: Int = when {
                    rank == 1L -> R.drawable.leaderboard_circle_rank_first
                    rank == 2L -> R.drawable.leaderboard_circle_rank_second
                    rank == 3L -> R.drawable.leaderboard_circle_rank_third
                    rank > 9 -> R.drawable.leaderboard_rounded_rectangle_rank_current
                    else -> R.drawable.leaderboard_circle_no_rank
                }
                // This comes after the name and score colours are applied, so only the rank label
                // switches to the primary colour for ranks of 4 and above.
                if (rank >= 4) textColor = contentBackground
                requireView().findViewById<View>(R.id.stickyTopContainer)
                    .findViewById<TextView>(R.id.rankItemAvatarRank)
                    .setBackgroundResource(backgroundResId)
                requireView().findViewById<View>(R.id.stickyBottomContainer)
                    .findViewById<TextView>(R.id.rankItemAvatarRank)
                    .setBackgroundResource(backgroundResId)
                requireView().findViewById<View>(R.id.stickyTopContainer)
                    .findViewById<TextView>(R.id.rankItemAvatarRank).setTextColor(textColor)
                requireView().findViewById<View>(R.id.stickyBottomContainer)
                    .findViewById<TextView>(R.id.rankItemAvatarRank).setTextColor(textColor)
                // The rank becomes the position the scroll listener and sticky click compare with
                // adapter positions.
                currentUserPosition = rank.toInt()
                // The adapter is told about the current user only when one is already attached.
                // The cast assumes it is a RankAdapter.
                if (requireView().findViewById<RecyclerView>(R.id.rankList).adapter != null) {
                    ((requireView().findViewById<RecyclerView>(R.id.rankList).adapter) as RankAdapter).currentUserItem =
                        item
                }
                return
            }
        }
        // Reached for a null item or when the full-screen empty state is visible.
        hideStickyViews()
        currentUserPosition = -1
        if (requireView().findViewById<RecyclerView>(R.id.rankList).adapter != null) {
            ((requireView().findViewById<RecyclerView>(R.id.rankList).adapter) as RankAdapter).currentUserItem =
                null
        }
    }

    override fun showEmptyStateBanner(@StringRes titleRes: Int, @StringRes ctaRes: Int, userAvatarUrl: String?) {
        // Posted through the activity, so nothing happens when the fragment is detached.
        activity?.runOnUiThread {
            // The banner is not shown over a visible full-screen empty state.
            if (!leaderboardFullScreenEmptyStateView.isVisible) {
                val view = leaderboardBannerEmptyStateView

                view.bannerView.also { bannerView ->
                    if (userAvatarUrl.isNullOrEmpty()) {
                        // A null or empty avatar URL hides the whole image container; otherwise
                        // the URL is resolved and loaded circle-cropped.
                        bannerView.findViewById<FrameLayout>(R.id.imageContainer).visibility =
                            View.GONE
                    } else {
                        bannerView.findViewById<FrameLayout>(R.id.imageContainer).visibility =
                            View.VISIBLE

                        val userAvatar = Utils.resolveUrl(bannerView.context, userAvatarUrl)
                        ImageBuilder(bannerView.context).apply {
                            source = userAvatar
                            transformations.add(CircleCrop())
                        }.let { builder ->
                            RtImageLoader.loadImage(builder).into(bannerView.findViewById<RtImageView>(R.id.userAvatar))
                        }
                    }

                    bannerView.findViewById<TextView>(R.id.text).setText(titleRes)
                    bannerView.findViewById<RtButton>(R.id.cta).run {
                        setText(ctaRes)
                        setTextColor(ResultsUtils.getThemeColor(bannerView.context, R.attr.colorPrimary))
                    }
                    // The banner fades in from fully transparent, and the sticky bars are hidden
                    // so they do not sit over it.
                    bannerView.visibility = View.VISIBLE
                    bannerView.apply {
                        alpha = 0f
                        animate().alpha(1f)
                    }

                    hideStickyViews()
                }
            }
        }
    }

    override fun showEmptyStateFullscreen(
        @StringRes titleRes: Int, @StringRes messageRes: Int,
        @StringRes ctaRes: Int, iconRes: Int
    ) {
        // Posted through the activity. It hides the progress bar, banner and sticky bars, leaving
        // the empty state as the only content.
        activity?.runOnUiThread {
            requireView().findViewById<ProgressBar>(R.id.progressBar).visibility = View.GONE

            leaderboardFullScreenEmptyStateView.emptyStateView.also { emptyState ->
                if (iconRes != 0) {
                    // A resource id of 0 means the icon is left unchanged. The same applies to the
                    // message below.
                    emptyState.setIconDrawable(emptyState.context.getDrawable(iconRes))
                }

                if (titleRes != 0) {
                    emptyState.setTitle(emptyState.context.getString(titleRes))
                }
                // Title visibility follows titleRes, so a 0 title is hidden rather than left as
                // before.
                emptyState.setTitleVisibility(titleRes != 0)

                if (messageRes != 0) {
                    emptyState.setMainMessage(emptyState.context.getString(messageRes))
                }

                emptyState.visibility = View.VISIBLE

                // The button shows only for a non-zero ctaRes, with that text.
                if (ctaRes != 0) {
                    emptyState.setCtaButtonVisibility(true)
                    emptyState.setCtaButtonText(emptyState.context.getString(ctaRes))
                } else {
                    emptyState.setCtaButtonVisibility(false)
                }

                emptyState.apply {
                    alpha = 0f
                    animate().alpha(1f)
                }
            }

            leaderboardBannerEmptyStateView.bannerView.visibility = View.GONE

            hideStickyViews()
        }
    }

    override fun showFilterButton() {
        // Records whether the configuration has any filters. If the menu is not inflated yet,
        // updateFilterButton uses this flag later.
        hasFilterOptions =
            filterBottomSheet.filterMenuCreator.config.filters().isNotEmpty()

        // Checking isInitialized lets this run before onCreateOptionsMenu without touching an
        // unassigned lateinit item.
        if (hasFilterOptions && this::openFiltersMenuItem.isInitialized) {
            openFiltersMenuItem.isVisible = true
        }
    }

    override fun showList(rankAdapter: RankAdapter, headlineLeft: String?, headlineRight: String?) {
        // Attaches the adapter with the list INVISIBLE, so it is laid out but not drawn. After 240
        // ms the visible rows are faded and slid in.
        activity?.runOnUiThread {
            requireView().findViewById<ProgressBar>(R.id.progressBar).visibility = View.GONE
            requireView().findViewById<RecyclerView>(R.id.rankList).visibility = View.INVISIBLE
            requireView().findViewById<RecyclerView>(R.id.rankList).adapter = rankAdapter

            rankAdapter.apply {
                this.headlineLeftText = headlineLeft
                this.headlineRightText = headlineRight
                // Rebinds position 0 so it shows the new headline texts.
                notifyItemChanged(0)
            }

            // The delayed block re-reads the view and activity because the fragment may have been
            // torn down during the 240 ms.
            requireView().findViewById<RecyclerView>(R.id.rankList).postDelayed(
                {
                    val rankListView = view?.findViewById<RecyclerView>(R.id.rankList)

                    // Skipped while the full-screen empty state is shown, so the list stays hidden
                    // behind it.
                    if (rankListView != null && activity != null && !leaderboardFullScreenEmptyStateView.isVisible) {
                        rankListView.visibility = View.VISIBLE
                        ranksAnimatedIn = true
                        val firstVisible = rankLayoutManager.findFirstVisibleItemPosition()
                        val lastVisible = rankLayoutManager.findLastVisibleItemPosition()
                        // For example, first 0 and last 9 give 10 visible rows. With an item
                        // translation of 100 px, row index 5 starts 50 px lower and waits 5 times
                        // the base delay.
                        val visibleCount = ((lastVisible - firstVisible) + 1).toFloat()
                        // index counts the visible rows from zero
                        for ((index, position) in (firstVisible..lastVisible).withIndex()) {
                            val viewHolder = rankListView
                                .findViewHolderForAdapterPosition(position) as? RankAdapter.ViewHolder
                            val duration = animationDuration
                            val delay = animationBaseDelay * index
                            val translation = itemTranslation * (index / visibleCount)
                            if (viewHolder != null) {
                                val viewHolderView = viewHolder.itemView
                                viewHolderView.alpha = 0f
                                viewHolderView.translationY = translation
                                viewHolderView
                                    .animate()
                                    .alpha(1f)
                                    .setDuration(duration.toLong())
                                    .setStartDelay(delay.toLong())
                                    .translationY(0f)
                                    .start()
                            }
                        }
                        // After the reveal, a current user below the last visible row gets the
                        // bottom bar straight away, without waiting for a scroll.
                        if (lastVisible < currentUserPosition) {
                            requireView().findViewById<View>(R.id.stickyTopContainer)
                                .visibility = View.GONE
                            requireView().findViewById<View>(R.id.stickyBottomContainer)
                                .visibility = View.VISIBLE
                        }
                    }
                },
                240L
            )
        }
    }

    /**
     * Posted through the activity. It hides the list, both empty states and the sticky bars,
     * leaving only the progress bar.
     */
    override fun showLoading() {
        activity?.runOnUiThread {
            hideStickyViews()
            requireView().findViewById<RecyclerView>(R.id.rankList).visibility = View.GONE
            requireView().findViewById<ProgressBar>(R.id.progressBar).visibility = View.VISIBLE
            leaderboardBannerEmptyStateView.bannerView.visibility = View.GONE
            leaderboardFullScreenEmptyStateView.emptyStateView.visibility = View.GONE
        }
    }
}
