/*
 * A profile list item that shows the basic info card. On bind it looks up the card view inside the
 * item's view, caches it by id, and passes the profile data to it. The error argument is ignored.
 */
package com.dradatro.android.userprofile.items.basic.view.items;

import android.view.View;

import com.dradatro.android.userprofile.R$id;
import com.dradatro.android.userprofile.R$layout;
import com.dradatro.android.userprofile.data.ProfileData;
import com.dradatro.android.userprofile.items.ProfileItem;
import com.dradatro.android.userprofile.items.basic.view.BasicInfoView;

import java.util.HashMap;

import kotlinx.android.extensions.LayoutContainer;

public final class BasicInfoItem
        extends ProfileItem
        implements LayoutContainer {
    /**
     * Created lazily on the first bind and keyed by view id.
     */
    public HashMap viewCache;

    @Override
    public View getContainerView() {
        return getView();
    }

    public BasicInfoItem() {
        super(R$layout.view_profile_header_item, null, 2);
    }

    @Override
    public void bindData(ProfileData user, String error) {
        int key = R$id.basicInfoCard;
        // Views are looked up once and cached by id
        if (viewCache == null) {
            viewCache = new HashMap();
        }
        View view = (View) viewCache.get(key);
        // A cache miss triggers one findViewById, and the result is stored, so later binds skip
        // the lookup. This only works once the item has a view; with no view, view stays null and
        // the cast call below fails.
        if (view == null) {
            View element = getView();
            if (element == null) {
                view = null;}
            else {
                view = element.findViewById(key);
                viewCache.put(key, view);
            }
        }

        ((BasicInfoView) view).bindData(user);
    }
}
