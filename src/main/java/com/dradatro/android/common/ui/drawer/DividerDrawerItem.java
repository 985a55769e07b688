/*
 * Drawer entry that renders only a separator. It has no fragment, no badge and no count, and its
 * order is zero. DrawerAdapter gives it view type 2 and disables it.
 */
package com.dradatro.android.common.ui.drawer;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dradatro.android.common.R;
import com.dradatro.android.common.ui.activities.base.DradatroBaseFragmentActivity;

public class DividerDrawerItem implements DrawerItem {
    @Override
    public final int getOrder() {
        return 0;
    }

    @Override
    public final boolean isPromoted() {
        return false;
    }

    @Override
    public final Fragment createFragment(Context context) {
        return null;
    }

    @Override
    public final boolean isHidden() {
        return false;
    }

    @Override
    public final int getNotificationCount() {
        return 0;
    }

    @Override
    public final boolean navigate(DradatroBaseFragmentActivity activity) {
        // Returns true without doing anything, so callers see the tap as handled.
        return true;
    }

    @Override
    public final View createView(Context context, int position, View convertView, ViewGroup parent, DrawerAdapter adapter) {
        // A passed convertView is reused as is. DrawerAdapter's own view type for dividers means
        // it was created as a divider row.
        if (convertView == null) {
            return LayoutInflater.from(context).inflate(R.layout.list_item_drawer_divider, null);
        }
        return convertView;
    }

    @Override
    public final String getFragmentClassName() {
        return null;
    }

    @Override
    public final boolean isNewBadge() {
        return false;
    }
}
