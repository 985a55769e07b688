/*
 * Supplies a filter spinner with string options whose first entry is a title. create copies the
 * given options and puts the title string at index 0. getView shows the chosen entry, including
 * the title, with fixed text and remove-icon colours. getDropDownView shows position 0 as the
 * "none" string and every other position as its option.
 */
package com.dradatro.android.results.features.exercises.list;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import com.dradatro.android.results.lite.R;

import java.util.ArrayList;
import java.util.List;

public class FilterAdapter extends ArrayAdapter<String> {
    public final List<String> items;
    public Activity activity;
    public LayoutInflater inflater;

    public FilterAdapter(Activity activity, List<String> list) {
        super(activity, R.layout.spinner_item_dropdown_filter, list);
        this.items = list;
        this.activity = activity;
        this.inflater = activity.getLayoutInflater();
    }

    public static FilterAdapter create(Activity activity, List<String> list, @StringRes int titleRes) {
        // The capacity leaves room for the title, so options [A, B] become [title, A, B].
        ArrayList<String> arrayList = new ArrayList<>(list.size() + 1);
        arrayList.addAll(list);
        arrayList.add(0, activity.getString(titleRes));
        return new FilterAdapter(activity, arrayList);
    }

    @Override // android.widget.ArrayAdapter, android.widget.SpinnerAdapter
    public View getDropDownView(int position, View view, ViewGroup viewGroup) {
        // A recycled row view is reused as is, so it must come from the same dropdown layout.
        if (view == null) {
            view = this.inflater.inflate(R.layout.spinner_item_dropdown_filter, viewGroup, false);
        }
        ((CheckedTextView) view.findViewById(R.id.text1)).setText(position == 0 ? this.activity.getString(R.string.none) : this.items.get(position));
        return view;
    }

    @Override // android.widget.ArrayAdapter, android.widget.Adapter
    public View getView(int position, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = this.inflater.inflate(R.layout.spinner_item_filter, viewGroup, false);
        }
        TextView textView = (TextView) view.findViewById(R.id.tag_date);
        textView.setTextColor(ContextCompat.getColor(view.getContext(), R.color.text_color_primary));
        textView.setText(this.items.get(position));
        ((ImageView) view.findViewById(R.id.remove)).setColorFilter(ContextCompat.getColor(viewGroup.getContext(), R.color.text_tertiary_light));
        return view;
    }
}
