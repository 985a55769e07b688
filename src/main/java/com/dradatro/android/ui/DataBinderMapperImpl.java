/*
 * Maps this module's two layouts to their generated binding classes and leaves every other layout
 * to three dependency mappers. A layout resource id becomes a local index through LAYOUT_IDS; the
 * root view's tag must then equal that layout's "layout/<name>_0" string, and getLayoutId does the
 * reverse lookup from tag to id.
 */
package com.dradatro.android.ui;

import app.text.StringHelper;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dradatro.android.results.lite.R;
import com.dradatro.android.ui.databinding.ActivityTranslucentStatusbarBindingImpl;
import com.dradatro.android.ui.databinding.ViewBarChartMonthItemBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Maps a layout resource id to the local index 1 or 2 used by the branches below.
     * SparseIntArray.get returns 0 for an unknown id, which the getDataBinder methods treat as a
     * layout this mapper does not handle.
     */
    public static final SparseIntArray LAYOUT_IDS;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray(2);
        LAYOUT_IDS = sparseIntArray;
        sparseIntArray.put(R.layout.activity_translucent_statusbar, 1);
        sparseIntArray.put(R.layout.view_bar_chart_month_item, 2);
    }

    @Override // androidx.databinding.DataBinderMapper
    public final List<DataBinderMapper> collectDependencies() {
        // Other modules' mappers are listed here so the data binding runtime can resolve layouts
        // this class returns null for.
        ArrayList<DataBinderMapper> arrayList = new ArrayList<>(3);
        arrayList.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        arrayList.add(new com.dradatro.android.databinding.DataBinderMapperImpl());
        arrayList.add(new com.dradatro.android.themes.DataBinderMapperImpl());
        return arrayList;
    }

    @Override // androidx.databinding.DataBinderMapper
    public final ViewDataBinding getDataBinder(DataBindingComponent dataBindingComponent, View view, int i) {
        // An id missing from LAYOUT_IDS reads as 0, so the method returns null without touching
        // the view.
        int i2 = LAYOUT_IDS.get(i);
        if (i2 <= 0) {
            return null;
        }
        // Both known layouts identify their root by tag, so a missing tag is an error rather than
        // a null result.
        Object tag = view.getTag();
        if (tag == null) {
            throw new RuntimeException("view must have a tag");
        }
        // Index 1 binds the activity layout from its single root; index 2 wraps the view in a
        // one-element array, since its binding takes an array of roots.
        if (i2 != 1) {
            if (i2 != 2) {
                return null;
            } else if ("layout/view_bar_chart_month_item_0".equals(tag)) {
                return new ViewBarChartMonthItemBindingImpl(dataBindingComponent, new View[]{view});
            } else {
                // The id matched but the tag names another layout, so the view and id disagree and
                // this throws instead of returning null.
                throw new IllegalArgumentException(StringHelper.concat("The tag for view_bar_chart_month_item is invalid. Received: ", tag));
            }
        } else if ("layout/activity_translucent_statusbar_0".equals(tag)) {
            return new ActivityTranslucentStatusbarBindingImpl(view, dataBindingComponent);
        } else {
            throw new IllegalArgumentException(StringHelper.concat("The tag for activity_translucent_statusbar is invalid. Received: ", tag));
        }
    }

    @Override // androidx.databinding.DataBinderMapper
    public final ViewDataBinding getDataBinder(DataBindingComponent dataBindingComponent, View[] viewArr, int i) {
        int i2;
        // An empty array or unknown id returns null. Only index 2 is bound from several roots;
        // index 1, the activity layout, returns null here.
        if (viewArr.length != 0 && (i2 = LAYOUT_IDS.get(i)) > 0) {
            Object tag = viewArr[0].getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            if (i2 != 2) {
                return null;
            } else if ("layout/view_bar_chart_month_item_0".equals(tag)) {
                return new ViewBarChartMonthItemBindingImpl(dataBindingComponent, viewArr);
            } else {
                throw new IllegalArgumentException(StringHelper.concat("The tag for view_bar_chart_month_item is invalid. Received: ", tag));
            }
        }
        return null;
    }

    @Override // androidx.databinding.DataBinderMapper
    public final int getLayoutId(String str) {
        Integer num;
        // A null or unknown tag yields 0, the same value LAYOUT_IDS gives an unhandled layout.
        if (str == null || (num = InnerLayoutIdLookup.LAYOUT_ID_BY_TAG.get(str)) == null) {
            return 0;
        }
        return num.intValue();
    }

    /**
     * Held in a nested class, so the map is built when getLayoutId first reads it, not when the
     * mapper class loads.
     */
    public static class InnerLayoutIdLookup {
        public static final HashMap<String, Integer> LAYOUT_ID_BY_TAG;

        static {
            HashMap<String, Integer> hashMap = new HashMap<>(2);
            LAYOUT_ID_BY_TAG = hashMap;
            hashMap.put("layout/activity_translucent_statusbar_0", Integer.valueOf((int) R.layout.activity_translucent_statusbar));
            hashMap.put("layout/view_bar_chart_month_item_0", Integer.valueOf((int) R.layout.view_bar_chart_month_item));
        }
    }

    @Override
    public String convertBrIdToString(int id) {
        // This module declares no variables of its own beyond BR._all.
        return id == 0 ? "_all" : null;
    }
}
