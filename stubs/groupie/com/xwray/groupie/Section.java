// Replacement of the Groupie library (com.xwray.groupie), written for this project from its callers.
package com.xwray.groupie;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListUpdateCallback;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * A group of child groups with an optional header and footer: its rows are the header's, then the
 * children's, then the footer's. With hideWhenEmpty, header and footer show only while the children
 * have rows. Every change is reported to the observers (the adapter or a parent section) at the
 * positions of this section's rows.
 */
public class Section implements Group, GroupDataObserver {

    private final List<GroupDataObserver> observers = new ArrayList<>();
    private final List<Group> children = new ArrayList<>();
    @Nullable
    private Group header;
    @Nullable
    private Group footer;
    private boolean hideWhenEmpty = false;

    public Section() {
    }

    public Section(@Nullable Group header) {
        this(header, new ArrayList<Group>());
    }

    public Section(@NonNull Collection<? extends Group> children) {
        this(null, children);
    }

    public Section(@Nullable Group header, @NonNull Collection<? extends Group> children) {
        this.header = header;
        if (header != null) {
            header.registerGroupDataObserver(this);
        }
        addAll(children);
    }

    // ----- the rows

    private int childrenItemCount() {
        return GroupAdapter.flattenCount(children);
    }

    /** Header and footer are hidden while the section hides when empty and its children have no rows. */
    private boolean isHidden() {
        return hideWhenEmpty && childrenItemCount() == 0;
    }

    private int headerItemCount() {
        return header == null || isHidden() ? 0 : header.getItemCount();
    }

    private int footerItemCount() {
        return footer == null || isHidden() ? 0 : footer.getItemCount();
    }

    /** The visible groups in row order. */
    private List<Group> visibleGroups() {
        List<Group> visible = new ArrayList<>(children.size() + 2);
        if (headerItemCount() > 0) {
            visible.add(header);
        }
        visible.addAll(children);
        if (footerItemCount() > 0) {
            visible.add(footer);
        }
        return visible;
    }

    @Override
    public int getItemCount() {
        return headerItemCount() + childrenItemCount() + footerItemCount();
    }

    @NonNull
    @Override
    public Item getItem(int position) {
        int count = 0;
        for (Group group : visibleGroups()) {
            int size = group.getItemCount();
            if (position < count + size) {
                return group.getItem(position - count);
            }
            count += size;
        }
        throw new IndexOutOfBoundsException("Wanted item at " + position + " but there are only " + count + " items");
    }

    @Override
    public int getPosition(@NonNull Item item) {
        int count = 0;
        for (Group group : visibleGroups()) {
            int position = group.getPosition(item);
            if (position >= 0) {
                return count + position;
            }
            count += group.getItemCount();
        }
        return -1;
    }

    /** Position of the first row of a group of this section (header, child or footer), or -1. */
    private int getPosition(@NonNull Group group) {
        int count = 0;
        for (Group visible : visibleGroups()) {
            if (visible == group) {
                return count;
            }
            count += visible.getItemCount();
        }
        return -1;
    }

    /** A copy of the children in order: callers may reorder it and pass it back to update. */
    @NonNull
    public List<Group> getGroups() {
        return new ArrayList<>(children);
    }

    public int getGroupCount() {
        return children.size();
    }

    @NonNull
    public Group getGroup(int index) {
        return children.get(index);
    }

    // ----- header and footer

    public void setHeader(@NonNull Group header) {
        removeHeader();
        this.header = header;
        header.registerGroupDataObserver(this);
        int count = headerItemCount();
        if (count > 0) {
            notifyItemRangeInserted(0, count);
        }
    }

    public void removeHeader() {
        if (header == null) {
            return;
        }
        int count = headerItemCount();
        header.unregisterGroupDataObserver(this);
        header = null;
        if (count > 0) {
            notifyItemRangeRemoved(0, count);
        }
    }

    public void setFooter(@NonNull Group footer) {
        removeFooter();
        this.footer = footer;
        footer.registerGroupDataObserver(this);
        int count = footerItemCount();
        if (count > 0) {
            notifyItemRangeInserted(headerItemCount() + childrenItemCount(), count);
        }
    }

    public void removeFooter() {
        if (footer == null) {
            return;
        }
        int count = footerItemCount();
        int start = headerItemCount() + childrenItemCount();
        footer.unregisterGroupDataObserver(this);
        footer = null;
        if (count > 0) {
            notifyItemRangeRemoved(start, count);
        }
    }

