/*
 * Shows a list of events in a RecyclerView. It creates one SimpleCommunityEventViewHolder per row
 * and binds the event at each position. Each holder receives onEventClick, so a tap on a row
 * reaches the caller. The events field is public and is replaced from outside, and this class
 * makes no notify call when it changes.
 */
package com.dradatro.android.adidascommunity.info.userevents;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dradatro.android.adidascommunity.list.view.SimpleCommunityEventViewHolder;
import com.dradatro.android.network.events.domain.Event;

import java.util.List;

import kotlin.Unit;
import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function1;

public final class UserEventsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public List<? extends Event> events;
    public final Function1<Event, Unit> onEventClick;

    public UserEventsAdapter(Function1<? super Event, Unit> onEventClick) {
        this.onEventClick = (Function1<Event, Unit>) onEventClick;
        // Starts as Kotlin's shared empty list, so getItemCount returns 0 until events are
        // assigned.
        this.events = EmptyList.INSTANCE;
    }

    @Override
    public int getItemCount() {
        return this.events.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        SimpleCommunityEventViewHolder simpleCommunityEventViewHolder = (SimpleCommunityEventViewHolder) viewHolder;
        List<? extends Event> list = this.events;
        simpleCommunityEventViewHolder.bind(list.get(i));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        return new SimpleCommunityEventViewHolder(parent, this.onEventClick);
    }
}
