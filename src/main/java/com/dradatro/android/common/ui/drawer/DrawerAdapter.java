/*
 * List adapter for drawer entries that passes each row to its item's createView and tracks the
 * selected row. It also computes how far down the list a given position starts, using fixed
 * heights for items and dividers.
 */
package com.dradatro.android.common.ui.drawer;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.dradatro.android.common.R;

public class DrawerAdapter extends ArrayAdapter<DrawerItem> {
    private final Context context;
    private final float dividerHeight;
    private final float itemHeight;
    /**
     * -1 means no row is selected. SimpleDrawerItem.createView compares it with each row's
     * position.
     */
    int selectedPosition = -1;

    public DrawerAdapter(Context context) {
        super(context, 0);
        this.context = context;
        this.itemHeight = context.getResources().getDimension(R.dimen.drawer_item_height);
        // 17dp in pixels, e.g. 34px at density 2.
        this.dividerHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 17.0f, context.getResources().getDisplayMetrics());
    }

    @Override
    public int getItemViewType(int position) {
        // The types are 2 for a divider, 0 for a visible simple item and 1 for a hidden simple
        // item. Every non-divider item must be a SimpleDrawerItem for the cast.
        DrawerItem item = getItem(position);
        if (item instanceof DividerDrawerItem) {
            return 2;
        }
        if (((SimpleDrawerItem) item).isVisible()) {
            return 0;
        }
        return 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getItem(position).createView(this.context, position, convertView, parent, this);
    }

    @Override
    public int getViewTypeCount() {
        return 3;
    }

    @Override
    public boolean isEnabled(int position) {
        if (getItem(position) instanceof DividerDrawerItem) {
            return false;
        }
        return true;
    }

    /**
     * Sums the heights of the rows before position and adds the height of views[0]. For position 3
     * over a visible item, a divider and another visible item, the result is 2*itemHeight +
     * dividerHeight + the height of views[0]. Hidden items add nothing, and at least one view must
     * be passed.
     */
    public final float computeOffset(int position, View... views) {
        if (position < 0) {
            return 0.0f;
        }
        int itemCount = 0;
        int dividerCount = 0;
        for (int i = Math.max(-1, 0); i <= position - 1; i++) {
            if (getItemViewType(i) == 0) {
                itemCount++;
            } else if (getItemViewType(i) == 2) {
                dividerCount++;
            }
        }
        float viewsHeight = 0.0f;
        for (int viewIndex = 0; viewIndex <= 0; viewIndex++) {
            viewsHeight += (float) views[viewIndex].getHeight();
        }
        return (((float) itemCount) * this.itemHeight) + (((float) dividerCount) * this.dividerHeight) + viewsHeight;
    }
}
