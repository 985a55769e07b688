/*
 * Base binding for a participant list item that holds its image, name and role views; the 0 passed
 * to super means no observable fields are watched.
 */
package com.dradatro.android.adidascommunity.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ListItemEventParticipantBinding extends ViewDataBinding {

    public final ImageView image;

    public final TextView name;

    public final TextView role;

    public ListItemEventParticipantBinding(Object obj, View view, ImageView image, TextView name, TextView role) {
        super(obj, view, 0);
        this.image = image;
        this.name = name;
        this.role = role;
    }
}
