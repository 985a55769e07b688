/*
 * Supplies the data binding framework with this module's layout and tag tables and its dependency
 * mappers. Both tables are empty, so layout lookups yield 0 and the binder methods yield null,
 * leaving real bindings to the mapper listed in collectDependencies.
 */
package com.dradatro.android.databinding.util;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Keyed by layout id; SparseIntArray.get returns 0 for absent keys, so with no entries no
     * layout demands a tag.
     */
    public static final SparseIntArray tagRequired = new SparseIntArray(0);

    @Override // androidx.databinding.DataBinderMapper
    public final List<DataBinderMapper> collectDependencies() {
        // Returns a new list on each call holding one instance of the base adapters mapper, which
        // the framework consults as well.
        ArrayList<DataBinderMapper> arrayList = new ArrayList<>(1);
        arrayList.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return arrayList;
    }

    @Override // androidx.databinding.DataBinderMapper
    public final ViewDataBinding getDataBinder(DataBindingComponent dataBindingComponent, View view, int i) {
        // Throws only when the layout id maps to a positive count and the view carries no tag;
        // with the empty table it returns null.
        if (tagRequired.get(i) <= 0 || view.getTag() != null) {
            return null;
        }
        throw new RuntimeException("view must have a tag");
    }

    @Override // androidx.databinding.DataBinderMapper
    public final ViewDataBinding getDataBinder(DataBindingComponent dataBindingComponent, View[] viewArr, int i) {
        // The length check comes first, so an empty array returns null before index 0 is read.
        if (viewArr.length == 0 || tagRequired.get(i) <= 0 || viewArr[0].getTag() != null) {
            return null;
        }
        throw new RuntimeException("view must have a tag");
    }

    @Override // androidx.databinding.DataBinderMapper
    public final int getLayoutId(String str) {
        if (str == null) {
            return 0;
        }
        Integer num = InnerLayoutIdLookup.layoutIdByName.get(str);
        if (num != null) {
            return num.intValue();
        }
        return 0;
    }

    @Override // androidx.databinding.DataBinderMapper
    public String convertBrIdToString(int i) {
        // This module declares no binding variables; ids are resolved by the dependencies.
        return null;
    }

    public static class InnerLayoutIdLookup {
        public static final HashMap<String, Integer> layoutIdByName = new HashMap<>(0);
    }
}
