/*
 * Models one inbox section as a Groupie Section. Its InboxItem list passes through
 * SortFilter.filter, is mapped to welcome, read or unread rows, is optionally capped at maxSize,
 * and may get a header. Only enabled sections build rows and a header. addItem and removeItem
 * change the backing list, adjust the header, then rebuild all rows. Default, HighPriority and
 * Pinned fix the id and defaults. Only Pinned can limit rows and show a view-more header.
 */
package com.dradatro.android.notificationinbox.presentation.list.section

import androidx.annotation.CallSuper
import androidx.annotation.Keep
import androidx.annotation.StringRes
import com.dradatro.android.notificationinbox.data.filter.SortFilter
import com.dradatro.android.notificationinbox.domain.model.InboxItem
import com.dradatro.android.notificationinbox.domain.model.InboxMessageType
import com.dradatro.android.notificationinbox.domain.model.TagType
import com.dradatro.android.notificationinbox.presentation.list.group.CommonItem
import com.dradatro.android.notificationinbox.presentation.list.group.InboxItemBuilder
import com.dradatro.android.notificationinbox.presentation.list.group.WelcomeItem
import com.dradatro.android.results.lite.R
import com.xwray.groupie.Item
import com.xwray.groupie.Section

@Keep
@Suppress("LongParameterList")
sealed class UISection(
    showHeader: Boolean,
    val hasLimit: Boolean,
    val header: Int,
    val items: MutableList<InboxItem>,
    private val icon: Int,
    private val listener: ((MutableList<InboxItem>, Int) -> Unit)? = null,
    val isEnabled: Boolean,
    val disableHeader: Boolean = false,
    val maxSize: Int
) : Section() {

    var hasHeader: Boolean = false

    /**
     * This runs inside the superclass constructor, so overrides called from here must not read
     * subclass properties.
     */
    init {
        if (isEnabled) {
            createItemGroups(items)
            if (showHeader && items.size > 0) {
                constructSectionHeader()
            }
        }
    }

    private fun constructSectionHeader() {
        if (shouldShowMoreTextBeVisible()) {
            setHeader(
                SectionViewMoreHeaderItem(
                    header,
                    id.toLong(),
                    this::viewMoreAction
                )
            )
        } else {
            setHeader(SectionHeaderItem(header, id.toLong()))
        }
    }

    open fun shouldShowMoreTextBeVisible() = false

    open fun viewMoreAction() {
        // Passes the whole backing list, not just the shown rows, together with getViewMoreHeader.
        // Without a listener a click does nothing.
        listener?.invoke(items, getViewMoreHeader())
    }

    @StringRes
    open fun getViewMoreHeader() = -1

    /**
     * Subclasses override this with getters that return constants, which keeps it valid when read
     * during base construction.
     */
    abstract val id: Int

    private fun createItemGroups(inboxItems: MutableList<InboxItem>) {
        val list = SortFilter.filter(inboxItems)

        // Builds size() rows from the filtered list. With hasLimit, maxSize 2 and five items, only
        // the first two filtered items become rows.
        val uiItems = mutableListOf<Item<*>>()
        (0 until size())
            .forEach { i ->
                val item = list[i]
                // A welcome message takes precedence over the other checks. Otherwise an action
                // button selects the with-button builders, and the OPENED tag selects read over
                // unread.
                val uiItem = when {
                    item.inboxMessageType == InboxMessageType.WELCOME -> WelcomeItem(icon)
                    item.actionButtonModel != null ->
                        if (TagType.OPENED in item.tags) {
                            InboxItemBuilder.readItemWithButton(icon, item)
                        } else {
                            InboxItemBuilder.unReadItemWithButton(icon, item)
                        }
                    else -> if (TagType.OPENED in item.tags)
                        InboxItemBuilder.readItem(icon, item)
                    else
                        InboxItemBuilder.unReadItem(icon, item)
                }
                uiItems.add(uiItem)
            }
        update(uiItems)
    }

    private fun removeShowMore() {
        // Rebuilds the header once a limited section is back at or under its limit. For example,
        // Pinned dropping from 3 items to 2 swaps the view-more header for a plain one.
        setSectionHeader((hasLimit && items.size <= maxSize))
    }

    /**
     * Unlimited sections have maxSize -1, so hasLimit must stay false for them or the range would
     * be empty and no rows would be built.
     */
    private fun size() = if (hasLimit) minOf(items.size, maxSize) else items.size

    open fun setSectionHeader(shouldShowHeader: Boolean) {
        if (shouldShowHeader) {
            constructSectionHeader()
        }
    }

    fun addItem(item: CommonItem<*>) {
        // Disabled sections ignore additions, matching the constructor, which builds nothing for
        // them.
        if (!isEnabled) return
        items.add(item.item)
        // itemCount still reflects the rows before this addition. A header is set if the section
        // was empty or now exceeds its limit, unless disableHeader is set.
        setSectionHeader((itemCount < 1 || shouldShowMoreTextBeVisible()) && !disableHeader)
        createItemGroups(items)
    }

    @CallSuper
    open fun removeItem(item: CommonItem<*>) {
        items.remove(item.item)
        // Drops the row group directly. An emptied section also loses its header.
        remove(item)
        if (items.isEmpty()) {
            removeHeader()
        } else {
            removeShowMore()
        }
        createItemGroups(items)
    }

    class Default(
        header: Boolean,
        @StringRes header_res: Int = R.string.inbox_normal_message_section_title,
        items: MutableList<InboxItem>,
        icon: Int,
        enabled: Boolean = true
    ) : UISection(
        header,
        isEnabled = enabled,
        items = items,
        icon = icon,
        header = header_res,
        hasLimit = false,
        maxSize = -1
    ) {

        /**
         * Starts from the constructor flag. Only a setSectionHeader call with true sets it, and
         * removeHeader clears it.
         */
        internal var headerShown: Boolean = header

        override fun setSectionHeader(shouldShowHeader: Boolean) {
            super.setSectionHeader(shouldShowHeader)
            if (shouldShowHeader) {
                this.headerShown = shouldShowHeader
            }
        }

        override fun removeHeader() {
            super.removeHeader()
            headerShown = false
        }

        constructor() : this(false, items = mutableListOf(), icon = 0)

        override val id get() = normalSectionId
    }

    class HighPriority(
        header: Boolean = true,
        @StringRes header_res: Int = R.string.inbox_high_priority_section_title,
        items: MutableList<InboxItem>,
        icon: Int,
        enabled: Boolean = true
    ) : UISection(
        header,
        isEnabled = enabled,
        items = items,
        icon = icon,
        header = header_res,
        hasLimit = false,
        maxSize = -1
    ) {
        override val id get() = highPrioritySectionId
    }

    class Pinned(
        header: Boolean = true,
        @StringRes header_res: Int = R.string.pinned_section_title,
        items: MutableList<InboxItem>,
        icon: Int,
        hasLimit: Boolean = true,
        enabled: Boolean = true,
        disableHeader: Boolean = false,
        listener: ((MutableList<InboxItem>, Int) -> Unit)? = null
    ) : UISection(
        showHeader = header,
        hasLimit = hasLimit,
        header = header_res,
        items = items,
        icon = icon,
        listener = listener,
        isEnabled = enabled,
        disableHeader = disableHeader,
        maxSize = pinnedDefaultMaxSize

    ) {
        override val id get() = pinnedSectionId
        private val viewMoreTitleRes = R.string.pinned_screen_title
        override fun getViewMoreHeader() = viewMoreTitleRes

        override fun shouldShowMoreTextBeVisible(): Boolean {
            // With the default limit of 2, three or more items turn on the view-more header.
            return hasLimit && (items.size > maxSize)
        }
    }
}
