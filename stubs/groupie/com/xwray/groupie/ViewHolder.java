// Replacement of the Groupie library (com.xwray.groupie), written for this project from its callers.
package com.xwray.groupie;

import android.view.View;

import androidx.annotation.NonNull;

/** The view holder under its older name, which some callers still use. */
public class ViewHolder extends GroupieViewHolder {

    public ViewHolder(@NonNull View rootView) {
        super(rootView);
    }
}
