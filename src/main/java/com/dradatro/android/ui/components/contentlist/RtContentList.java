package com.dradatro.android.ui.components.contentlist;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dradatro.android.results.lite.R;
import com.dradatro.android.ui.components.contentlist.listitems.BulletListItem;
import com.dradatro.android.ui.components.contentlist.listitems.IconListItem;
import com.xwray.groupie.GroupAdapter;

import java.util.Collection;
import java.util.List;

/**
 * Currently, this ContentList supports 3 types:
 * - numbers
 * - bullets
 * - icons
 *
 * that are implemented as Groupie implementation of a RecyclerView
 */
public class RtContentList extends RecyclerView {

    public GroupAdapter adapter;

    /**
     * Passes 0 as the default style. The adapter is created in the constructor, so the public
     * adapter can be used right after construction.
     */
    public RtContentList(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RtContentList(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, 0);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());

        // Declares that adapter changes never change the list's own size, so RecyclerView can skip
        // a full relayout on item updates.
        setHasFixedSize(true);
        setLayoutManager(layoutManager);
        adapter = new GroupAdapter<>();
        setAdapter(adapter);
    }

    /**
     * Assumes the decoration at index 0 is the spacing one. Any other decoration added first would
     * be removed here.
     */
    private void setVerticalSpacingBetweenItems(int dimen){
        // there can only ever be one decorator that sets spacing
        if (getItemDecorationCount()>0) {
            removeItemDecorationAt(0);
        }
        addItemDecoration(new VerticalDividerSpacing(getResources().getDimensionPixelSize(dimen)));
    }

    /**
     * set a list of IconListItems
     * @param items items to be shown in the list
     */
    public void setIconList(List<IconListItem> items) {
        // Leaves decorations untouched, so spacing set by an earlier numeric or bullet list still
        // applies.
        adapter.clear();
        adapter.addAll(items);
        // Offsets are recomputed, so the item that used to be last does not keep stale bottom
        // spacing.
        invalidateItemDecorations();
    }

    /**
     * set a NumericList as a sequence of numbered items
     * @param items items to be shown in the list
     */
    public void setNumericList(List<Object> items){
        adapter.clear();
        setVerticalSpacingBetweenItems(R.dimen.adidas_spacing_150);
        adapter.addAll((Collection) items);
        invalidateItemDecorations();
    }

    /**
     * Bullet lists consist of items that are split from another by adidas_spacing_150 kind of space
     * @param items bullet items to be shown in the list
     */
    public void setBulletList(List<BulletListItem> items){
        adapter.clear();
        setVerticalSpacingBetweenItems(R.dimen.adidas_spacing_150);
        adapter.addAll(items);
        invalidateItemDecorations();
    }
}
