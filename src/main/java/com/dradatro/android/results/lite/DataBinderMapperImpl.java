package com.dradatro.android.results.lite;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Both lookup tables are empty, so this module contributes no layouts of its own. Bindings come
 * from the mappers returned by collectDependencies.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    public static final SparseIntArray sLayoutIdLookup = new SparseIntArray(0);

    public static class InnerLayoutIdLookup {
        public static final HashMap<String, Integer> sKeys;

        static {
            HashMap<String, Integer> hashMap = new HashMap(0);
            sKeys = hashMap;
        }
    }

    @Override
    public final List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> arrayList = new ArrayList(6);
        arrayList.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        arrayList.add(new com.dradatro.android.adidascommunity.DataBinderMapperImpl());
        arrayList.add(new com.dradatro.android.groupsdata.DataBinderMapperImpl());
        arrayList.add(new com.dradatro.android.groupsui.DataBinderMapperImpl());
        arrayList.add(new com.dradatro.android.themes.DataBinderMapperImpl());
        arrayList.add(new com.dradatro.android.ui.DataBinderMapperImpl());
        return arrayList;
    }

    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent dataBindingComponent, View view, int i) {
        // With an empty table get returns 0, so every id returns null. The throw applies only to a
        // known layout whose root has no tag.
        int i2 = sLayoutIdLookup.get(i);
        if (i2 <= 0 || view.getTag() != null) {
            return null;
        }
        throw new RuntimeException("view must have a tag");
    }

    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent dataBindingComponent, View[] viewArr, int i) {
        // An empty array returns null before viewArr[0] is read.
        if (viewArr.length == 0 || sLayoutIdLookup.get(i) <= 0 || viewArr[0].getTag() != null) {
            return null;
        }
        throw new RuntimeException("view must have a tag");
    }

    @Override
    public final int getLayoutId(String str) {
        // A null name and an unknown name both map to 0.
        int i = 0;
        if (str == null) {
            return 0;
        }
        Integer num = InnerLayoutIdLookup.sKeys.get(str);
        if (num != null) {
            i = num.intValue();
        }
        return i;
    }
}
