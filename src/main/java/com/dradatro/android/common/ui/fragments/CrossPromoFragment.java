/*
 * Shows cross-promotion items from CrossPromoUtil in a grid and sends tracking events when they
 * are shown and clicked. onCreate works out the origin, loads the item list once and reports one
 * show event per item. onCreateView then builds the grid. The adapter and the click listener both
 * index into that same list, so onCreate must run before any view is created. A click opens a link
 * built from the item and the origin. An options menu action opens the store; it is hidden unless
 * the market is GOOGLE. Resume and pause are passed on to ActivityUtil.
 */
package com.dradatro.android.common.ui.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.dradatro.android.common.ProjectConfiguration;
import com.dradatro.android.common.R;
import com.dradatro.android.common.fragments.base.DradatroFragment;
import com.dradatro.android.common.ui.activities.base.DradatroEmptyFragmentActivity;
import com.dradatro.android.common.ui.layout.CardGridItem;
import com.dradatro.android.common.util.AppLinkUtil;
import com.dradatro.android.common.util.CrossPromoUtil;
import com.dradatro.android.common.util.behaviour.BehaviourReporterUtil;
import com.dradatro.android.common.util.tracking.CommonTrackingHelper;
import com.dradatro.android.util.ActivityUtil;
import com.dradatro.android.util.UrlUtil;

import java.util.List;

public class CrossPromoFragment extends DradatroFragment
{
    protected GridView gridView;
    protected TextView congratulationsView;

    /**
     * Filled once in onCreate and read by both the adapter and the click listener, so a grid
     * position is a direct index into this list.
     */
    List<CrossPromoUtil.CrossPromoItem> items;
    private View rootView;

    /**
     * Origin label attached to every show and click event and to the cross-promo link; it defaults
     * to "settings" when not supplied.
     */
    String origin;
    /**
     * Overwritten on each click, so it holds the campaign name of the most recently clicked item.
     */
    String trackingName = "cross_promo";

    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);

        // The title is set only when the host is a DradatroEmptyFragmentActivity; other hosts keep
        // their own title.
        if (activity instanceof DradatroEmptyFragmentActivity)
        {
            ((DradatroEmptyFragmentActivity) activity).setTitle(R.string.drawer_dradatro_apps);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // The "origin" argument is read here; missing arguments and a missing key both end in the
        // "settings" fallback below.
        if (getArguments() != null)
        {
            origin = getArguments().getString("origin");
        }
        if (origin == null)
        {
            origin = "settings";
        }

        setHasOptionsMenu(true);

        // The behaviour report is sent only when the launching intent carries extraAfterSession
        // set to true; an absent extra gives false and nothing is reported.
        if (getActivity().getIntent().hasExtra("extraAfterSession") && getActivity().getIntent().getBooleanExtra("extraAfterSession", false))
        {
            BehaviourReporterUtil.reportBehaviour(17196646403L);
        }
        items = CrossPromoUtil.getCrossPromoItems(getActivity());

        CommonTrackingHelper.getTracker().reportScreenView(getActivity(), "cross_promo");
        CommonTrackingHelper.getTracker().reportEvent(getActivity(), "cross_promo", "show", origin, null);

        // Sends one event per loaded item, for example "show.<productKey>.lite" for a non-pro
        // item. This covers the whole list, including items beyond the CrossPromoUtil.maxItems cap
        // that the adapter applies.
        for (CrossPromoUtil.CrossPromoItem item : items)
        {
            CommonTrackingHelper.getTracker().reportEvent(getActivity(),
                                           "cross_promo",
                                           "show." + item.productKey + "." + (item.pro ? "pro" : "lite"), origin, null);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
    {
        inflater.inflate(R.menu.fragment_cross_promo, menu);

        // Any market other than GOOGLE (compared case-insensitively) hides the store action after
        // the menu is inflated.
        if (!"GOOGLE".equalsIgnoreCase(AppLinkUtil.getMarket(getActivity())))
        {
            MenuItem playStoreMenuItem = menu.findItem(R.id.action_play_store);

            if (menu != null)
            {
                playStoreMenuItem.setVisible(false);
            }
        }

        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        if (item.getItemId() == R.id.action_play_store)
        {
            AppLinkUtil.openStore(getActivity());
            return true;
        }
        else
        {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        rootView = inflater.inflate(R.layout.fragment_cross_promo, container, false);

        gridView = (GridView) rootView.findViewById(R.id.fragment_cross_promo_gridview);
        congratulationsView = (TextView) rootView.findViewById(R.id.fragment_cross_promo_congratulations);

        // An empty list shows the "downloaded all apps" text, and 1 to 4 items show the "nearly
        // all" text. With 5 or more items, the view keeps whatever visibility the layout gives it.
        if (items.isEmpty())
        {
            congratulationsView.setText(R.string.downloaded_all_apps);
            congratulationsView.setVisibility(View.VISIBLE);
        }
        else if (items.size() < 5)
        {
            congratulationsView.setText(R.string.downloaded_nearly_all_apps);
            congratulationsView.setVisibility(View.VISIBLE);
        }

        gridView.setAdapter(new CrossPromoItemAdapter());
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView parent, View view, int position, long id)
            {
                CrossPromoUtil.CrossPromoItem item = items.get(position);

                // An item whose productKey equals the configured target app branch is tagged
                // "gopro" in its link; all others use "cross_promo".
                if (ProjectConfiguration.getInstance().getTargetAppBranch().equals(item.productKey))
                {
                    trackingName = "gopro";
                }
                else
                {
                    trackingName = "cross_promo";
                }

                // The link carries the campaign name, the origin, the product key and the pro or
                // lite flavour, and the same flavour string goes into the click event.
                String url = AppLinkUtil.getCrossPromoLink(getActivity(), trackingName, origin, item.productKey, item.pro ? "pro" : "lite");
                CommonTrackingHelper.getTracker().reportEvent(getActivity(),
                                               "cross_promo",
                                               "click." + item.productKey + "." +
                                               (item.pro ? "pro" : "lite"), origin, null);

                UrlUtil.openUrl(getActivity(), url);
            }
        });

        return rootView;
    }

    @Override
    public void onResume()
    {
        super.onResume();
        ActivityUtil.activityResumed(getActivity());
    }

    @Override
    public void onPause()
    {
        super.onPause();
        ActivityUtil.activityPaused(getActivity());
    }

    public class CrossPromoItemAdapter extends BaseAdapter
    {
        @Override
        public int getCount()
        {
            // The grid is capped at CrossPromoUtil.maxItems. For example, 12 items with a cap of 8
            // give 8 cells, so items 8 to 11 are never shown or clickable.
            return Math.min(items.size(), CrossPromoUtil.maxItems);
        }

        @Override
        public Object getItem(int position)
        {
            return null;
        }

        @Override
        public long getItemId(int position)
        {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            CardGridItem gridItem;

            // A recycled view is cast straight to CardGridItem, which works because this adapter
            // only ever creates CardGridItem views.
            if (convertView == null)
            {
                gridItem = new CardGridItem(getActivity());
            }
            else
            {
                gridItem = (CardGridItem) convertView;
            }

            // Text and icon come from resource IDs on the item, so each cell is refilled on every
            // bind, whether the view is recycled or new.
            CrossPromoUtil.CrossPromoItem item = items.get(position);

            gridItem.setText(item.titleRes);
            gridItem.setImageRessource(item.iconRes);

            return gridItem;
        }
    }
}
