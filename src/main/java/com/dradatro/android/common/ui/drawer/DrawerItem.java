/*
 * Contract for a navigation drawer entry: how it draws its row, which fragment or activity it
 * opens, and its order, hidden, promoted, badge and notification-count values.
 */
package com.dradatro.android.common.ui.drawer;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;

import com.dradatro.android.common.ui.activities.base.DradatroBaseFragmentActivity;

public interface DrawerItem {
    View createView(Context context, int position, View convertView, ViewGroup parent, DrawerAdapter adapter);

    Fragment createFragment(Context context);

    String getFragmentClassName();

    int getNotificationCount();

    int getOrder();

    boolean isHidden();

    boolean isNewBadge();

    boolean isPromoted();

    boolean navigate(DradatroBaseFragmentActivity activity);
}
