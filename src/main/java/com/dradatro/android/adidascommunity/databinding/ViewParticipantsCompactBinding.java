/*
 * Base binding for a participant list that shows either the list or an empty text; showEmptyState
 * holds the last value given to setShowEmptyState, which the implementing class defines.
 */
package com.dradatro.android.adidascommunity.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ViewParticipantsCompactBinding extends ViewDataBinding {

    public final TextView emptyText;

    public final RecyclerView participantsList;

    public boolean showEmptyState;

    public abstract void setShowEmptyState(boolean showEmpty);

    public ViewParticipantsCompactBinding(Object obj, View view, TextView emptyText, RecyclerView participantsList) {
        super(obj, view, 0);
        this.emptyText = emptyText;
        this.participantsList = participantsList;
    }
}
