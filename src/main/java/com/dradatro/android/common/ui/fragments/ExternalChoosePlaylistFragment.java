/*
 * Lists the device's MediaStore external playlists in name order, leaving out the one named
 * "Dradatro Playlist". onActivityCreated sets up the list, its empty view and the adapter. It then
 * starts loader 0 at once if the permissions stored under key 11 are held, or requests them;
 * onPermissionGranted starts the same loader later. Loader callbacks hand the cursor to
 * PlaylistAdapter, which binds each name into a text view and a LetterBox. onCreateView must have
 * set rootView before onActivityCreated looks up views in it.
 */
package com.dradatro.android.common.ui.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v4.widget.ResourceCursorAdapter;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.dradatro.android.common.R;
import com.dradatro.android.common.container.BaseContainerCallbacks;
import com.dradatro.android.common.container.BaseContainerChildFragment;
import com.dradatro.android.common.ui.view.LetterBox;
import com.dradatro.android.common.util.permission.FragmentPermissionRequester;
import com.dradatro.android.common.util.permission.PermissionHelper;
import com.dradatro.android.common.util.permission.PermissionListener;
import com.dradatro.android.common.util.tracking.CommonTrackingHelper;

public class ExternalChoosePlaylistFragment extends BaseContainerChildFragment<BaseContainerCallbacks>
    implements LoaderManager.LoaderCallbacks, AdapterView.OnItemClickListener, PermissionListener
{
    public interface OnPlaylistSelectedListener
    {

    }

    private OnPlaylistSelectedListener listener;
    protected ListView listView;

    private View rootView;
    private String playlistName = "Dradatro Playlist";
    /**
     * Built once from playlistName when the field is initialised, so changing playlistName
     * afterwards does not change this filter.
     */
    private String where = "name<>'" + playlistName + "'";

    protected ResourceCursorAdapter adapter;

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);

        listView = (ListView) rootView.findViewById(android.R.id.list);
        TextView txtEmptyList = (TextView) rootView.findViewById(R.id.txtEmptyList);
        txtEmptyList.setText(R.string.empty_playlist_external);
        listView.setEmptyView(txtEmptyList);

        adapter = new PlaylistAdapter(getActivity());
        listView.setOnItemClickListener(this);
        listView.setAdapter(adapter);

        PermissionHelper helper = PermissionHelper.getInstance();

        // Key 11 selects the permission set from the helper's map, and the same number serves as
        // the request code that onPermissionGranted checks.
        if (PermissionHelper.hasPermissions(getActivity(), helper.permissionMap.get(11)))
        {
            getLoaderManager().initLoader(0, null, this);
        }
        else
        {
            PermissionHelper.getInstance().requestPermission(new FragmentPermissionRequester(this, 11), 11);
        }
    }

    @Override
    public Loader<Cursor> onCreateLoader(int arg0, Bundle arg1)
    {
        // Column order matters: index 0 is _id, which CursorAdapter requires, and index 1 is name,
        // which bindView and onItemClick read by position.
        String[] projection = {"_id", "name"};

        CursorLoader cLoader = new CursorLoader(getActivity(), MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI, projection, where, null, "name");
        return cLoader;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
    {
        inflater.inflate(R.menu.activity_external_playlist, menu);

        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        rootView = inflater.inflate(R.layout.fragment_external_playlist, container, false);

        setHasOptionsMenu(true);

        return rootView;
    }

    @Override
    public void onDetach()
    {
        super.onDetach();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // Moves the adapter's shared cursor to the clicked row before any column is read.
        Cursor cursor = adapter.getCursor();
        cursor.moveToPosition(position);

        if (listener != null)
        {
            String name = cursor.getString(1);
            long playlistId = cursor.getLong(0);
        }
    }

    @Override
    public void onLoadFinished(Loader arg0, Object arg1)
    {
        Cursor c = (Cursor) arg1;
        // changeCursor swaps in the new cursor and closes the previous one.
        if (adapter != null)
        {
            adapter.changeCursor(c);
        }
    }

    @SuppressLint("NewApi")
    @Override
    public void onLoaderReset(Loader arg0)
    {
        // swapCursor(null) detaches the cursor without closing it, because on reset the loader
        // owns and closes it.
        adapter.swapCursor(null);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPermissionDenied(int requestCode)
    {
    }

    @Override
    public void onPermissionGranted(int requestCode)
    {
        // Only the playlist permission request starts the loader; any other request code is
        // ignored here.
        if (11 == requestCode)
        {
            getLoaderManager().initLoader(0, null, this);
        }
    }

    @Override
    public void onStart()
    {
        super.onStart();

        CommonTrackingHelper.getTracker().reportScreenView(getActivity(), "playlist_selection");
    }

    static class PlaylistAdapter extends ResourceCursorAdapter
    {
        /**
         * Read once per adapter from a resource array and handed to each row's LetterBox when its
         * holder is first built.
         */
        private final int[] letterBoxColors;

        public PlaylistAdapter(Context context)
        {
            super(context, R.layout.list_item_external_playlist, null, 0);

            letterBoxColors = context.getResources().getIntArray(R.array.letter_box_colors);
        }

        @Override
        public void bindView(View view, Context context, Cursor cursor)
        {

            // The holder is created on the first bind of a row view and cached in its tag, so
            // later binds of that recycled view skip the findViewById lookups.
            ViewHolder vh = (ViewHolder) view.getTag();
            if (vh == null)
            {
                vh = new ViewHolder();
                vh.imageView = (LetterBox) view.findViewById(R.id.list_item_external_playlist_image);
                vh.imageView.setLetterBoxColors(letterBoxColors);
                vh.nameView = (TextView) view.findViewById(R.id.list_item_external_playlist_name);
                view.setTag(vh);
            }

            String name = cursor.getString(1);

            vh.nameView.setText(name);
            // The same playlist name fills both the label and the LetterBox.
            vh.imageView.setText(name);
        }

        public static class ViewHolder
        {
            LetterBox imageView;
            TextView nameView;
        }
    }
}
