/*
 * Maps group and community deep links to ordered lists of navigation steps that the
 * DeepLinkHandler base class carries out. Each annotated method accepts both the HTTPS and PACKAGE
 * schemes and builds a fresh list. The first step of every list launches the groups overview
 * intent, built from the handler's context. Further steps drill down from there, and path
 * parameters such as groupSlug come from the URL through @DeepLinkPathParam. The finished list is
 * passed with the open type to setNavigationSteps.
 */
package com.dradatro.android.groupsui.deeplinking;

import android.content.Context;

import com.dradatro.android.deeplinking.annotations.DeepLink;
import com.dradatro.android.deeplinking.annotations.DeepLinkPathParam;
import com.dradatro.android.deeplinking.annotations.DeepLinkSchemes;
import com.dradatro.android.deeplinking.engine.DeepLinkHandler;
import com.dradatro.android.deeplinking.engine.NavigationStep;
import com.dradatro.android.deeplinking.engine.data.DeepLinkOpenType;
import com.dradatro.android.deeplinking.engine.data.DeepLinkScheme;
import com.dradatro.android.deeplinking.navigationsteps.LaunchIntentStep;
import com.dradatro.android.groupsui.overview.view.GroupsOverviewFragment;

import java.util.ArrayList;
import java.util.List;

public class GroupsDeepLinkHandler extends DeepLinkHandler {
    /**
     * The steps given here go straight to the base class; the annotated methods below replace them
     * through setNavigationSteps.
     */
    public GroupsDeepLinkHandler(Context context, NavigationStep... steps) {
        super(context, steps);
    }

    /**
     * Opens the overview and then appends CommunityListStep, so the community list is shown after
     * the overview has launched.
     */
    @DeepLink("adidasrunners/communities")
    @DeepLinkSchemes({DeepLinkScheme.PACKAGE, DeepLinkScheme.HTTPS})
    public void communitiesOverview(DeepLinkOpenType openType) {
        List<NavigationStep<?>> steps = new ArrayList<>();
        steps.add(new LaunchIntentStep(GroupsOverviewFragment.newIntent(getContext()), openType));
        steps.add(new CommunityListStep());
        setNavigationSteps(steps, openType);
    }

    /**
     * The ShowGroupDetailsStep flags are the only difference between the detail routes: join sets
     * the first flag, share sets the second, and plain details sets neither.
     */
    @DeepLink("groups/{groupSlug}/join")
    @DeepLinkSchemes({DeepLinkScheme.HTTPS, DeepLinkScheme.PACKAGE})
    public void groupAutoJoin(@DeepLinkPathParam("groupSlug") String groupSlug, DeepLinkOpenType openType) {
        List<NavigationStep<?>> steps = new ArrayList<>();
        steps.add(new LaunchIntentStep(GroupsOverviewFragment.newIntent(getContext()), openType));
        steps.add(new ShowGroupDetailsStep(groupSlug, true, false));
        setNavigationSteps(steps, openType);
    }

    /**
     * Same route shape as join and share, but with both flags false.
     */
    @DeepLink("groups/{groupSlug}")
    @DeepLinkSchemes({DeepLinkScheme.HTTPS, DeepLinkScheme.PACKAGE})
    public void groupDetails(@DeepLinkPathParam("groupSlug") String groupSlug, DeepLinkOpenType openType) {
        List<NavigationStep<?>> steps = new ArrayList<>();
        steps.add(new LaunchIntentStep(GroupsOverviewFragment.newIntent(getContext()), openType));
        steps.add(new ShowGroupDetailsStep(groupSlug, false, false));
        setNavigationSteps(steps, openType);
    }

    @DeepLink("groups/{groupSlug}/share")
    @DeepLinkSchemes({DeepLinkScheme.HTTPS, DeepLinkScheme.PACKAGE})
    public void groupShare(@DeepLinkPathParam("groupSlug") String groupSlug, DeepLinkOpenType openType) {
        List<NavigationStep<?>> steps = new ArrayList<>();
        steps.add(new LaunchIntentStep(GroupsOverviewFragment.newIntent(getContext()), openType));
        steps.add(new ShowGroupDetailsStep(groupSlug, false, true));
        setNavigationSteps(steps, openType);
    }

    /**
     * The shortest route: only the launch step, so the app stops at the overview.
     */
    @DeepLink("groups")
    @DeepLinkSchemes({DeepLinkScheme.HTTPS, DeepLinkScheme.PACKAGE})
    public void groupsOverview(DeepLinkOpenType openType) {
        List<NavigationStep<?>> steps = new ArrayList<>();
        steps.add(new LaunchIntentStep(GroupsOverviewFragment.newIntent(getContext()), openType));
        setNavigationSteps(steps, openType);
    }

    /**
     * Three steps in order: overview, then details, then the events list, with the same slug
     * passed to both later steps.
     */
    @DeepLink("groups/{groupSlug}/events")
    @DeepLinkSchemes({DeepLinkScheme.HTTPS, DeepLinkScheme.PACKAGE})
    public void onGroupEventList(@DeepLinkPathParam("groupSlug") String groupSlug, DeepLinkOpenType openType) {
        List<NavigationStep<?>> steps = new ArrayList<>();
        steps.add(new LaunchIntentStep(GroupsOverviewFragment.newIntent(getContext()), openType));
        steps.add(new ShowGroupDetailsStep(groupSlug, false, false));
        steps.add(new ShowGroupEventsListStep(groupSlug));
        setNavigationSteps(steps, openType);
    }
}
