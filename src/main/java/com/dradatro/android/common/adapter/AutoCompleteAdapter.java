/*
 * Feeds a caller-filled list of AutoCompleteElement entries to an auto-complete dropdown and draws
 * each one as an icon with one or two text lines. Callers assign the public elements list
 * directly. The Filter does no narrowing of its own. It only reports the current list size and,
 * when that size is above zero, tells the view to redraw from elements.
 */
package com.dradatro.android.common.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.dradatro.android.common.R;

import java.util.List;

public class AutoCompleteAdapter extends BaseAdapter implements Filterable {
    /**
     * One dropdown row. An iconResource of 0 means the row has no icon, and item is the value that
     * getItem returns for the row.
     */
    public static class AutoCompleteElement {
        String subtitle;
        String title;
        int iconResource;
        private Object item;
    }

    static class ViewHolder {
        ImageView icon;
        TextView line1;
        TextView line2;
    }

    private Filter filter;
    public List<AutoCompleteElement> elements;
    private Context context;

    public AutoCompleteAdapter(Context context) {
        this.filter = new Filter() {
            protected void publishResults(CharSequence constraint, Filter.FilterResults results) {
                if (results != null && results.count > 0) {
                    AutoCompleteAdapter.this.notifyDataSetChanged();
                }
            }

            // A non-null constraint reports a count equal to the list size. A null constraint
            // leaves count at 0, so publishResults does nothing; an empty or unset list does the
            // same.
            protected Filter.FilterResults performFiltering(CharSequence constraint) {
                Filter.FilterResults filterResults = new Filter.FilterResults();
                if (constraint != null) {
                    filterResults.count = AutoCompleteAdapter.this.getCount();
                }
                return filterResults;
            }
        };
        this.context = context;
    }

    public int getCount() {
        if (this.elements != null) {
            return this.elements.size();
        }
        return 0;
    }

    public Filter getFilter() {
        return this.filter;
    }

    public Object getItem(int position) {
        return this.elements != null ? this.elements.get(position).item : null;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        // Assumes elements is set. The view asks only for positions below getCount, which is 0
        // while the list is null.
        AutoCompleteElement element = this.elements.get(position);
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(this.context).inflate(R.layout.list_item_search, null);
            viewHolder = new ViewHolder();
            viewHolder.icon = (ImageView) convertView.findViewById(R.id.list_item_search_icon);
            viewHolder.line1 = (TextView) convertView.findViewById(R.id.list_item_search_line1);
            viewHolder.line2 = (TextView) convertView.findViewById(R.id.list_item_search_line2);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        if (element.iconResource != 0) {
            viewHolder.icon.setImageResource(element.iconResource);
            viewHolder.icon.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the icon's space, so titles stay aligned across
            // rows.
            viewHolder.icon.setVisibility(View.INVISIBLE);
        }
        viewHolder.line1.setText(element.title);
        viewHolder.line2.setText(element.subtitle);
        // Both a null and an empty subtitle collapse the second line. A recycled row is made
        // VISIBLE again when its new element has a subtitle.
        if (TextUtils.isEmpty(viewHolder.line2.getText())) {
            viewHolder.line2.setVisibility(View.GONE);
        } else {
            viewHolder.line2.setVisibility(View.VISIBLE);
        }
        return convertView;
    }
}
