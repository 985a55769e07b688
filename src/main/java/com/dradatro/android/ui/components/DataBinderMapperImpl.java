/*
 * Maps the nine layout resources of this module to their binding classes for Android data binding.
 * A layout id is turned into a case number through layoutIdToBinding, and the view's tag is
 * checked against the expected tag string for that case; only a matching tag produces a binding.
 * getLayoutId runs the reverse lookup from tag string to layout id. The case numbers in the static
 * block, the switch cases and the tag strings in both methods and in InnerLayoutIdLookup must stay
 * in step when a layout is added or removed.
 */
package com.dradatro.android.ui.components;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dradatro.android.ui.components.databinding.ListItemBulletBindingImpl;
import com.dradatro.android.ui.components.databinding.ListItemIconBindingImpl;
import com.dradatro.android.ui.components.databinding.ListItemNumericBindingImpl;
import com.dradatro.android.ui.components.databinding.ViewEmptyStateBindingImpl;
import com.dradatro.android.ui.components.databinding.ViewPromotionCompactBindingImpl;
import com.dradatro.android.ui.components.databinding.ViewRoundProgressIndicatorBindingImpl;
import com.dradatro.android.ui.components.databinding.ViewSlidingCardsBindingImpl;
import com.dradatro.android.ui.components.databinding.ViewValuePickerBindingImpl;
import com.dradatro.android.ui.components.databinding.ViewValueSliderBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Maps a layout resource id to a case number from 1 to 9; SparseIntArray.get yields 0 for an
     * absent key, which both getDataBinder methods treat as a layout outside this module.
     */
    public static final SparseIntArray layoutIdToBinding = new SparseIntArray(9);

    static {
        layoutIdToBinding.put(R$layout.list_item_bullet, 1);
        layoutIdToBinding.put(R$layout.list_item_icon, 2);
        layoutIdToBinding.put(R$layout.list_item_numeric, 3);
        layoutIdToBinding.put(R$layout.view_empty_state, 4);
        layoutIdToBinding.put(R$layout.view_promotion_compact, 5);
        layoutIdToBinding.put(R$layout.view_round_progress_indicator, 6);
        layoutIdToBinding.put(R$layout.view_sliding_cards, 7);
        layoutIdToBinding.put(R$layout.view_value_picker, 8);
        layoutIdToBinding.put(R$layout.view_value_slider, 9);
    }

    /**
     * Returns two further mappers, created anew on each call, so layouts from the base adapters
     * library and the themes module can be resolved too.
     */
    @Override
    public List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> arrayList = new ArrayList<>(2);
        arrayList.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        arrayList.add(new com.dradatro.android.themes.DataBinderMapperImpl());
        return arrayList;
    }

    /**
     * Binds one root view. An unknown layout gives null, a known layout with a null tag throws
     * RuntimeException, and a tag that does not equal the expected string throws
     * IllegalArgumentException naming the layout. For example, view_empty_state maps to 4, and a
     * tag of layout/view_empty_state_0 yields ViewEmptyStateBindingImpl.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        int bindingIndex = layoutIdToBinding.get(layoutId);
        if (bindingIndex > 0) {
            Object tag = view.getTag();
            if (tag != null) {
                switch (bindingIndex) {
                    case 1:
                        // equals is called on the string literal, so a non-String tag simply fails
                        // the match and reaches the throw.
                        if ("layout/list_item_bullet_0".equals(tag)) {
                            return new ListItemBulletBindingImpl(component, view);
                        }
                        throw new IllegalArgumentException("The tag for list_item_bullet is invalid. Received: " + tag);
                    case 2:
                        if ("layout/list_item_icon_0".equals(tag)) {
                            return new ListItemIconBindingImpl(component, view);
                        }
                        throw new IllegalArgumentException("The tag for list_item_icon is invalid. Received: " + tag);
                    case 3:
                        if ("layout/list_item_numeric_0".equals(tag)) {
                            return new ListItemNumericBindingImpl(component, view);
                        }
                        throw new IllegalArgumentException("The tag for list_item_numeric is invalid. Received: " + tag);
                    case 4:
                        if ("layout/view_empty_state_0".equals(tag)) {
                            return new ViewEmptyStateBindingImpl(component, view);
                        }
                        throw new IllegalArgumentException("The tag for view_empty_state is invalid. Received: " + tag);
                    case 5:
                        // Cases 5 to 8 construct from a View array, so the single view is wrapped
                        // in a one-element array; cases 1 to 4 and 9 take the view directly.
                        if ("layout/view_promotion_compact_0".equals(tag)) {
                            return new ViewPromotionCompactBindingImpl(component, new View[]{view});
                        }
                        throw new IllegalArgumentException("The tag for view_promotion_compact is invalid. Received: " + tag);
                    case 6:
                        if ("layout/view_round_progress_indicator_0".equals(tag)) {
                            return new ViewRoundProgressIndicatorBindingImpl(component, new View[]{view});
                        }
                        throw new IllegalArgumentException("The tag for view_round_progress_indicator is invalid. Received: " + tag);
                    case 7:
                        if ("layout/view_sliding_cards_0".equals(tag)) {
                            return new ViewSlidingCardsBindingImpl(component, new View[]{view});
                        }
                        throw new IllegalArgumentException("The tag for view_sliding_cards is invalid. Received: " + tag);
                    case 8:
                        if ("layout/view_value_picker_0".equals(tag)) {
                            return new ViewValuePickerBindingImpl(component, new View[]{view});
                        }
                        throw new IllegalArgumentException("The tag for view_value_picker is invalid. Received: " + tag);
                    case 9:
                        if ("layout/view_value_slider_0".equals(tag)) {
                            return new ViewValueSliderBindingImpl(component, view);
                        }
                        throw new IllegalArgumentException("The tag for view_value_slider is invalid. Received: " + tag);
                }
            } else {
                throw new RuntimeException("view must have a tag");
            }
        }
        // Reached only when the layout id has no entry in layoutIdToBinding.
        return null;
    }

    /**
     * Binds a set of root views: a null or empty array and an unknown layout both give null, and
     * only the tag of views[0] is checked.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        if (views == null || views.length == 0 || layoutIdToBinding.get(layoutId) <= 0) {
            return null;
        }
        // A null views[0] throws NullPointerException here.
        Object tag = views[0].getTag();
        if (tag != null) {
            // Only cases 5 to 8 have an array form. A known layout with case 1 to 4 or 9 and a
            // non-null tag falls out of the switch and returns null.
            switch (layoutIdToBinding.get(layoutId)) {
                case 5:
                    if ("layout/view_promotion_compact_0".equals(tag)) {
                        return new ViewPromotionCompactBindingImpl(component, views);
                    }
                    throw new IllegalArgumentException("The tag for view_promotion_compact is invalid. Received: " + tag);
                case 6:
                    if ("layout/view_round_progress_indicator_0".equals(tag)) {
                        return new ViewRoundProgressIndicatorBindingImpl(component, views);
                    }
                    throw new IllegalArgumentException("The tag for view_round_progress_indicator is invalid. Received: " + tag);
                case 7:
                    if ("layout/view_sliding_cards_0".equals(tag)) {
                        return new ViewSlidingCardsBindingImpl(component, views);
                    }
                    throw new IllegalArgumentException("The tag for view_sliding_cards is invalid. Received: " + tag);
                case 8:
                    if ("layout/view_value_picker_0".equals(tag)) {
                        return new ViewValuePickerBindingImpl(component, views);
                    }
                    throw new IllegalArgumentException("The tag for view_value_picker is invalid. Received: " + tag);
            }
        } else {
            throw new RuntimeException("view must have a tag");
        }
        return null;
    }

    /**
     * Reverse lookup from tag string to layout id, returning 0 for a null tag or one not in the
     * map; for example, layout/list_item_icon_0 gives the list_item_icon id.
     */
    @Override
    public int getLayoutId(String tag) {
        Integer num;
        if (tag == null || (num = InnerLayoutIdLookup.layoutIdsByTag.get(tag)) == null) {
            return 0;
        }
        return num.intValue();
    }

    /**
     * Keeps the tag map in its own nested class, so the map is filled at the first access of
     * layoutIdsByTag, not when the outer class loads.
     */
    public static class InnerLayoutIdLookup {
        /**
         * Sized for the nine tags; every key here must match a tag string checked in the
         * getDataBinder methods.
         */
        public static final HashMap<String, Integer> layoutIdsByTag = new HashMap<>(9);

        static {
            layoutIdsByTag.put("layout/list_item_bullet_0", Integer.valueOf(R$layout.list_item_bullet));
            layoutIdsByTag.put("layout/list_item_icon_0", Integer.valueOf(R$layout.list_item_icon));
            layoutIdsByTag.put("layout/list_item_numeric_0", Integer.valueOf(R$layout.list_item_numeric));
            layoutIdsByTag.put("layout/view_empty_state_0", Integer.valueOf(R$layout.view_empty_state));
            layoutIdsByTag.put("layout/view_promotion_compact_0", Integer.valueOf(R$layout.view_promotion_compact));
            layoutIdsByTag.put("layout/view_round_progress_indicator_0", Integer.valueOf(R$layout.view_round_progress_indicator));
            layoutIdsByTag.put("layout/view_sliding_cards_0", Integer.valueOf(R$layout.view_sliding_cards));
            layoutIdsByTag.put("layout/view_value_picker_0", Integer.valueOf(R$layout.view_value_picker));
            layoutIdsByTag.put("layout/view_value_slider_0", Integer.valueOf(R$layout.view_value_slider));
        }
    }
}
