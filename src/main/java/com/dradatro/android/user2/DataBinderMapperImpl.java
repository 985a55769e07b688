/*
 * Maps data-binding layout ids and tags to bindings, and both the id table and the tag lookup
 * start empty. While they stay empty, every tag lookup yields zero and getDataBinder returns null.
 * collectDependencies hands the data binding framework one further mapper, from the base adapters
 * library.
 */
package com.dradatro.android.user2;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    public static final SparseIntArray layoutIds;

    public static class InnerLayoutIdLookup {
        public static final HashMap<String, Integer> idLookup = new HashMap<>(0);
    }

    static {
        SparseIntArray sparseIntArray = new SparseIntArray(0);
        layoutIds = sparseIntArray;
    }

    @Override // androidx.databinding.DataBinderMapper
    public final ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        int localizedLayoutId = layoutIds.get(layoutId);
        // A missing key reads as 0 from SparseIntArray, so unknown ids return null. A positive
        // entry paired with an untagged view throws instead.
        if (localizedLayoutId <= 0 || view.getTag() != null) {
            return null;
        }
        throw new RuntimeException("view must have a tag");
    }

    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        // An empty array returns null before views[0] is read, which avoids an index error.
        if (views.length == 0) {
            return null;
        }
        int localizedLayoutId = layoutIds.get(layoutId);
        if (localizedLayoutId <= 0 || views[0].getTag() != null) {
            return null;
        }
        throw new RuntimeException("view must have a tag");
    }

    @Override
    public final int getLayoutId(String tag) {
        int result;
        if (tag == null) {
            // A null tag yields 0, the same result as a tag missing from the lookup.
            return 0;
        }
        Integer tmpVal = InnerLayoutIdLookup.idLookup.get(tag);
        if (tmpVal != null) {
            result = tmpVal.intValue();
        } else {
            result = 0;
        }
        return result;
    }

    @Override // androidx.databinding.DataBinderMapper
    public final List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> result = new ArrayList<>(1);
        // Lists the base adapters library's mapper as the single dependency for the framework to
        // consult as well.
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }
}
