/*
 * Data-binding mapper for a module that registers no layouts of its own. Both lookup tables start
 * empty, so as constructed getDataBinder returns null and getLayoutId returns 0.
 * collectDependencies hands the framework the base-adapters mapper and the themes module mapper,
 * so bindings can be resolved there.
 */
package com.dradatro.android.onboarding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    public static final SparseIntArray sparseLayoutIds = new SparseIntArray(0);

    public DataBinderMapperImpl() {
    }

    public static class InnerLayoutIdLookup {
        public static final HashMap<String, Integer> layoutIds = new HashMap<>(0);
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // The capacity of 2 matches the two mappers added below.
        ArrayList<DataBinderMapper> result = new ArrayList<>(2);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.dradatro.android.themes.DataBinderMapperImpl());
        return result;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // SparseIntArray.get returns 0 for an absent key, so an id missing from the table skips
        // the tag check and returns null.
        if (sparseLayoutIds.get(layoutId) > 0 && view.getTag() == null) {
            throw new RuntimeException("view must have a tag");
        } else {
            return null;
        }
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        // The null and empty-array checks come first, so views[0] is read only when at least one
        // view exists.
        if (views != null && views.length != 0 && sparseLayoutIds.get(layoutId) > 0 && views[0].getTag() == null) {
            throw new RuntimeException("view must have a tag");
        } else {
            return null;
        }
    }

    @Override
    public int getLayoutId(String tag) {
        Integer tmpVal;
        // A null tag gives 0, the same value as an unknown tag.
        if (tag == null) {
            return 0;
        } else {
            tmpVal = InnerLayoutIdLookup.layoutIds.get(tag);
            return tmpVal == null ? 0 : tmpVal;
        }
    }
}
