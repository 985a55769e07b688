/*
 * Fragment that lists inbox items passed in its arguments, with swipe actions on each row. The
 * items all go into an unlimited pinned section next to empty high-priority and default sections,
 * ordered by ViewMoreSectionsForPinnedComparator. A left swipe deletes with an undo snackbar. Any
 * other direction lets SectionResolver move the item and report the pin change to the view model.
 * When stopped, it posts an empty result so the host can react.
 */
package com.dradatro.android.notificationinbox.presentation

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.dradatro.android.kotlinfunctions.viewBinding
import com.dradatro.android.notificationinbox.databinding.FragmentViewMoreBinding
import com.dradatro.android.notificationinbox.domain.model.TagAction
import com.dradatro.android.notificationinbox.domain.model.InboxItem
import com.dradatro.android.notificationinbox.domain.usecase.ViewMoreSectionsForPinnedComparator
import com.dradatro.android.notificationinbox.inbox.NotificationInboxActivity
import com.dradatro.android.notificationinbox.presentation.list.group.CommonItem
import com.dradatro.android.notificationinbox.presentation.list.listutil.SwipeForAction
import com.dradatro.android.notificationinbox.presentation.list.section.UISection
import com.dradatro.android.results.lite.R

class ViewMoreFragment : BaseInboxFragment(R.layout.fragment_view_more) {
    val binding by viewBinding(FragmentViewMoreBinding::bind)

    override fun setupContent() {

        binding.inboxList.adapter = adapter
        // Animates the removals and re-insertions triggered by swipes and undo.
        binding.inboxList.itemAnimator = DefaultItemAnimator()

        val swipe = object : SwipeForAction() {
            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
                val groupItem = adapter.getItem(viewHolder.adapterPosition)
                // Only CommonItem rows get swipe handling; other rows are left untouched.
                if (groupItem is CommonItem<*>) {
                    val section = adapter.getGroup(groupItem) as UISection
                    // The position is read before removeItem, so undo can scroll back to where the
                    // item was.
                    val position = section.getPosition(groupItem)
                    section.removeItem(groupItem)

                    when (direction) {
                        // Delete path: tag ADD, identifier recorded in deletedIdentifiers, then a
                        // snackbar whose UndoSwipeListener reverts all three.
                        ItemTouchHelper.LEFT -> {
                            viewModel.updateDeleteItemTag(TagAction.ADD, groupItem.item.identifier)
                            viewModel.deletedIdentifiers.add(groupItem.item.identifier)
                            showUndoSnackbar(binding.root,
                                UndoSwipeListener(
                                    this@ViewMoreFragment,
                                    groupItem,
                                    section,
                                    binding.inboxList,
                                    position
                                )
                            ).show()
                        }
                        else -> SectionResolver.moveItemToSection(
                            section,
                            groupItem,
                            adapter,
                            object : SectionResolver.RightSwipeAction {
                                // SectionResolver chooses the target section and the tag action;
                                // that action is only forwarded to pinItem.
                                override fun onTagChanged(tagAction: TagAction, item: CommonItem<*>) {
                                    viewModel.pinItem(tagAction, item)
                                }
                            })
                    }
                }
            }
        }

        ItemTouchHelper(swipe).attachToRecyclerView(binding.inboxList)



        // The activity must be a NotificationInboxActivity, otherwise the cast throws; the title
        // comes from the string resource id stored under TITLE_TAG.
        arguments?.let {
            val titleRes = it.getInt("TITLE_TAG")
            val title = requireActivity() as NotificationInboxActivity
            title.setCenteredTitle(
                getString(titleRes)
            )
        }

        val toMoreArray = arguments?.let {
            // On API 34 and later the class-typed getParcelableArray is used; older versions use
            // the untyped overload.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                it.getParcelableArray("VIEW_MORE_TAG", Parcelable::class.java)
            } else {
                it.getParcelableArray("VIEW_MORE_TAG")
            }
        }

        // convert type to usable 'List'
        val viewMore = toMoreArray?.toList()

            viewMore?.let {
                // filterIsInstance drops any parcelable that is not an InboxItem. Every remaining
                // item goes into the pinned section, with hasLimit false.
                val pinnedCollapse = UISection.Pinned(items = it.filterIsInstance<InboxItem>().toMutableList(), icon = R.drawable.ic_training_inbox, hasLimit = false)
                val highPriorityCollapse =
                    UISection.HighPriority(items = mutableListOf(), icon = R.drawable.ic_training_inbox)
                val defaultCollapse = UISection.Default(false, items = mutableListOf(), icon = R.drawable.ic_training_inbox)

                val sections = mutableListOf(pinnedCollapse, highPriorityCollapse, defaultCollapse)
                // Section order comes from the comparator, not from list order.
                val sortedSections = sections.sortedWith(ViewMoreSectionsForPinnedComparator())
                adapter.update(sortedSections)
            }

    }

    override fun onStop() {
        super.onStop()
        // Every stop posts an empty Bundle under InboxKeyTag to the activity's fragment manager,
        // notifying any listener registered for that key.
        requireActivity().supportFragmentManager.setFragmentResult(
            "InboxKeyTag", Bundle()
        )
    }

    companion object
}
