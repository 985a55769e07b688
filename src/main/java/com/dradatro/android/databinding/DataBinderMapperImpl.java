/*
 * Resolves data bindings for a module with no binding layouts of its own. It lists the base
 * adapters mapper as its only dependency. Both lookup tables start empty, so getLayoutId yields 0
 * for any key and both getDataBinder overloads return null.
 */
package com.dradatro.android.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    public static final SparseIntArray layoutIds = new SparseIntArray(0);

    @Override
    public final List<DataBinderMapper> collectDependencies() {
        ArrayList mappers = new ArrayList(1);
        mappers.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return mappers;
    }

    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View v, int layoutId) {
        // SparseIntArray.get returns 0 for a missing key, so the tag check runs only for
        // registered ids; the method returns null in every path.
        int localizedLayoutId = layoutIds.get(layoutId);
        if (localizedLayoutId > 0) {
            Object tag = v.getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        // The length test comes first so an empty array never reaches views[0].
        if (views.length != 0 && layoutIds.get(layoutId) > 0 && views[0].getTag() == null) {
            throw new RuntimeException("view must have a tag");
        }
        return null;
    }

    @Override
    public final int getLayoutId(String key) {
        // A null key gives the same 0 as an unknown key, and 0 means no layout.
        if (key == null) {
            return 0;
        }
        Integer layoutId = InnerLayoutIdLookup.layoutIdMap.get(key);
        return layoutId != null ? layoutId.intValue() : 0;
    }

    public static class InnerLayoutIdLookup {
        public static final HashMap<String, Integer> layoutIdMap = new HashMap<>(0);
    }

    @Override
    public String convertBrIdToString(int id) {
        // This module declares no variables of its own beyond BR._all.
        return id == 0 ? "_all" : null;
    }
}
