/*
 * Decides which generated data binding class to build for a view inflated from one of four
 * layouts, and lists the mappers of other modules. Two static tables are filled once:
 * layoutIdToType maps each layout resource id to a type number from 1 to 4, and tagToLayoutId maps
 * each root tag string back to its layout id. getDataBinder uses the type number to pick a branch
 * and then requires the view's tag to equal that layout's tag string. getLayoutId does the reverse
 * lookup. Both tables must list the same four layouts for the two paths to agree.
 */
package com.dradatro.android.adidascommunity;

import app.text.StringHelper;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dradatro.android.adidascommunity.databinding.ContentEventDetailsBindingImpl;
import com.dradatro.android.adidascommunity.databinding.ListItemEventParticipantBindingImpl;
import com.dradatro.android.adidascommunity.databinding.ViewParticipantsCompactBindingImpl;
import com.dradatro.android.adidascommunity.databinding.ViewParticipantsListHeaderBindingImpl;
import com.dradatro.android.results.lite.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * SparseIntArray.get returns 0 for an absent key, which is why the type numbers start at 1.
     */
    public static final SparseIntArray layoutIdToType = new SparseIntArray(4);

    public static class InnerLayoutIdLookup {
        /**
         * Being in a nested class, this map is built only when getLayoutId first touches it.
         */
        public static final HashMap<String, Integer> tagToLayoutId = new HashMap<>(4);

        static {
            tagToLayoutId.put("layout/content_event_details_0", R.layout.content_event_details);
            tagToLayoutId.put("layout/list_item_event_participant_0", R.layout.list_item_event_participant);
            tagToLayoutId.put("layout/view_participants_compact_0", R.layout.view_participants_compact);
            tagToLayoutId.put("layout/view_participants_list_header_0", R.layout.view_participants_list_header);
        }
    }

    static {
        layoutIdToType.put(R.layout.content_event_details, 1);
        layoutIdToType.put(R.layout.list_item_event_participant, 2);
        layoutIdToType.put(R.layout.view_participants_compact, 3);
        layoutIdToType.put(R.layout.view_participants_list_header, 4);
    }

    @Override
    public final List<DataBinderMapper> collectDependencies() {
        // Builds a fresh list of six mappers on each call; capacity 6 matches the number added.
        ArrayList<DataBinderMapper> arrayList = new ArrayList<>(6);
        arrayList.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        arrayList.add(new com.dradatro.android.databinding.DataBinderMapperImpl());
        arrayList.add(new com.dradatro.android.groupsdata.DataBinderMapperImpl());
        arrayList.add(new com.dradatro.android.groupsui.DataBinderMapperImpl());
        arrayList.add(new com.dradatro.android.themes.DataBinderMapperImpl());
        arrayList.add(new com.dradatro.android.ui.DataBinderMapperImpl());
        return arrayList;
    }

    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent dataBindingComponent, View view, int layoutId) {
        // An unknown layoutId yields type 0, skips every branch and falls through to return null.
        int layoutType = layoutIdToType.get(layoutId);
        if (layoutType > 0) {
            Object tag = view.getTag();
            // A view without a tag throws here before any type branch, so every layout this mapper
            // knows requires a tag.
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            } else if (layoutType == 1) {
                // The tag must match exactly. For example, a content_event_details view tagged
                // with another layout's string throws IllegalArgumentException naming the received
                // tag.
                if ("layout/content_event_details_0".equals(tag)) {
                    return new ContentEventDetailsBindingImpl(view, dataBindingComponent);
                }
                throw new IllegalArgumentException(StringHelper.appendObject("The tag for content_event_details is invalid. Received: ", tag));
            } else if (layoutType == 2) {
                if ("layout/list_item_event_participant_0".equals(tag)) {
                    return new ListItemEventParticipantBindingImpl(view, dataBindingComponent);
                }
                throw new IllegalArgumentException(StringHelper.appendObject("The tag for list_item_event_participant is invalid. Received: ", tag));
            } else if (layoutType == 3) {
                if ("layout/view_participants_compact_0".equals(tag)) {
                    return new ViewParticipantsCompactBindingImpl(view, dataBindingComponent);
                }
                throw new IllegalArgumentException(StringHelper.appendObject("The tag for view_participants_compact is invalid. Received: ", tag));
            } else if (layoutType == 4) {
                if ("layout/view_participants_list_header_0".equals(tag)) {
                    return new ViewParticipantsListHeaderBindingImpl(view, dataBindingComponent);
                }
                throw new IllegalArgumentException(StringHelper.appendObject("The tag for view_participants_list_header is invalid. Received: ", tag));
            }
        }
        return null;
    }

    @Override
    public final int getLayoutId(String tag) {
        // A null tag and an unregistered tag both map to 0.
        if (tag == null) {
            return 0;
        }
        Integer num = InnerLayoutIdLookup.tagToLayoutId.get(tag);
        return num != null ? num.intValue() : 0;
    }

    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent dataBindingComponent, View[] views, int layoutId) {
        // This mapper never builds a binding from a view array. It returns null for an empty
        // array, an unknown layout or a tagged first view, and throws only when a known layout's
        // first view has no tag.
        if (views.length == 0 || layoutIdToType.get(layoutId) <= 0 || views[0].getTag() != null) {
            return null;
        }
        throw new RuntimeException("view must have a tag");
    }

    @Override
    public String convertBrIdToString(int id) {
        // This module declares no variables of its own beyond BR._all.
        return id == 0 ? "_all" : null;
    }
}
