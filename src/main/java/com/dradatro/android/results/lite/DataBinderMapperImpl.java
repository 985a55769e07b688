/*
 * Maps this module's data-binding layouts to their generated binding classes, so the data-binding
 * runtime can build a binding from an inflated view. sLayoutIdLookup turns a layout resource id
 * into a small internal constant, and getDataBinder switches on that constant. It then requires
 * the root view's tag to equal the layout's "layout/<name>_0" key before constructing the matching
 * binding implementation. InnerLayoutIdLookup holds the reverse mapping from those tag keys back
 * to layout ids for getLayoutId. Layouts not in the table yield null or 0.
 */
package com.dradatro.android.results.lite;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dradatro.android.results.lite.databinding.*;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The app module's layouts with data bindings; other layouts come from the mappers returned by collectDependencies.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * The constants start at 1 because SparseIntArray.get returns 0 for an absent key, so
     * getDataBinder can treat 0 as a layout this module does not own.
     */
    private static final int LAYOUT_ACTIVITYMAIN = 1;
    private static final int LAYOUT_ACTIVITYTOURCOMPLETED = 2;
    private static final int LAYOUT_FRAGMENTGETSTARTEDSCREEN = 3;
    private static final int LAYOUT_LISTITEMCHECKLISTVIEW = 4;
    private static final int LAYOUT_LISTITEMPROGRESS = 5;
    private static final int LAYOUT_LISTITEMPROGRESSFULLSCREEN = 6;
    private static final int LAYOUT_MODALWELCOMESCREEN = 7;
    private static final int LAYOUT_VIEWGSSHEADER = 8;
    private static final int LAYOUT_VIEWPAUSEQUITWORKOUTACTION = 9;

    /**
     * Initial capacity 9 matches the nine entries put below; keys are layout resource ids, values
     * are the constants above.
     */
    public static final SparseIntArray sLayoutIdLookup = new SparseIntArray(9);

    static {
        sLayoutIdLookup.put(R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
        sLayoutIdLookup.put(R.layout.activity_tour_completed, LAYOUT_ACTIVITYTOURCOMPLETED);
        sLayoutIdLookup.put(R.layout.fragment_get_started_screen, LAYOUT_FRAGMENTGETSTARTEDSCREEN);
        sLayoutIdLookup.put(R.layout.list_item_check_list_view, LAYOUT_LISTITEMCHECKLISTVIEW);
        sLayoutIdLookup.put(R.layout.list_item_progress, LAYOUT_LISTITEMPROGRESS);
        sLayoutIdLookup.put(R.layout.list_item_progress_fullscreen, LAYOUT_LISTITEMPROGRESSFULLSCREEN);
        sLayoutIdLookup.put(R.layout.modal_welcome_screen, LAYOUT_MODALWELCOMESCREEN);
        sLayoutIdLookup.put(R.layout.view_gss_header, LAYOUT_VIEWGSSHEADER);
        sLayoutIdLookup.put(R.layout.view_pause_quit_workout_action, LAYOUT_VIEWPAUSEQUITWORKOUTACTION);
    }

    /**
     * Keeps the tag-key map in a nested class, so the map is built only when getLayoutId first
     * touches it.
     */
    public static class InnerLayoutIdLookup {
        public static final HashMap<String, Integer> sKeys;

        static {
            HashMap<String, Integer> hashMap = new HashMap(9);
            sKeys = hashMap;
            hashMap.put("layout/activity_main_0", R.layout.activity_main);
            hashMap.put("layout/activity_tour_completed_0", R.layout.activity_tour_completed);
            hashMap.put("layout/fragment_get_started_screen_0", R.layout.fragment_get_started_screen);
            hashMap.put("layout/list_item_check_list_view_0", R.layout.list_item_check_list_view);
            hashMap.put("layout/list_item_progress_0", R.layout.list_item_progress);
            hashMap.put("layout/list_item_progress_fullscreen_0", R.layout.list_item_progress_fullscreen);
            hashMap.put("layout/modal_welcome_screen_0", R.layout.modal_welcome_screen);
            hashMap.put("layout/view_gss_header_0", R.layout.view_gss_header);
            hashMap.put("layout/view_pause_quit_workout_action_0", R.layout.view_pause_quit_workout_action);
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
        // For an id not in the table, such as a layout from another module, get returns 0 and the
        // method returns null instead of throwing.
        int i2 = sLayoutIdLookup.get(i);
        if (i2 <= 0) {
            return null;
        }
        // The tag check runs only for owned layouts; a null tag means the view was not inflated
        // from a data-binding layout and is a hard error.
        Object tag = view.getTag();
        if (tag == null) {
            throw new RuntimeException("view must have a tag");
        }
        // Each case compares with equals, so a tag from a different layout, or a non-String tag,
        // reaches the IllegalArgumentException naming the expected layout.
        switch (i2) {
            case LAYOUT_ACTIVITYMAIN:
                if ("layout/activity_main_0".equals(tag)) {
                    return new ActivityMainBindingImpl(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
            case LAYOUT_ACTIVITYTOURCOMPLETED:
                if ("layout/activity_tour_completed_0".equals(tag)) {
                    return new ActivityTourCompletedBindingImpl(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_tour_completed is invalid. Received: " + tag);
            case LAYOUT_FRAGMENTGETSTARTEDSCREEN:
                if ("layout/fragment_get_started_screen_0".equals(tag)) {
                    return new FragmentGetStartedScreenBindingImpl(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_get_started_screen is invalid. Received: " + tag);
            case LAYOUT_LISTITEMCHECKLISTVIEW:
                if ("layout/list_item_check_list_view_0".equals(tag)) {
                    return new ListItemCheckListViewBindingImpl(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for list_item_check_list_view is invalid. Received: " + tag);
            case LAYOUT_LISTITEMPROGRESS:
                if ("layout/list_item_progress_0".equals(tag)) {
                    return new ListItemProgressBindingImpl(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for list_item_progress is invalid. Received: " + tag);
            case LAYOUT_LISTITEMPROGRESSFULLSCREEN:
                if ("layout/list_item_progress_fullscreen_0".equals(tag)) {
                    return new ListItemProgressFullscreenBindingImpl(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for list_item_progress_fullscreen is invalid. Received: " + tag);
            case LAYOUT_MODALWELCOMESCREEN:
                if ("layout/modal_welcome_screen_0".equals(tag)) {
                    return new ModalWelcomeScreenBindingImpl(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for modal_welcome_screen is invalid. Received: " + tag);
            case LAYOUT_VIEWGSSHEADER:
                if ("layout/view_gss_header_0".equals(tag)) {
                    return new ViewGssHeaderBindingImpl(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for view_gss_header is invalid. Received: " + tag);
            case LAYOUT_VIEWPAUSEQUITWORKOUTACTION:
                if ("layout/view_pause_quit_workout_action_0".equals(tag)) {
                    return new ViewPauseQuitWorkoutActionBindingImpl(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for view_pause_quit_workout_action is invalid. Received: " + tag);
            // Reached only if the lookup held a value outside 1 to 9, which the static block never
            // puts.
            default:
                return null;
        }
    }

    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent dataBindingComponent, View[] viewArr, int i) {
        // View-array variant: it returns null for an empty array, an unowned layout or a tagged
        // first view. It throws only when an owned layout arrives with an untagged first view, and
        // no binding class here is built from a view array.
        if (viewArr.length == 0 || sLayoutIdLookup.get(i) <= 0 || viewArr[0].getTag() != null) {
            return null;
        }
        throw new RuntimeException("view must have a tag");
    }

    @Override
    public final int getLayoutId(String str) {
        // Returns 0 for null or for a key not in InnerLayoutIdLookup, for example
        // "layout/activity_main_1" with a different suffix.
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

    @Override
    public String convertBrIdToString(int id) {
        // This module declares no variables of its own beyond BR._all.
        return id == 0 ? "_all" : null;
    }
}
