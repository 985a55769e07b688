package com.dradatro.android.creatorsclub.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradatro.android.crm.R;

public final class ListItemPointsInfoSportSectionBinding implements ViewBinding {

    public final LinearLayout rootLayout;

    public final TextView sportSectionDescription;

    public final TextView sportSectionTitle;

    public ListItemPointsInfoSportSectionBinding(LinearLayout rootView, TextView sportSectionDescription, TextView sportSectionTitle) {
        this.rootLayout = rootView;
        this.sportSectionDescription = sportSectionDescription;
        this.sportSectionTitle = sportSectionTitle;
    }

    /**
     * Inflates with attachToRoot false, so the caller must add the returned root to a parent
     * itself.
     */
    public static ListItemPointsInfoSportSectionBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        View viewInflate = layoutInflater.inflate(R.layout.list_item_points_info_sport_section, viewGroup, false);
        // i holds the id of the view being checked, so the exception names the first missing one.
        int i = R.id.sportSectionDescription;
        TextView textView = (TextView) ViewBindings.a(R.id.sportSectionDescription, viewInflate);
        if (textView != null) {
            i = R.id.sportSectionTitle;
            TextView textView2 = (TextView) ViewBindings.a(R.id.sportSectionTitle, viewInflate);
            if (textView2 != null) {
                // The root is cast to LinearLayout; a different root type in the layout fails here
                // with ClassCastException.
                return new ListItemPointsInfoSportSectionBinding((LinearLayout) viewInflate, textView, textView2);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(viewInflate.getResources().getResourceName(i)));
    }

    @Override
    public final View getRoot() {
        return this.rootLayout;
    }
}
