/*
 * Maps this module's single data-binding layout to its binding class for the AndroidX data-binding
 * runtime. A static SparseIntArray ties the layout resource to internal index 1. getDataBinder
 * uses that index and the view's tag to build an ActivityPrivacyWebViewBindingImpl, and
 * getLayoutId turns the tag string back into the resource through InnerLayoutIdLookup.
 * collectDependencies returns the mappers of the modules this one depends on, so their layouts are
 * resolved too.
 */
package com.dradatro.android.privacy;

import util.StringBuilderFactory;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dradatro.android.privacy.databinding.ActivityPrivacyWebViewBindingImpl;
import com.dradatro.android.results.lite.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Maps layout resource id to internal index; SparseIntArray.get returns 0 for an unknown id,
     * which the getters read as "not this mapper's layout".
     */
    public static final SparseIntArray layoutIds = new SparseIntArray(1);

    static {
        SparseIntArray layoutIdArray = layoutIds;
        layoutIdArray.put(R.layout.activity_privacy_web_view, 1);
    }

    @Override
    public final List<DataBinderMapper> collectDependencies() {
        ArrayList result = new ArrayList(4);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.dradatro.android.themes.DataBinderMapperImpl());
        result.add(new com.dradatro.android.ui.DataBinderMapperImpl());
        result.add(new com.dradatro.android.user2.DataBinderMapperImpl());
        return result;
    }

    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // An unknown layoutId gives 0 and falls through to return null.
        int localizedLayoutId = layoutIds.get(layoutId);
        if (localizedLayoutId > 0) {
            Object tag = view.getTag();
            if (tag != null) {
                if (localizedLayoutId == 1) {
                    // The tag must equal the key stored in InnerLayoutIdLookup; a known layout
                    // whose root carries any other tag throws instead of binding.
                    if ("layout/activity_privacy_web_view_0".equals(tag)) {
                        return new ActivityPrivacyWebViewBindingImpl(view, bindingComponent);
                    }
                    throw new IllegalArgumentException(StringBuilderFactory.concat("The tag for activity_privacy_web_view is invalid. Received: ", tag));
                }
            } else {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        // Multi-view roots are never bound here: the result is null for an empty array, an unknown
        // layout or a tagged first view, and it throws only when a known layout's first view has
        // no tag.
        if (views.length == 0 || layoutIds.get(layoutId) <= 0 || views[0].getTag() != null) {
            return null;
        }
        throw new RuntimeException("view must have a tag");
    }

    @Override
    public final int getLayoutId(String tag) {
        Integer tmpVal;
        // A null tag and an unregistered tag both give 0, the same "not found" value that the
        // SparseIntArray returns.
        if (tag == null || (tmpVal = InnerLayoutIdLookup.layoutIdMap.get(tag)) == null) {
            return 0;
        }
        return tmpVal.intValue();
    }

    public static class InnerLayoutIdLookup {
        public static final HashMap<String, Integer> layoutIdMap = new HashMap<>(1);

        static {
            HashMap<String, Integer> hashMap = layoutIdMap;
            hashMap.put("layout/activity_privacy_web_view_0", Integer.valueOf(R.layout.activity_privacy_web_view));
        }
    }
}
