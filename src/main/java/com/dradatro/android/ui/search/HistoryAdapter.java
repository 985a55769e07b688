package com.dradatro.android.ui.search;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.ArrayAdapter;

import com.dradatro.android.ui.R;

import java.util.List;

import kotlin.collections.EmptyList;
import kotlin.text.StringsKt;

/**
 * Loads the stored history once, when constructed; nothing in this class writes it back to
 * preferences.
 */
public final class HistoryAdapter extends ArrayAdapter<String> {

    /**
     * The history of the latest search queries.
     */
    public final SearchHistoryArrayList history;

    /**
     * When loading query history from {@link #preferences},
     * the items inside {@link #history} are separated by comma tokens.
     */
    public final String separator;

    /**
     * The default shared preferences holding the history.
     */
    public final SharedPreferences preferences;

    /**
     * The preferences key under which the history is stored.
     */
    public final String prefsKey;

    /**
     * @param context  The context.
     * @param prefsKey The key to use for loading contents of {@link #history}.
     */
    public HistoryAdapter(
        final Context context,
        final String prefsKey
        ) {
        super(context,
            R.layout.list_item_search_history,
            R.id.query_textview);

        this.prefsKey = prefsKey;
        separator = ",";
        preferences = PreferenceManager.getDefaultSharedPreferences(context);

        // A missing key gives null here, which falls through to an empty history.
        final String historyString = preferences.getString(this.prefsKey, null);
        List<String> historyList = null;
        if (historyString != null) {
            // Stored entries are separated by the separator field, a comma.
            historyList = StringsKt.split(historyString, new String[] {separator}, false,
                0);
        }
        if (historyList == null) {
            historyList = EmptyList.INSTANCE;
        }

        // Wrapping the entries means later additions move a repeated query to the front and cap
        // the list at 50.
        history = new SearchHistoryArrayList(historyList);
        // The adapter takes its own copy of the entries, so later changes to history do not show
        // until they are added here too.
        addAll(history);
    }
}
