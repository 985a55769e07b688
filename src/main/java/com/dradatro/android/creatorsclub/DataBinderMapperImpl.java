/*
 * Maps this module's only data-bound layout, fragment_level_detail, to its generated binding class
 * for androidx data binding, and chains to the mappers of four other modules through
 * collectDependencies. getDataBinder turns a layout id into a local index through LAYOUT_INDICES,
 * then checks the view's tag before building FragmentLevelDetailBindingImpl. getLayoutId and
 * convertBrIdToString do the reverse lookups, by tag string and by binding-variable id.
 */
package com.dradatro.android.creatorsclub;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dradatro.android.creatorsclub.databinding.FragmentLevelDetailBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Maps a layout resource id to a local index starting at 1, so an absent id reads as 0 and
     * means the layout is not handled here.
     */
    public static final SparseIntArray LAYOUT_INDICES = new SparseIntArray(1);

    static {
        LAYOUT_INDICES.put(R.layout.fragment_level_detail, 1);
    }

    public static class InnerBrLookup {
        /**
         * Binding-variable ids 0 to 12, each mapped to its name.
         */
        public static final SparseArray<String> NAMES = new SparseArray<>(13);

        static {
            NAMES.put(0, "_all");
            NAMES.put(1, "clickListener");
            NAMES.put(2, "data");
            NAMES.put(3, "errorText");
            NAMES.put(4, "hasTitle");
            NAMES.put(5, "iconDrawable");
            NAMES.put(6, "isErrorShown");
            NAMES.put(7, "listener");
            NAMES.put(8, "position");
            NAMES.put(9, "rowText");
            NAMES.put(10, "title");
            NAMES.put(11, "topTextVisible");
            NAMES.put(12, "value");
        }
    }

    public static class InnerLayoutIdLookup {
        /**
         * Maps a root tag string to its layout resource id.
         */
        public static final HashMap<String, Integer> IDS = new HashMap<>(1);

        static {
            IDS.put("layout/fragment_level_detail_0", Integer.valueOf(R.layout.fragment_level_detail));
        }
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        ArrayList arrayList = new ArrayList(4);
        arrayList.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        arrayList.add(new com.dradatro.android.themes.DataBinderMapperImpl());
        arrayList.add(new com.dradatro.android.ui.DataBinderMapperImpl());
        arrayList.add(new com.dradatro.android.ui.components.DataBinderMapperImpl());
        return arrayList;
    }

    @Override
    public String convertBrIdToString(int i) {
        // Any id outside 0 to 12 returns null.
        return (String) InnerBrLookup.NAMES.get(i);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent dataBindingComponent, View view, int i) {
        int i2 = LAYOUT_INDICES.get(i);
        // An index of 0 means the layout belongs to another module, and returning null lets
        // another mapper try.
        if (i2 <= 0) {
            return null;
        }
        Object tag = view.getTag();
        // Generated layouts carry a root tag, so a view without one cannot be matched to a
        // binding.
        if (tag == null) {
            throw new RuntimeException("view must have a tag");
        } else if (i2 != 1) {
            return null;
        } else {
            // The tag must match exactly, so for a layout variant whose tag has a different suffix
            // this throws IllegalArgumentException.
            if ("layout/fragment_level_detail_0".equals(tag)) {
                return new FragmentLevelDetailBindingImpl(dataBindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for fragment_level_detail is invalid. Received: " + tag);
        }
    }

    @Override
    public int getLayoutId(String str) {
        if (str == null) {
            // A null tag gives 0, the same as an unknown tag below.
            return 0;
        }
        Integer num = (Integer) InnerLayoutIdLookup.IDS.get(str);
        if (num != null) {
            return num.intValue();
        }
        return 0;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent dataBindingComponent, View[] viewArr, int i) {
        // Null comes back for an empty array, an unknown layout, or a first view that has a tag; a
        // known layout whose first view has no tag throws instead.
        if (viewArr == null || viewArr.length == 0 || LAYOUT_INDICES.get(i) <= 0 || viewArr[0].getTag() != null) {
            return null;
        }
        throw new RuntimeException("view must have a tag");
    }
}
