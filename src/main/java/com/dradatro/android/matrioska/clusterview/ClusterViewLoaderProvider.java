/*
 * Creates loader builders for presenters and Dagger-style components, both tied to the given
 * fragment, and restores a list of string keys saved in the instance state bundle. The public
 * constructor creates both builders, and the private one stores them and copies any saved keys.
 * Without saved state, the key list starts empty.
 */
package com.dradatro.android.matrioska.clusterview;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.dradatro.android.mvp.dagger.components.BaseComponent;
import com.dradatro.android.mvp.dagger.components.ComponentLoader;
import com.dradatro.android.mvp.presenter.BasePresenter;
import com.dradatro.android.mvp.presenter.PresenterLoader;

import java.util.ArrayList;

public class ClusterViewLoaderProvider {

	/**
	 * Bundle key under which the key list is stored; it must stay the same for saved state to be
	 * restored.
	 */
	private static final String KEY = "com.dradatro.android.matrioska.clusterview.ClusterViewLoaderProvider";

	private final PresenterLoader.Builder<? extends BasePresenter> presenterLoaderBuilder;
	private final ComponentLoader.Builder<? extends BaseComponent> componentLoaderBuilder;
	/**
	 * Final reference but a mutable list; restored entries are appended here rather than replacing
	 * the list.
	 */
	public final ArrayList<String> keys = new ArrayList<>();

	public ClusterViewLoaderProvider(Fragment fragment, Bundle savedInstanceState) {
		this(new PresenterLoader.Builder<>(fragment), new ComponentLoader.Builder<>(fragment), savedInstanceState);
	}

	private ClusterViewLoaderProvider(PresenterLoader.Builder<BasePresenter> presenterLoaderBuilder,
									  ComponentLoader.Builder<BaseComponent> componentLoaderBuilder,
									  Bundle savedInstanceState) {
		this.presenterLoaderBuilder = presenterLoaderBuilder;
		this.componentLoaderBuilder = componentLoaderBuilder;
		// A null bundle, as on a first launch, or a bundle without the key leaves keys empty.
		if (savedInstanceState != null && savedInstanceState.containsKey(KEY)) {
			ArrayList<String> keys = savedInstanceState.getStringArrayList(KEY);
			// Guards against a null value stored under the key, so addAll is never given null.
			if (keys != null) {
				this.keys.addAll(keys);
			}
		}

	}
}
