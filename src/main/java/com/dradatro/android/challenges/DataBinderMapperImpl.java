/*
 * Builds data-binding objects for the challenge layouts in three steps. A layout resource id is
 * mapped through layoutIds to a small local number, the root view's tag is checked against the tag
 * string expected for that layout, and the matching generated binding class is constructed.
 * getLayoutId runs the reverse path from a tag back to a resource id through InnerLayoutIdLookup,
 * and convertBrIdToString turns binding variable ids into names through InnerBrLookup.
 * collectDependencies hands back the mappers of six other modules for the data-binding framework
 * to consult alongside this one. The tables are filled once in static initializers and are only
 * read after that.
 */
package com.dradatro.android.challenges;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dradatro.android.challenges.databinding.ActivityChallengeAboutBindingImpl;
import com.dradatro.android.challenges.databinding.ActivityChallengeDetailsBindingImpl;
import com.dradatro.android.challenges.databinding.ActivityChallengeMarketingConsentBindingImpl;
import com.dradatro.android.challenges.databinding.ActivityChallengesHistoryBindingImpl;
import com.dradatro.android.challenges.databinding.ContentChallengeDetailsBindingImpl;
import com.dradatro.android.challenges.databinding.ItemAboutHeaderBindingImpl;
import com.dradatro.android.challenges.databinding.ItemAboutSectionBindingImpl;
import com.dradatro.android.challenges.databinding.ItemHistoryChallengesBindingImpl;
import com.dradatro.android.challenges.databinding.ItemMarketingConsentBindingImpl;
import com.dradatro.android.challenges.databinding.ItemMarketingHeaderBindingImpl;
import com.dradatro.android.challenges.databinding.ViewAvatarClusterBindingImpl;
import com.dradatro.android.challenges.databinding.ViewChallangeDescriptionBindingImpl;
import com.dradatro.android.challenges.databinding.ViewChallengesHeaderBindingImpl;
import com.dradatro.android.challenges.databinding.ViewCollaborativeProgressBindingImpl;
import com.dradatro.android.challenges.databinding.ViewComparisonUsersProgressBindingImpl;
import com.dradatro.android.challenges.databinding.ViewUserProgressBarBindingImpl;
import com.dradatro.android.challenges.databinding.ViewUserProgressBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Holds no instance state, since every table is static, so any number of instances behave
 * identically.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local numbers run from 1 to 17 and start at 1 because SparseIntArray.get returns 0 for a
   * missing key, which getDataBinder reads as a layout that does not belong here.
   */
  private static final int LAYOUT_ACTIVITYCHALLENGEABOUT = 1;
  private static final int LAYOUT_ACTIVITYCHALLENGEDETAILS = 2;
  private static final int LAYOUT_ACTIVITYCHALLENGEMARKETINGCONSENT = 3;
  private static final int LAYOUT_ACTIVITYCHALLENGESHISTORY = 4;
  private static final int LAYOUT_CONTENTCHALLENGEDETAILS = 5;
  private static final int LAYOUT_ITEMABOUTHEADER = 6;
  private static final int LAYOUT_ITEMABOUTSECTION = 7;
  private static final int LAYOUT_ITEMHISTORYCHALLENGES = 8;
  private static final int LAYOUT_ITEMMARKETINGCONSENT = 9;
  private static final int LAYOUT_ITEMMARKETINGHEADER = 10;
  private static final int LAYOUT_VIEWAVATARCLUSTER = 11;
  private static final int LAYOUT_VIEWCHALLANGEDESCRIPTION = 12;
  private static final int LAYOUT_VIEWCHALLENGESHEADER = 13;
  private static final int LAYOUT_VIEWCOLLABORATIVEPROGRESS = 14;
  private static final int LAYOUT_VIEWCOMPARISONUSERSPROGRESS = 15;
  private static final int LAYOUT_VIEWUSERPROGRESS = 16;
  private static final int LAYOUT_VIEWUSERPROGRESSBAR = 17;
    
  /**
   * Keyed by R.layout resource id and valued by the local numbers above. Each of the seventeen
   * layouts is put once in the static block, so the initial capacity of 17 fits them all.
   */
  public static final SparseIntArray layoutIds = new SparseIntArray(17);
  
  static {
    layoutIds.put(R.layout.activity_challenge_about, LAYOUT_ACTIVITYCHALLENGEABOUT);
    layoutIds.put(R.layout.activity_challenge_details, LAYOUT_ACTIVITYCHALLENGEDETAILS);
    layoutIds.put(R.layout.activity_challenge_marketing_consent, LAYOUT_ACTIVITYCHALLENGEMARKETINGCONSENT);
    layoutIds.put(R.layout.activity_challenges_history, LAYOUT_ACTIVITYCHALLENGESHISTORY);
    layoutIds.put(R.layout.content_challenge_details, LAYOUT_CONTENTCHALLENGEDETAILS);
    layoutIds.put(R.layout.item_about_header, LAYOUT_ITEMABOUTHEADER);
    layoutIds.put(R.layout.item_about_section, LAYOUT_ITEMABOUTSECTION);
    layoutIds.put(R.layout.item_history_challenges, LAYOUT_ITEMHISTORYCHALLENGES);
    layoutIds.put(R.layout.item_marketing_consent, LAYOUT_ITEMMARKETINGCONSENT);
    layoutIds.put(R.layout.item_marketing_header, LAYOUT_ITEMMARKETINGHEADER);
    layoutIds.put(R.layout.view_avatar_cluster, LAYOUT_VIEWAVATARCLUSTER);
    layoutIds.put(R.layout.view_challange_description, LAYOUT_VIEWCHALLANGEDESCRIPTION);
    layoutIds.put(R.layout.view_challenges_header, LAYOUT_VIEWCHALLENGESHEADER);
    layoutIds.put(R.layout.view_collaborative_progress, LAYOUT_VIEWCOLLABORATIVEPROGRESS);
    layoutIds.put(R.layout.view_comparison_users_progress, LAYOUT_VIEWCOMPARISONUSERSPROGRESS);
    layoutIds.put(R.layout.view_user_progress, LAYOUT_VIEWUSERPROGRESS);
    layoutIds.put(R.layout.view_user_progress_bar, LAYOUT_VIEWUSERPROGRESSBAR);
  }
  
  /**
   * Once a layout is found in layoutIds, this method never returns null. A missing tag throws
   * RuntimeException, and a tag that does not match throws IllegalArgumentException. Only layouts
   * absent from layoutIds give null, and in that case the view's tag is never read.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Example: R.layout.item_about_section gives 7, while any resource id not put in layoutIds
    // gives 0 and skips straight to the final return.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag must equal the exact string registered for the layout, including the _0 suffix.
      // InnerLayoutIdLookup holds the same strings for the reverse direction.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Every case calls equals on the String literal, so a tag that is not a String fails the
      // match and reaches the IllegalArgumentException. Example: local number 7 with tag
      // layout/item_about_section_0 builds ItemAboutSectionBindingImpl, while tag
      // layout/item_about_section_1 throws with that tag in the message.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYCHALLENGEABOUT: {
          if ("layout/activity_challenge_about_0".equals(tag)) {
            return new ActivityChallengeAboutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_challenge_about is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCHALLENGEDETAILS: {
          if ("layout/activity_challenge_details_0".equals(tag)) {
            return new ActivityChallengeDetailsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_challenge_details is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCHALLENGEMARKETINGCONSENT: {
          if ("layout/activity_challenge_marketing_consent_0".equals(tag)) {
            return new ActivityChallengeMarketingConsentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_challenge_marketing_consent is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCHALLENGESHISTORY: {
          if ("layout/activity_challenges_history_0".equals(tag)) {
            return new ActivityChallengesHistoryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_challenges_history is invalid. Received: " + tag);
        }
        case  LAYOUT_CONTENTCHALLENGEDETAILS: {
          if ("layout/content_challenge_details_0".equals(tag)) {
            return new ContentChallengeDetailsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for content_challenge_details is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMABOUTHEADER: {
          if ("layout/item_about_header_0".equals(tag)) {
            return new ItemAboutHeaderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_about_header is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMABOUTSECTION: {
          if ("layout/item_about_section_0".equals(tag)) {
            return new ItemAboutSectionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_about_section is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMHISTORYCHALLENGES: {
          if ("layout/item_history_challenges_0".equals(tag)) {
            return new ItemHistoryChallengesBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_history_challenges is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMMARKETINGCONSENT: {
          if ("layout/item_marketing_consent_0".equals(tag)) {
            return new ItemMarketingConsentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_marketing_consent is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMMARKETINGHEADER: {
          if ("layout/item_marketing_header_0".equals(tag)) {
            return new ItemMarketingHeaderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_marketing_header is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWAVATARCLUSTER: {
          if ("layout/view_avatar_cluster_0".equals(tag)) {
            return new ViewAvatarClusterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_avatar_cluster is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWCHALLANGEDESCRIPTION: {
          if ("layout/view_challange_description_0".equals(tag)) {
            return new ViewChallangeDescriptionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_challange_description is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWCHALLENGESHEADER: {
          if ("layout/view_challenges_header_0".equals(tag)) {
            return new ViewChallengesHeaderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_challenges_header is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWCOLLABORATIVEPROGRESS: {
          if ("layout/view_collaborative_progress_0".equals(tag)) {
            return new ViewCollaborativeProgressBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_collaborative_progress is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWCOMPARISONUSERSPROGRESS: {
          if ("layout/view_comparison_users_progress_0".equals(tag)) {
            return new ViewComparisonUsersProgressBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_comparison_users_progress is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWUSERPROGRESS: {
          if ("layout/view_user_progress_0".equals(tag)) {
            return new ViewUserProgressBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_user_progress is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWUSERPROGRESSBAR: {
          if ("layout/view_user_progress_bar_0".equals(tag)) {
            return new ViewUserProgressBarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_user_progress_bar is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the layout id is missing from layoutIds. Each of the seventeen cases above
    // either returns a binding or throws.
    return null;
  }

  /**
   * Multi-root variant: a null or empty array returns null. For a known layout, only the first
   * view's tag is checked, and it must be non-null. No layout of this module has a case here, so
   * every call that passes the check returns null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    // The same lookup and the same zero test as the single-view method. An unknown layout returns
    // null without reading any tag.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Reverse lookup from a tag string to its R.layout id. Example: layout/view_user_progress_0
   * gives R.layout.view_user_progress, while a null or unregistered tag gives 0, the same "none"
   * value used by layoutIds.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // The first read of layoutIdByTag initializes InnerLayoutIdLookup, so that table is built on
    // the first call rather than when this class loads.
    Integer tmpVal = InnerLayoutIdLookup.layoutIdByTag.get(tag);
    // The null test has to come before unboxing, because returning a null Integer as int would
    // throw NullPointerException for any unknown tag.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Returns the variable name for a binding id; for example, 13 gives item and 0 gives _all. Ids
   * outside 0 to 33 give null, because SparseArray.get returns null for a missing key.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.brNames.get(localId);
    return tmpVal;
  }

  /**
   * Each call builds a new list holding six new mapper instances, in the order they are added
   * below. The capacity of 6 matches that count.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(6);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.dradatro.android.groupsdata.DataBinderMapperImpl());
    result.add(new com.dradatro.android.leaderboard.DataBinderMapperImpl());
    result.add(new com.dradatro.android.themes.DataBinderMapperImpl());
    result.add(new com.dradatro.android.ui.DataBinderMapperImpl());
    result.add(new com.dradatro.android.ui.components.DataBinderMapperImpl());
    return result;
  }

  /**
   * Nested holder class, so the name table is built the first time brNames is read rather than
   * when the outer class loads.
   */
  public static class InnerBrLookup {
    /**
     * Keys 0 through 33 are dense, with 0 reserved for _all. Each name is the variable that
     * convertBrIdToString reports for that id.
     */
    public static final SparseArray<String> brNames = new SparseArray<String>(35);

    static {
      brNames.put(0, "_all");
      brNames.put(1, "topTextVisible");
      brNames.put(2, "clickListener");
      brNames.put(3, "errorText");
      brNames.put(4, "isErrorShown");
      brNames.put(5, "rowText");
      brNames.put(6, "iconDrawable");
      brNames.put(7, "data");
      brNames.put(8, "listener");
      brNames.put(9, "hasTitle");
      brNames.put(10, "position");
      brNames.put(11, "title");
      brNames.put(12, "value");
      brNames.put(13, "item");
      brNames.put(14, "participantsUiModel");
      brNames.put(15, "acceptButtonState");
      brNames.put(16, "uiModel");
      brNames.put(17, "firstActivityViewState");
      brNames.put(18, "loadingViewState");
      brNames.put(19, "section");
      brNames.put(20, "loadingAcceptButtonState");
      brNames.put(21, "progressWithGoalViewState");
      brNames.put(22, "marketingImageUrl");
      brNames.put(23, "marketingOption");
      brNames.put(24, "collaborativeChallengeUiModel");
      brNames.put(25, "comparisonUsersUiModel");
      brNames.put(26, "progressWithoutGoalViewState");
      brNames.put(27, "bannerImage");
      brNames.put(28, "showInitialSuccessJoinMessage");
      brNames.put(29, "userRankViewState");
      brNames.put(30, "challengeViewState");
      brNames.put(31, "header");
      brNames.put(32, "errorViewState");
      brNames.put(33, "option");
    }
  }

  /**
   * Mirror of layoutIds covering the same seventeen layouts, keyed by tag string instead of
   * resource id. It is read by getLayoutId.
   */
  public static class InnerLayoutIdLookup {
    public static final HashMap<String, Integer> layoutIdByTag = new HashMap<String, Integer>(17);

    static {
      // Each tag here must equal the literal checked in the matching getDataBinder case, or
      // getLayoutId and getDataBinder will disagree about that layout.
      layoutIdByTag.put("layout/activity_challenge_about_0", R.layout.activity_challenge_about);
      layoutIdByTag.put("layout/activity_challenge_details_0", R.layout.activity_challenge_details);
      layoutIdByTag.put("layout/activity_challenge_marketing_consent_0", R.layout.activity_challenge_marketing_consent);
      layoutIdByTag.put("layout/activity_challenges_history_0", R.layout.activity_challenges_history);
      layoutIdByTag.put("layout/content_challenge_details_0", R.layout.content_challenge_details);
      layoutIdByTag.put("layout/item_about_header_0", R.layout.item_about_header);
      layoutIdByTag.put("layout/item_about_section_0", R.layout.item_about_section);
      layoutIdByTag.put("layout/item_history_challenges_0", R.layout.item_history_challenges);
      layoutIdByTag.put("layout/item_marketing_consent_0", R.layout.item_marketing_consent);
      layoutIdByTag.put("layout/item_marketing_header_0", R.layout.item_marketing_header);
      layoutIdByTag.put("layout/view_avatar_cluster_0", R.layout.view_avatar_cluster);
      layoutIdByTag.put("layout/view_challange_description_0", R.layout.view_challange_description);
      layoutIdByTag.put("layout/view_challenges_header_0", R.layout.view_challenges_header);
      layoutIdByTag.put("layout/view_collaborative_progress_0", R.layout.view_collaborative_progress);
      layoutIdByTag.put("layout/view_comparison_users_progress_0", R.layout.view_comparison_users_progress);
      layoutIdByTag.put("layout/view_user_progress_0", R.layout.view_user_progress);
      layoutIdByTag.put("layout/view_user_progress_bar_0", R.layout.view_user_progress_bar);
    }
  }
}
