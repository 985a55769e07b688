/*
 * Click listener that holds a UserProfileCellData and, on every click, calls that data's action,
 * ignoring which view was clicked.
 */
package com.dradatro.android.userprofile.cell;

import android.view.View;

public final class UserProfileCell$updateData$1 implements View.OnClickListener {
    public final UserProfileCellData $data;

    public UserProfileCell$updateData$1(UserProfileCellData userProfileCellData) {
        this.$data = userProfileCellData;
    }

    @Override
    public final void onClick(View view) {
        this.$data.action.invoke();
    }
}
