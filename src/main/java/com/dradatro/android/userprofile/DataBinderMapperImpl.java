/*
 * Maps this module's layouts to data binding classes. The only known layout,
 * activity_user_profile_edit, has binding id 1. It is built as ActivityUserProfileEditBindingImpl
 * when its root view has the tag layout/activity_user_profile_edit_0. a() returns mappers from
 * five further modules as dependencies.
 */
package com.dradatro.android.userprofile;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dradatro.android.userprofile.databinding.ActivityUserProfileEditBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import shared.text.builder.helper.StringBuilderFactory;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Maps layout id to binding id. SparseIntArray returns 0 for unknown layouts, which the
     * methods below treat as not handled.
     */
    public static final SparseIntArray BINDING_IDS_BY_LAYOUT = new SparseIntArray(1);

    public static class InnerLayoutIdLookup {

        /**
         * Reverse lookup from a view tag to a layout id, used by d().
         */
        public static final HashMap<String, Integer> LAYOUT_IDS_BY_TAG = new HashMap<>(1);

        static {
            LAYOUT_IDS_BY_TAG.put("layout/activity_user_profile_edit_0", Integer.valueOf((int) R.layout.activity_user_profile_edit));
        }
    }

    static {
        BINDING_IDS_BY_LAYOUT.put(R.layout.activity_user_profile_edit, 1);
    }

    @Override // androidx.databinding.DataBinderMapper
    public List<DataBinderMapper> a() {
        ArrayList arrayList = new ArrayList(5);
        arrayList.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        arrayList.add(new com.dradatro.android.themes.DataBinderMapperImpl());
        arrayList.add(new com.dradatro.android.ui.DataBinderMapperImpl());
        arrayList.add(new com.dradatro.android.ui.components.DataBinderMapperImpl());
        arrayList.add(new com.dradatro.android.user2.DataBinderMapperImpl());
        return arrayList;
    }

    @Override // androidx.databinding.DataBinderMapper
    public ViewDataBinding b(DataBindingComponent dataBindingComponent, View view, int i) {
        int bindingId = BINDING_IDS_BY_LAYOUT.get(i);
        // A binding id of 0 means the layout does not belong to this module, so the result is
        // null.
        if (bindingId > 0) {
            Object tag = view.getTag();
            // A known layout must have a tagged root, so a missing tag is an error rather than a
            // miss.
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            } else if (bindingId != 1) {
                return null;
            } else {
                // The tag must match exactly; any other tag on this layout throws, and the message
                // includes the tag received.
                if ("layout/activity_user_profile_edit_0".equals(tag)) {
                    return new ActivityUserProfileEditBindingImpl(dataBindingComponent, view);
                }
                throw new IllegalArgumentException(StringBuilderFactory.concat("The tag for activity_user_profile_edit is invalid. Received: ", tag));
            }
        } else {
            return null;
        }
    }

    @Override // androidx.databinding.DataBinderMapper
    public ViewDataBinding c(DataBindingComponent dataBindingComponent, View[] viewArr, int i) {
        // No layout here maps to several root views, so after the tag check on the first view this
        // always returns null.
        if (viewArr != null && viewArr.length != 0 && BINDING_IDS_BY_LAYOUT.get(i) > 0 && viewArr[0].getTag() == null) {
            throw new RuntimeException("view must have a tag");
        }
        return null;
    }

    @Override // androidx.databinding.DataBinderMapper
    public int d(String str) {
        Integer num;
        // A null or unknown tag gives 0, the same "no layout" value used above.
        if (str == null || (num = InnerLayoutIdLookup.LAYOUT_IDS_BY_TAG.get(str)) == null) {
            return 0;
        }
        return num.intValue();
    }
}
