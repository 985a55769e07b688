/*
 * View binding for a followers row: it keeps an RtCompactView as the root and a UserProfileCell,
 * both fixed at construction, and getRoot returns that root view.
 */
package com.dradatro.android.results.lite.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

import com.dradatro.android.ui.components.layout.compactview.RtCompactView;
import com.dradatro.android.userprofile.features.cell.UserProfileCell;

public final class MoreTabFollowersItemBinding implements ViewBinding {

    public final RtCompactView rootView;

    public final UserProfileCell userProfileCell;

    public MoreTabFollowersItemBinding(RtCompactView rootView, RtCompactView compactView, UserProfileCell userProfileCell) {
        this.rootView = rootView;
        this.userProfileCell = userProfileCell;
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }
}