    public void setHideWhenEmpty(boolean hide) {
        if (hideWhenEmpty == hide) {
            return;
        }
        int oldCount = getItemCount();
        hideWhenEmpty = hide;
        // Only the header and footer come or go, and only while the children have no rows.
        if (childrenItemCount() == 0) {
            int newCount = getItemCount();
            if (oldCount > 0) {
                notifyItemRangeRemoved(0, oldCount);
            }
            if (newCount > 0) {
                notifyItemRangeInserted(0, newCount);
            }
        }
    }

    // ----- the children

    public void add(@NonNull Group group) {
        add(children.size(), group);
    }

    public void add(int index, @NonNull Group group) {
        List<Group> one = new ArrayList<>(1);
        one.add(group);
        addAll(index, one);
    }

    public void addAll(@NonNull Collection<? extends Group> groups) {
        addAll(children.size(), groups);
    }

    public void addAll(int index, @NonNull Collection<? extends Group> groups) {
        if (groups.isEmpty()) {
            return;
        }
        boolean wasHidden = isHidden();
        int start = headerItemCount() + GroupAdapter.flattenCount(children.subList(0, index));
        for (Group group : groups) {
            group.registerGroupDataObserver(this);
        }
        children.addAll(index, groups);
        int added = GroupAdapter.flattenCount(groups);
        if (wasHidden && !isHidden()) {
            notifyItemRangeInserted(0, getItemCount());
        } else if (added > 0) {
            notifyItemRangeInserted(start, added);
        }
    }

    public void remove(@NonNull Group group) {
        int index = GroupAdapter.indexOfIdentity(children, group);
        if (index < 0) {
            return;
        }
        int oldCount = getItemCount();
        int start = headerItemCount() + GroupAdapter.flattenCount(children.subList(0, index));
        int removed = group.getItemCount();
        children.remove(index);
        group.unregisterGroupDataObserver(this);
        if (isHidden() && oldCount > 0 && getItemCount() == 0) {
            notifyItemRangeRemoved(0, oldCount);
        } else if (removed > 0) {
            notifyItemRangeRemoved(start, removed);
        }
    }

    public void removeAll(@NonNull Collection<? extends Group> groups) {
        for (Group group : new ArrayList<>(groups)) {
            remove(group);
        }
    }

    /** Removes all children; header and footer stay (unless the section hides when empty). */
    public void clear() {
        removeAll(new ArrayList<>(children));
    }

    /** Replaces the children by newGroups, notifying only the rows that differ (see Item.isSameAs). */
    public void update(@NonNull Collection<? extends Group> newGroups) {
        update(newGroups, true);
    }

