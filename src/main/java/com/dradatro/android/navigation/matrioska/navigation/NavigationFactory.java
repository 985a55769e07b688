/*
 * Builds a tab bar cluster view from JSON configuration: produce reads the selected index and
 * title mode from the data object, wraps them in a NavigationConfig and passes that, with the
 * child views, to a new NavigationClusterView. getType reports the string "tabbar" for this
 * factory.
 */
package com.dradatro.android.navigation.matrioska.navigation;

import com.dradatro.android.matrioska.clusterview.ClusterView;
import com.dradatro.android.matrioska.resourceProvider.ResourceProvider;
import com.dradatro.android.navigation.model.Navigation;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class NavigationFactory
{

    private static final String TYPE = "tabbar";

    private static final String SELECTED_INDEX = "selected_index";
    private static final String TITLE_STATE = "title_state";
    private static final String TITLE_STATE_SHOW_WHEN_ACTIVE = "show_when_active";

    public String getType()
    {
        return TYPE;
    }

    /**
     * Returns null when there are no children, so callers must handle a missing view. Throws
     * JSONException if selected_index is present but not readable as an int.
     */
    public ClusterView produce(final String id, final String name, final JSONObject data, final List<ClusterView> children, final ResourceProvider resourceProvider) throws JSONException
    {
        NavigationClusterView navigationClusterView = null;

        if (children.isEmpty() == false)
        {
            int selectedIndex = -1;
            if (data.has(SELECTED_INDEX))
            {
                selectedIndex = data.getInt(SELECTED_INDEX);
            }
            // An absent or out-of-range index falls back to the first tab; with three children, an
            // index of 5 or -1 becomes 0.
            if (selectedIndex < 0 || selectedIndex >= children.size())
            {
                selectedIndex = 0;
            }

            Navigation.TitleState titleState = Navigation.TitleState.ALWAYS_SHOW;

            if (data.has(TITLE_STATE))
            {
                // Only the exact string show_when_active switches the mode; any other value,
                // including a non-string, keeps ALWAYS_SHOW.
                if (TITLE_STATE_SHOW_WHEN_ACTIVE.equals(data.get(TITLE_STATE)))
                {
                    titleState = Navigation.TitleState.SHOW_WHEN_ACTIVE;
                }
            }

            final NavigationConfig navigationConfig = new NavigationConfig(selectedIndex, titleState);
            navigationClusterView = new NavigationClusterView(id, name, children, navigationConfig);
        }
        return navigationClusterView;
    }
}
