/*
 * Inflates the tablet layout for the standalone workouts list without attaching it to the
 * container; the stop and view-created overrides only call through to Fragment.
 */
package com.dradatro.android.results.features.standaloneworkouts;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.dradatro.android.results.lite.R;

public class StandaloneWorkoutsListTabletFragment extends Fragment {

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
		// attachToRoot is false because the fragment framework adds the returned view to the
		// container itself.
		return inflater.inflate(R.layout.fragment_standalone_workouts_list_tablet, group, false);
	}

	@Override
	public final void onStop() {
		super.onStop();
	}

	@Override
	public final void onViewCreated(View view, Bundle bundle) {
		super.onViewCreated(view, bundle);
	}

}
