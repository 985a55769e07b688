/*
 * Turns a NavigationClusterView's children into a Navigation model for the navigation contract.
 * navigation wraps buildNavigation in an Observable, so the model is built lazily on each
 * subscription. buildNavigation keeps only NavigationItemClusterView children, converts each with
 * createNavigationItem, then picks the selected item and title mode from the cluster view's
 * NavigationConfig.
 */
package com.dradatro.android.navigation.matrioska.navigation;

import android.content.Context;

import com.dradatro.android.matrioska.clusterview.ClusterView;
import com.dradatro.android.navigation.NavigationContract;
import com.dradatro.android.navigation.R;
import com.dradatro.android.navigation.matrioska.navigationitem.NavigationItemClusterView;
import com.dradatro.android.navigation.matrioska.navigationitem.NavigationItemConfig;
import com.dradatro.android.navigation.model.Navigation;
import com.dradatro.android.navigation.model.NavigationItem;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

public class NavigationInteractor implements NavigationContract.Interactor
{
    private final Context context;
    private final NavigationClusterView clusterView;

    NavigationInteractor(Context context, NavigationClusterView clusterView) {
        this.context = context;
        this.clusterView = clusterView;
    }

    @Override
    public Observable<Navigation> navigation() {
        // Exceptions thrown by buildNavigation reach subscribers through onError rather than being
        // thrown from this method.
        return Observable.fromCallable(this::buildNavigation);
    }

    private Navigation buildNavigation() throws Exception {
        List<NavigationItem> navigationItemsList = new ArrayList<>();
        for (int i = 0; i < clusterView.getChildren().size(); i++)
        {
            ClusterView view = clusterView.getChildren().get(i);

            if (view instanceof NavigationItemClusterView)
            {
                NavigationItem newItem = createNavigationItem((NavigationItemClusterView)view);
                if(newItem != null) {
                    navigationItemsList.add(newItem);
                }
            }
        }

        // The default index counts only the collected items, so children that are not
        // NavigationItemClusterView instances shift positions; an index outside the list, such as
        // 4 with two items, selects the first item. With no items at all, get(0) throws and the
        // subscriber receives that error.
        int defaultTabId = clusterView.getConfig().getDefaultTabId();
        NavigationItem selectedItem = defaultTabId >= 0 && defaultTabId < navigationItemsList.size()
                ? navigationItemsList.get(defaultTabId) : null;
        if (selectedItem == null)
        {
            selectedItem = navigationItemsList.get(0);
        }

        Navigation.Builder builder = new Navigation.Builder(selectedItem, navigationItemsList);
        builder.titleState = clusterView.getConfig().getTitleState();
        return new Navigation(builder.selectedItem, builder.items, builder.titleState, (byte)0);
    }

    /**
     * Builds an item from the view's id and its config: a zero color id is replaced by the
     * module's default item color, and a zero title id leaves titleRes unset and sets an empty
     * title string instead.
     */
    private NavigationItem createNavigationItem(final NavigationItemClusterView view)
    {
        NavigationItemConfig itemConfig = view.itemConfig;
        NavigationItem.Builder builder = new NavigationItem.Builder();

        builder.id = view.getId();

        // fall back to the default color when no color is configured
        if (itemConfig.colorResId == 0)
        {
            builder.color = R.color.navigation_item_default;
        }
        else
        {
            builder.color = itemConfig.colorResId;
        }

        if (itemConfig.titleResId != 0)
        {
            builder.titleRes = itemConfig.titleResId;
        } else {
            builder.title = "";
        }

        return builder.build();
    }

}
