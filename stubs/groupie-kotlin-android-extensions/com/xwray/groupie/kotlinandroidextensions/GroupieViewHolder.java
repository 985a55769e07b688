// Replacement of the Groupie kotlin-android-extensions extension (com.xwray.groupie.kotlinandroidextensions), written for this project from its callers.
package com.xwray.groupie.kotlinandroidextensions;

import android.view.View;

import androidx.annotation.NonNull;

/** The view holder of an Item of this package (ViewHolder under its newer name). */
public class GroupieViewHolder extends ViewHolder {

    public GroupieViewHolder(@NonNull View containerView) {
        super(containerView);
    }
}
