/*
 * Turns an inflated view and its layout resource id into the matching binding object for nineteen
 * layouts. The layout id is first translated through INTERNAL_LAYOUT_ID_LOOKUP into a private
 * constant from 1 to 19. The root view's tag must then equal "layout/<layout name>_0" before the
 * corresponding binding class is constructed, and a missing or mismatched tag throws. getLayoutId
 * runs the other way, from such a tag string back to the resource id via InnerLayoutIdLookup.
 * collectDependencies names four further mappers, and convertBrIdToString resolves BR ids through
 * a one-entry table.
 */
package com.dradatro.android.groupsui;

import app.text.StringHelper;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dradatro.android.groupsui.databinding.ActivityFullscreenImageBindingImpl;
import com.dradatro.android.groupsui.databinding.ActivityTosBindingImpl;
import com.dradatro.android.groupsui.databinding.FragmentGroupCreateBindingImpl;
import com.dradatro.android.groupsui.databinding.FragmentGroupMemberListBindingImpl;
import com.dradatro.android.groupsui.databinding.FragmentGroupsListBindingImpl;
import com.dradatro.android.groupsui.databinding.FragmentGroupsOverviewBindingImpl;
import com.dradatro.android.groupsui.databinding.IncludeGroupsOverviewEmptyStateBindingImpl;
import com.dradatro.android.groupsui.databinding.ListItemGroupCompactViewActionAddBindingImpl;
import com.dradatro.android.groupsui.databinding.ListItemGroupCrewBindingImpl;
import com.dradatro.android.groupsui.databinding.ListItemGroupInvitationBindingImpl;
import com.dradatro.android.groupsui.databinding.ListItemGroupMemberBindingImpl;
import com.dradatro.android.groupsui.databinding.ListItemGroupMemberPlaceholderBindingImpl;
import com.dradatro.android.groupsui.databinding.ListItemGroupMembersLoadingMoreBindingImpl;
import com.dradatro.android.groupsui.databinding.ListItemGroupShareBindingImpl;
import com.dradatro.android.groupsui.databinding.ListItemGroupsArOverviewItemBindingImpl;
import com.dradatro.android.groupsui.databinding.ListItemGroupsOverviewArLinkBindingImpl;
import com.dradatro.android.groupsui.databinding.ListItemGroupsOverviewCaptionBindingImpl;
import com.dradatro.android.groupsui.databinding.ListItemGroupsOverviewItemBindingImpl;
import com.dradatro.android.groupsui.databinding.MergeImageLoaderViewBindingImpl;
import com.dradatro.android.results.lite.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Internal ids start at 1 because SparseIntArray.get returns 0 for an absent key. The checks
   * below treat any value above 0 as a known layout, so no constant may be 0.
   */
  private static final int LAYOUT_ACTIVITYFULLSCREENIMAGE = 1;

  private static final int LAYOUT_FRAGMENTGROUPCREATE = 2;

  private static final int LAYOUT_FRAGMENTGROUPMEMBERLIST = 3;

  private static final int LAYOUT_FRAGMENTGROUPSLIST = 4;

  private static final int LAYOUT_FRAGMENTGROUPSOVERVIEW = 5;

  private static final int LAYOUT_INCLUDEGROUPSOVERVIEWEMPTYSTATE = 6;

  private static final int LAYOUT_LISTITEMGROUPCOMPACTVIEWACTIONADD = 7;

  private static final int LAYOUT_LISTITEMGROUPCREW = 8;

  private static final int LAYOUT_LISTITEMGROUPINVITATION = 9;

  private static final int LAYOUT_LISTITEMGROUPMEMBER = 10;

  private static final int LAYOUT_LISTITEMGROUPMEMBERPLACEHOLDER = 11;

  private static final int LAYOUT_LISTITEMGROUPMEMBERSLOADINGMORE = 12;

  private static final int LAYOUT_LISTITEMGROUPSHARE = 13;

  private static final int LAYOUT_LISTITEMGROUPSAROVERVIEWITEM = 14;

  private static final int LAYOUT_LISTITEMGROUPSOVERVIEWARLINK = 15;

  private static final int LAYOUT_LISTITEMGROUPSOVERVIEWCAPTION = 16;

  private static final int LAYOUT_LISTITEMGROUPSOVERVIEWITEM = 17;

  private static final int LAYOUT_MERGEIMAGELOADERVIEW = 18;

  private static final int LAYOUT_ACTIVITYTOS = 19;

  /**
   * Keyed by R.layout resource id and valued by the LAYOUT_ constants; the capacity of 19 matches
   * the nineteen put calls below, one per constant.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(19);

  static {
    // Each entry pairs a layout resource with its private constant. A layout added here also needs
    // a case in the switch of getDataBinder, or its request falls through to null, and a tag entry
    // in InnerLayoutIdLookup, or getLayoutId reports 0 for it.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_fullscreen_image, LAYOUT_ACTIVITYFULLSCREENIMAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_group_create, LAYOUT_FRAGMENTGROUPCREATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_group_member_list, LAYOUT_FRAGMENTGROUPMEMBERLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_groups_list, LAYOUT_FRAGMENTGROUPSLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_groups_overview, LAYOUT_FRAGMENTGROUPSOVERVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_groups_overview_empty_state, LAYOUT_INCLUDEGROUPSOVERVIEWEMPTYSTATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_group_compact_view_action_add, LAYOUT_LISTITEMGROUPCOMPACTVIEWACTIONADD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_group_crew, LAYOUT_LISTITEMGROUPCREW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_group_invitation, LAYOUT_LISTITEMGROUPINVITATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_group_member, LAYOUT_LISTITEMGROUPMEMBER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_group_member_placeholder, LAYOUT_LISTITEMGROUPMEMBERPLACEHOLDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_group_members_loading_more, LAYOUT_LISTITEMGROUPMEMBERSLOADINGMORE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_group_share, LAYOUT_LISTITEMGROUPSHARE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_groups_ar_overview_item, LAYOUT_LISTITEMGROUPSAROVERVIEWITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_groups_overview_ar_link, LAYOUT_LISTITEMGROUPSOVERVIEWARLINK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_groups_overview_caption, LAYOUT_LISTITEMGROUPSOVERVIEWCAPTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_groups_overview_item, LAYOUT_LISTITEMGROUPSOVERVIEWITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.merge_image_loader_view, LAYOUT_MERGEIMAGELOADERVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_tos, LAYOUT_ACTIVITYTOS);
  }

  /**
   * Single-root path, traced for one layout: R.layout.list_item_group_crew looks up to 8, the tag
   * "layout/list_item_group_crew_0" matches that case, and a new ListItemGroupCrewBindingImpl is
   * returned.
   */
  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    // A resource id not in the table yields 0, which skips the whole block and reaches the final
    // return of null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The root tag identifies which layout was inflated, and without it the view cannot be
      // matched, so a null tag throws RuntimeException instead of returning null.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Case order does not follow the constant values (LAYOUT_ACTIVITYTOS, 19, sits second), but
      // a switch matches by value, so order has no effect. Each case accepts only its exact tag
      // string and otherwise throws IllegalArgumentException.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYFULLSCREENIMAGE: {
          // The literal sits on the left, so equals runs on a known String. A tag object of
          // another type just fails the match and reaches the throw.
          if ("layout/activity_fullscreen_image_0".equals(tag)) {
            return new ActivityFullscreenImageBindingImpl(view, bindingComponent);
          }
          throw new IllegalArgumentException(StringHelper.concat("The tag for activity_fullscreen_image is invalid. Received: ", tag));
        }
        case  LAYOUT_ACTIVITYTOS: {
          if ("layout/activity_tos_0".equals(tag)) {
            // This binding's constructor takes the component first and the view second, the
            // reverse of the other single-view cases here.
            return new ActivityTosBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException(StringHelper.concat("The tag for activity_tos is invalid. Received: ", tag));
        }
        case  LAYOUT_FRAGMENTGROUPCREATE: {
          if ("layout/fragment_group_create_0".equals(tag)) {
            return new FragmentGroupCreateBindingImpl(view, bindingComponent);
          }
          throw new IllegalArgumentException(StringHelper.concat("The tag for fragment_group_create is invalid. Received: ", tag));
        }
        case  LAYOUT_FRAGMENTGROUPMEMBERLIST: {
          if ("layout/fragment_group_member_list_0".equals(tag)) {
            return new FragmentGroupMemberListBindingImpl(view, bindingComponent);
          }
          throw new IllegalArgumentException(StringHelper.concat("The tag for fragment_group_member_list is invalid. Received: ", tag));
        }
        case  LAYOUT_FRAGMENTGROUPSLIST: {
          if ("layout/fragment_groups_list_0".equals(tag)) {
            return new FragmentGroupsListBindingImpl(view, bindingComponent);
          }
          throw new IllegalArgumentException(StringHelper.concat("The tag for fragment_groups_list is invalid. Received: ", tag));
        }
        case  LAYOUT_FRAGMENTGROUPSOVERVIEW: {
          if ("layout/fragment_groups_overview_0".equals(tag)) {
            return new FragmentGroupsOverviewBindingImpl(view, bindingComponent);
          }
          throw new IllegalArgumentException(StringHelper.concat("The tag for fragment_groups_overview is invalid. Received: ", tag));
        }
        case  LAYOUT_INCLUDEGROUPSOVERVIEWEMPTYSTATE: {
          if ("layout/include_groups_overview_empty_state_0".equals(tag)) {
            return new IncludeGroupsOverviewEmptyStateBindingImpl(view, bindingComponent);
          }
          throw new IllegalArgumentException(StringHelper.concat("The tag for include_groups_overview_empty_state is invalid. Received: ", tag));
        }
        case  LAYOUT_LISTITEMGROUPCOMPACTVIEWACTIONADD: {
          if ("layout/list_item_group_compact_view_action_add_0".equals(tag)) {
            return new ListItemGroupCompactViewActionAddBindingImpl(view, bindingComponent);
          }
          throw new IllegalArgumentException(StringHelper.concat("The tag for list_item_group_compact_view_action_add is invalid. Received: ", tag));
        }
        case  LAYOUT_LISTITEMGROUPCREW: {
          if ("layout/list_item_group_crew_0".equals(tag)) {
            return new ListItemGroupCrewBindingImpl(view, bindingComponent);
          }
          throw new IllegalArgumentException(StringHelper.concat("The tag for list_item_group_crew is invalid. Received: ", tag));
        }
        case  LAYOUT_LISTITEMGROUPINVITATION: {
          if ("layout/list_item_group_invitation_0".equals(tag)) {
            return new ListItemGroupInvitationBindingImpl(view, bindingComponent);
          }
          throw new IllegalArgumentException(StringHelper.concat("The tag for list_item_group_invitation is invalid. Received: ", tag));
        }
        case  LAYOUT_LISTITEMGROUPMEMBER: {
          if ("layout/list_item_group_member_0".equals(tag)) {
            return new ListItemGroupMemberBindingImpl(view, bindingComponent);
          }
          throw new IllegalArgumentException(StringHelper.concat("The tag for list_item_group_member is invalid. Received: ", tag));
        }
        case  LAYOUT_LISTITEMGROUPMEMBERPLACEHOLDER: {
          if ("layout/list_item_group_member_placeholder_0".equals(tag)) {
            return new ListItemGroupMemberPlaceholderBindingImpl(view, bindingComponent);
          }
          throw new IllegalArgumentException(StringHelper.concat("The tag for list_item_group_member_placeholder is invalid. Received: ", tag));
        }
        case  LAYOUT_LISTITEMGROUPMEMBERSLOADINGMORE: {
          if ("layout/list_item_group_members_loading_more_0".equals(tag)) {
            return new ListItemGroupMembersLoadingMoreBindingImpl(view, bindingComponent);
          }
          throw new IllegalArgumentException(StringHelper.concat("The tag for list_item_group_members_loading_more is invalid. Received: ", tag));
        }
        case  LAYOUT_LISTITEMGROUPSHARE: {
          if ("layout/list_item_group_share_0".equals(tag)) {
            return new ListItemGroupShareBindingImpl(view, bindingComponent);
          }
          throw new IllegalArgumentException(StringHelper.concat("The tag for list_item_group_share is invalid. Received: ", tag));
        }
        case  LAYOUT_LISTITEMGROUPSAROVERVIEWITEM: {
          if ("layout/list_item_groups_ar_overview_item_0".equals(tag)) {
            return new ListItemGroupsArOverviewItemBindingImpl(view, bindingComponent);
          }
          throw new IllegalArgumentException(StringHelper.concat("The tag for list_item_groups_ar_overview_item is invalid. Received: ", tag));
        }
        case  LAYOUT_LISTITEMGROUPSOVERVIEWARLINK: {
          if ("layout/list_item_groups_overview_ar_link_0".equals(tag)) {
            return new ListItemGroupsOverviewArLinkBindingImpl(view, bindingComponent);
          }
          throw new IllegalArgumentException(StringHelper.concat("The tag for list_item_groups_overview_ar_link is invalid. Received: ", tag));
        }
        case  LAYOUT_LISTITEMGROUPSOVERVIEWCAPTION: {
          if ("layout/list_item_groups_overview_caption_0".equals(tag)) {
            return new ListItemGroupsOverviewCaptionBindingImpl(view, bindingComponent);
          }
          throw new IllegalArgumentException(StringHelper.concat("The tag for list_item_groups_overview_caption is invalid. Received: ", tag));
        }
        case  LAYOUT_LISTITEMGROUPSOVERVIEWITEM: {
          if ("layout/list_item_groups_overview_item_0".equals(tag)) {
            return new ListItemGroupsOverviewItemBindingImpl(view, bindingComponent);
          }
          throw new IllegalArgumentException(StringHelper.concat("The tag for list_item_groups_overview_item is invalid. Received: ", tag));
        }
        case  LAYOUT_MERGEIMAGELOADERVIEW: {
          if ("layout/merge_image_loader_view_0".equals(tag)) {
            // The merge layout's binding takes an array of root views, so the single view is
            // wrapped in a one-element array; the array overload below passes its views through
            // unchanged.
            return new MergeImageLoaderViewBindingImpl(bindingComponent, new View[]{view});
          }
          throw new IllegalArgumentException(StringHelper.concat("The tag for merge_image_loader_view is invalid. Received: ", tag));
        }
      }
    }
    // Reached only when the lookup gave 0, because each of the nineteen constants has a case above
    // that either returns a binding or throws.
    return null;
  }

  /**
   * Multi-root path for layouts inflated into several top-level views.
   */
  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    // With no views there is no tag to check, so this returns null before any lookup.
    if(views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked; the remaining roots are handed to the binding
      // unchecked.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Only the merge layout has a case here. Any other listed layout, even with a valid tag,
      // leaves the switch and gets null from this overload.
      switch(localizedLayoutId) {
        case  LAYOUT_MERGEIMAGELOADERVIEW: {
          if ("layout/merge_image_loader_view_0".equals(tag)) {
            return new MergeImageLoaderViewBindingImpl(bindingComponent, views);
          }
          throw new IllegalArgumentException(StringHelper.concat("The tag for merge_image_loader_view is invalid. Received: ", tag));
        }
      }
    }
    return null;
  }

  @Override
  public final int getLayoutId(String tag) {
    // A null tag returns 0 before the map is consulted.
    if (tag == null) {
      return 0;
    }
    // Reverse of the tag check in getDataBinder: "layout/list_item_group_crew_0" gives
    // R.layout.list_item_group_crew. An unknown tag gets null from the map and is reported as 0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public final List<DataBinderMapper> collectDependencies() {
    // Capacity 4 matches the four mappers added, and each call builds fresh instances, so the list
    // is new on every invocation.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.dradatro.android.groupsdata.DataBinderMapperImpl());
    result.add(new com.dradatro.android.themes.DataBinderMapperImpl());
    result.add(new com.dradatro.android.ui.DataBinderMapperImpl());
    return result;
  }

  public static class InnerLayoutIdLookup {
    /**
     * Keys are the exact root tags that getDataBinder accepts, and values are their resource ids.
     * Keeping both tables in step matters: a tag here whose layout is absent from
     * INTERNAL_LAYOUT_ID_LOOKUP would resolve to an id that getDataBinder answers with null.
     */
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(19);

    static {
      sKeys.put("layout/activity_fullscreen_image_0", R.layout.activity_fullscreen_image);
      sKeys.put("layout/fragment_group_create_0", R.layout.fragment_group_create);
      sKeys.put("layout/fragment_group_member_list_0", R.layout.fragment_group_member_list);
      sKeys.put("layout/fragment_groups_list_0", R.layout.fragment_groups_list);
      sKeys.put("layout/fragment_groups_overview_0", R.layout.fragment_groups_overview);
      sKeys.put("layout/include_groups_overview_empty_state_0", R.layout.include_groups_overview_empty_state);
      sKeys.put("layout/list_item_group_compact_view_action_add_0", R.layout.list_item_group_compact_view_action_add);
      sKeys.put("layout/list_item_group_crew_0", R.layout.list_item_group_crew);
      sKeys.put("layout/list_item_group_invitation_0", R.layout.list_item_group_invitation);
      sKeys.put("layout/list_item_group_member_0", R.layout.list_item_group_member);
      sKeys.put("layout/list_item_group_member_placeholder_0", R.layout.list_item_group_member_placeholder);
      sKeys.put("layout/list_item_group_members_loading_more_0", R.layout.list_item_group_members_loading_more);
      sKeys.put("layout/list_item_group_share_0", R.layout.list_item_group_share);
      sKeys.put("layout/list_item_groups_ar_overview_item_0", R.layout.list_item_groups_ar_overview_item);
      sKeys.put("layout/list_item_groups_overview_ar_link_0", R.layout.list_item_groups_overview_ar_link);
      sKeys.put("layout/list_item_groups_overview_caption_0", R.layout.list_item_groups_overview_caption);
      sKeys.put("layout/list_item_groups_overview_item_0", R.layout.list_item_groups_overview_item);
      sKeys.put("layout/merge_image_loader_view_0", R.layout.merge_image_loader_view);
      sKeys.put("layout/activity_tos_0", R.layout.activity_tos);
    }
  }

  @Override
  public String convertBrIdToString(int id) {
    // An id not in the table gives null from SparseArray.get, and that null is returned as is;
    // only id 0 resolves, to "_all".
    String tmpVal = InnerBrLookup.sKeys.get(id);
    return tmpVal;
  }

  public static class InnerBrLookup {
    /**
     * Holds the single entry id 0 mapped to "_all", which matches the capacity of 1.
     */
    public static final android.util.SparseArray<String> sKeys = new android.util.SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }
  }
}