    public void update(@NonNull Collection<? extends Group> newGroups, boolean detectMoves) {
        List<Item> oldItems = GroupAdapter.flatten(children);
        List<Item> newItems = GroupAdapter.flatten(newGroups);
        DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new GroupAdapter.ItemDiffCallback(oldItems, newItems), detectMoves);
        boolean wasHidden = isHidden();
        int oldCount = getItemCount();
        for (Group group : children) {
            group.unregisterGroupDataObserver(this);
        }
        children.clear();
        children.addAll(newGroups);
        for (Group group : newGroups) {
            group.registerGroupDataObserver(this);
        }
        if (wasHidden != isHidden()) {
            // The header and footer come or go with the rows: the whole section is replaced.
            if (oldCount > 0) {
                notifyItemRangeRemoved(0, oldCount);
            }
            int newCount = getItemCount();
            if (newCount > 0) {
                notifyItemRangeInserted(0, newCount);
            }
        } else {
            final int offset = headerItemCount();
            diffResult.dispatchUpdatesTo(new ListUpdateCallback() {
                @Override
                public void onInserted(int position, int count) {
                    notifyItemRangeInserted(offset + position, count);
                }

                @Override
                public void onRemoved(int position, int count) {
                    notifyItemRangeRemoved(offset + position, count);
                }

                @Override
                public void onMoved(int fromPosition, int toPosition) {
                    notifyItemMoved(offset + fromPosition, offset + toPosition);
                }

                @Override
                public void onChanged(int position, int count, @Nullable Object payload) {
                    notifyItemRangeChanged(offset + position, count, payload);
                }
            });
        }
    }

    // ----- observers

    @Override
    public void registerGroupDataObserver(@NonNull GroupDataObserver groupDataObserver) {
        if (!observers.contains(groupDataObserver)) {
            observers.add(groupDataObserver);
        }
    }

    @Override
    public void unregisterGroupDataObserver(@NonNull GroupDataObserver groupDataObserver) {
        observers.remove(groupDataObserver);
    }

    public void notifyChanged() {
        for (GroupDataObserver observer : new ArrayList<>(observers)) {
            observer.onChanged(this);
        }
    }

    public void notifyItemRangeInserted(int positionStart, int itemCount) {
        for (GroupDataObserver observer : new ArrayList<>(observers)) {
            observer.onItemRangeInserted(this, positionStart, itemCount);
        }
    }

    public void notifyItemRangeRemoved(int positionStart, int itemCount) {
        for (GroupDataObserver observer : new ArrayList<>(observers)) {
            observer.onItemRangeRemoved(this, positionStart, itemCount);
        }
    }

    public void notifyItemRangeChanged(int positionStart, int itemCount) {
        for (GroupDataObserver observer : new ArrayList<>(observers)) {
            observer.onItemRangeChanged(this, positionStart, itemCount);
        }
    }

    public void notifyItemRangeChanged(int positionStart, int itemCount, @Nullable Object payload) {
        for (GroupDataObserver observer : new ArrayList<>(observers)) {
            observer.onItemRangeChanged(this, positionStart, itemCount, payload);
        }
    }

    public void notifyItemChanged(int position) {
        notifyItemRangeChanged(position, 1);
    }

    public void notifyItemChanged(int position, @Nullable Object payload) {
        notifyItemRangeChanged(position, 1, payload);
    }

    public void notifyItemMoved(int fromPosition, int toPosition) {
        for (GroupDataObserver observer : new ArrayList<>(observers)) {
            observer.onItemMoved(this, fromPosition, toPosition);
        }
    }

    // Changes reported by the header, children and footer, at positions inside the reporting group.
    // A child whose rows come or go can show or hide the header and footer (hideWhenEmpty).

    @Override
    public void onChanged(@NonNull Group group) {
        int start = getPosition(group);
        if (start >= 0) {
            notifyItemRangeChanged(start, group.getItemCount());
        }
    }

    @Override
    public void onItemInserted(@NonNull Group group, int position) {
        onItemRangeInserted(group, position, 1);
    }

    @Override
    public void onItemChanged(@NonNull Group group, int position) {
        int start = getPosition(group);
        if (start >= 0) {
            notifyItemChanged(start + position);
        }
    }

    @Override
    public void onItemChanged(@NonNull Group group, int position, @Nullable Object payload) {
        int start = getPosition(group);
        if (start >= 0) {
            notifyItemChanged(start + position, payload);
        }
    }

    @Override
    public void onItemRemoved(@NonNull Group group, int position) {
        onItemRangeRemoved(group, position, 1);
    }

    @Override
    public void onItemRangeChanged(@NonNull Group group, int positionStart, int itemCount) {
        int start = getPosition(group);
        if (start >= 0) {
            notifyItemRangeChanged(start + positionStart, itemCount);
        }
    }

    @Override
    public void onItemRangeChanged(@NonNull Group group, int positionStart, int itemCount, @Nullable Object payload) {
        int start = getPosition(group);
        if (start >= 0) {
            notifyItemRangeChanged(start + positionStart, itemCount, payload);
        }
    }

    @Override
    public void onItemRangeInserted(@NonNull Group group, int positionStart, int itemCount) {
        if (hideWhenEmpty && GroupAdapter.indexOfIdentity(children, group) >= 0 && childrenItemCount() == itemCount) {
            // The children had no rows before: header and footer appear with them.
            notifyItemRangeInserted(0, getItemCount());
            return;
        }
        int start = getPosition(group);
        if (start >= 0) {
            notifyItemRangeInserted(start + positionStart, itemCount);
        }
    }

    @Override
    public void onItemRangeRemoved(@NonNull Group group, int positionStart, int itemCount) {
        if (hideWhenEmpty && GroupAdapter.indexOfIdentity(children, group) >= 0 && childrenItemCount() == 0) {
            // The last rows of the children went: header and footer go with them.
            int headerCount = header == null ? 0 : header.getItemCount();
            int footerCount = footer == null ? 0 : footer.getItemCount();
            notifyItemRangeRemoved(0, headerCount + itemCount + footerCount);
            return;
        }
        int start = getPosition(group);
        if (start >= 0) {
            notifyItemRangeRemoved(start + positionStart, itemCount);
        }
    }

    @Override
    public void onItemMoved(@NonNull Group group, int fromPosition, int toPosition) {
        int start = getPosition(group);
        if (start >= 0) {
            notifyItemMoved(start + fromPosition, start + toPosition);
        }
    }
}
