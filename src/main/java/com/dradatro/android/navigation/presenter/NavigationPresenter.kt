/*
 * Drives a tab bar. It loads the navigation model from the interactor, pushes the title state and
 * the items to the view, and tracks which item is selected. currentItemId can be set before
 * loading, by setRestoreTab or by selection by id, and onNavigationLoaded resolves it against the
 * loaded items. Selection by index is ignored while hiding the bar has paused tab interaction.
 * Back press returns to the default item.
 */
package com.dradatro.android.navigation.presenter

import com.dradatro.android.mvp.presenter.BasePresenter
import com.dradatro.android.navigation.NavigationContract
import com.dradatro.android.navigation.model.Navigation
import com.dradatro.android.navigation.model.NavigationItem
import io.reactivex.Scheduler
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

open class NavigationPresenter(private val interactor: NavigationContract.Interactor) : BasePresenter<NavigationContract.View>(NavigationContract.View::class.java) {

    /**
     * The private setter keeps currentItemId equal to the selected item's id. Only navigateTo
     * assigns this property.
     */
    var selectedNavigationItem: NavigationItem? = null
        private set(value) {
            currentItemId = value?.id
            field = value
        }

    private var currentItemId: String? = null
    private var tabInteractionPaused = false
    private var navigation: Navigation? = null
    private val disposable = CompositeDisposable()

    override fun destroy() {
        disposable.dispose()
    }

    /**
     * With no id pending, this gives the default item. With an id, it gives null when no loaded
     * item matches, and onNavigationLoaded then uses the default instead.
     */
    private fun getNavigationItem(itemId: String?): NavigationItem? {
        return when {
            navigation == null -> null
            currentItemId == null -> navigation!!.defaultNavigationItem
            else -> navigation!!.navigationItems.find { item -> item.id == itemId }
        }
    }

    /**
     * Matches by equality and returns 0 when the item is null or absent, so an unknown item maps
     * to the first tab. It throws if navigation has not loaded yet.
     */
    private fun getNavigationItemPosition(item: NavigationItem?): Int {
        navigation!!.navigationItems.forEachIndexed { position, navigationItem ->
            if (navigationItem == item) {
                return position
            }
        }
        return 0
    }

    private fun isOnInitialNavigationItem(): Boolean =
        getNavigationItemPosition(selectedNavigationItem) ==
            getNavigationItemPosition(navigation!!.defaultNavigationItem)

    private fun navigateTo(item: NavigationItem, backAction: Boolean = false) {
        selectedNavigationItem = item
        view.selectItem(getNavigationItemPosition(item), item.id, backAction)
    }

    private fun setTabInteractionPaused(isInteractionPaused: Boolean) {
        this.tabInteractionPaused = isInteractionPaused
    }

    /**
     * The navigation loads on the io scheduler and is delivered on viewScheduler.
     * distinctUntilChanged drops an emission equal to the previous one. destroy disposes the
     * subscription.
     */
    open fun initialize(viewScheduler: Scheduler) {
        disposable.add(interactor.getNavigation()
            .subscribeOn(Schedulers.io())
            .observeOn(viewScheduler)
            .distinctUntilChanged()
            .subscribe(::onNavigationLoaded))
    }

    fun onBackPressed(): Boolean = when {
        navigation == null -> false
        // On a non-default tab, back selects the default tab and consumes the press. On the
        // default tab, or before loading, the press is left to the caller.
        !isOnInitialNavigationItem() -> {
            navigateTo(navigation!!.defaultNavigationItem, backAction = false)
            true
        }
        else -> false
    }

    open fun onBottomNavigationBarVisibilityChanged(
        isVisible: Boolean,
        animated: Boolean,
        pauseWhenHiding: Boolean
    ) {
        if (isVisible) {
            setTabInteractionPaused(false)
            view.showBar(animated)
        } else {
            // Hiding pauses tab interaction only when pauseWhenHiding is true; showing always
            // resumes it.
            setTabInteractionPaused(pauseWhenHiding)
            view.hideBar(animated)
        }
    }

    open fun onNavigationItemSelected(itemId: String, position: Int, isReselected: Boolean) {
        if (!tabInteractionPaused) {
            view.notifyItemSelected(position, itemId, isReselected)
        }
    }

    open fun onNavigationLoaded(navigation: Navigation) {
        this.navigation = navigation
        val titleState = navigation.titleState
        view.setNavigationItemsTitleState(titleState)

        // currentItemId may be a tab restored or chosen before loading. If no loaded item has that
        // id, the default item is used.
        val initialNavigationItem = getNavigationItem(currentItemId) ?: navigation.defaultNavigationItem
        currentItemId = initialNavigationItem.id
        view.setNavigationItems(navigation.navigationItems)

        // Only the first load navigates. Later emissions replace the items but keep the current
        // selection.
        if (selectedNavigationItem == null) {
            navigateTo(initialNavigationItem)
        }
    }

    fun setRestoreTab(tab: String?) {
        tab?.let { currentItemId = it }
    }

    /**
     * Before loading, the id is stored as the tab to restore. After loading, an id that matches no
     * item is ignored.
     */
    fun onNavigationItemSelected(itemId: String) {
        if (navigation == null) {
            currentItemId = itemId
            return
        } else {
            navigation!!.navigationItems.forEachIndexed { index, item ->
                if (item.id == itemId) {
                    onNavigationItemSelected(index)
                    return
                }
            }
        }
    }

    /**
     * Out-of-range indexes return false without changing the selection. This covers -1, which
     * indexOf gives for an unknown menu item.
     */
    open fun onNavigationItemSelected(index: Int): Boolean {
        if (navigation == null ||
            tabInteractionPaused ||
            index < 0 ||
            index >= navigation!!.navigationItems.size
        ) {
            return false
        }
        val item = navigation!!.navigationItems[index]
        navigateTo(item, backAction = true)
        return true
    }
}
