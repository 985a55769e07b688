/*
 * Base for workout item screens. It inflates a layout found from the class name, binds optional
 * views, and manages two shader overlays plus a bottom padding view whose clicks go to the host
 * through Callbacks. onAttach captures the host, and onCreateView inflates, binds, sets colors and
 * shaders, and posts a runnable that records half the root height and applies the first progress
 * alpha. onDestroyView and onDetach drop those references again. Subclasses supply
 * setProgressAlpha and may override the empty hooks, and savedLastOfSet survives recreation
 * through the instance state bundle.
 */
package com.dradatro.android.results.features.workout.items.base;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.FloatRange;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dradatro.android.results.util.ResultsUtils;
import com.dradatro.android.results.lite.R;

import java.util.Locale;

public abstract class BaseItemFragment extends Fragment {
    // region Views
    @Nullable
    @BindView(R.id.row_workout_item_exercise_image)
    public ImageView imageView;

    /**
     * Like the other view fields, padding is nullable because a layout may lack the id, and
     * unbinding in onDestroyView clears bound views again, so every use checks for null.
     */
    @Nullable
    @BindView(R.id.row_workout_item_bottom_padding)
    public View padding;

    @Nullable
    @BindView(R.id.row_workout_item_alpha_shader_primary)
    public View shaderPrimary;

    @Nullable
    @BindView(R.id.row_workout_item_alpha_shader_dark)
    public View shaderDark;

    @Nullable
    @BindView(R.id.row_workout_item_shadow)
    public View shadow;
    //endregion

    //region Variables
    public Callbacks callbacks;

    /**
     * Set in onCreateView and released in onDestroyView.
     */
    public Unbinder unbinder;

    /**
     * Set to null in onDestroyView, which lets the posted layout runnable tell that the view is
     * gone.
     */
    @Nullable
    public ViewGroup rootView;

    /**
     * Mirrors the latest setUserVisibleHint value and stays false until that is called.
     */
    public boolean userVisible;
    /**
     * Both colors are resolved in onCreateView and stay 0 until then.
     */
    public int progressColor;
    public int blackColor;
    /**
     * -1 means no last-of-set value, and hasLastOfSet tests for anything above -1.
     */
    public int savedLastOfSet = -1;

    /**
     * -1 until the posted runnable measures the root; a 900 px root gives 450, and 901 px also
     * gives 450 by integer division.
     */
    public int halfHeight = -1;
    //endregion

    // Derives the layout name from the class name, e.g. FooBarFragment -> fragment_foo_bar
    public int getLayoutResId() {
        // Every occurrence of "Fragment" is removed, not only a suffix, and an underscore goes
        // only between a lowercase and a following uppercase letter, so AutoProgressItemFragment
        // gives fragment_auto_progress_item while ABItemFragment gives fragment_abitem.
        String className = this
                .getClass()
                .getSimpleName()
                .replace("Fragment", "");
        String layoutId = "fragment_" + className.replaceAll("([a-z])([A-Z])", "$1_$2").toLowerCase(Locale.ENGLISH);

        // getActivity() must be non-null here, so this works only while attached; getIdentifier
        // returns 0 when no layout of that name exists.
        int id = getResources().getIdentifier(layoutId, "layout", getActivity().getPackageName());

        // A 0 id becomes an exception that names both the stripped class name and the expected
        // layout name.
        if (id == 0) {
            throw new Resources.NotFoundException(String.format("No layout resource file found for %s (%s)", className, layoutId));
        }

        return id;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Callbacks is taken only from a host that implements it; otherwise it stays null and
        // padding clicks are ignored.
        if (context instanceof Callbacks) {
            callbacks = (Callbacks) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = (ViewGroup) inflater.inflate(getLayoutResId(), container, false);
        unbinder = ButterKnife.bind(this, rootView);

        if (padding != null) {
            // callbacks is read at click time, so a click after onDetach does nothing.
            padding.setOnClickListener(view -> {
                if (callbacks != null) {
                    callbacks.onPaddingBottomClicked();
                }
            });
        }

        if (savedInstanceState != null) {
            // Reads the key that onSaveInstanceState writes.
            savedLastOfSet = savedInstanceState.getInt("savedExtraLastOfSet");
        }

        // Posting defers this until the view is laid out, so getHeight returns a measured size; by
        // then the colors below are already set.
        rootView.post(() -> {
            // rootView is null if onDestroyView ran before the runnable, and halfHeight then keeps
            // its old value.
            if (rootView != null) {
                halfHeight = rootView.getHeight() / 2;
            }
            // Full progress alpha on a fresh creation, or on a restore while the page is marked
            // visible.
            if (savedInstanceState == null || userVisible) {
                setProgressAlpha(1.0f);
            }
            // Only a restored fragment that had a last-of-set value gets the overlay hook with 1.
            if (savedInstanceState != null && hasLastOfSet()) {
                onProgressOverlayChanged(1.0f);
            }
        });

        // Colors must be resolved before setShaderDarkAlpha, which reads blackColor.
        progressColor = ContextCompat.getColor(requireContext(), R.color.workout_progress);
        blackColor = ContextCompat.getColor(requireContext(), R.color.black);

        setShaderDarkAlpha(0f);

        // The primary shader starts as the progress color with alpha argument 0.
        if (shaderPrimary != null) {
            shaderPrimary.setBackgroundColor(ResultsUtils.applyAlpha(progressColor, 0f));
        }
        if (shaderPrimary != null) {
            shaderPrimary.bringToFront();
        }
        // shaderDark is raised after shaderPrimary, so it ends up drawn above it.
        if (shaderDark != null) {
            shaderDark.bringToFront();
        }

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        rootView = null;

        if (unbinder != null) {
            // Guarded because the binder exists only if onCreateView ran.
            unbinder.unbind();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        callbacks = null;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Written even when it is -1, so a restore always finds the key.
        outState.putInt("savedExtraLastOfSet", savedLastOfSet);
    }

    @Override
    public void setUserVisibleHint(boolean userVisible) {
        super.setUserVisibleHint(userVisible);
        this.userVisible = userVisible;
        // The hint can arrive before onCreateView, while padding is still null; INVISIBLE keeps
        // the view's layout space while it is hidden.
        if (padding != null) {
            padding.setVisibility(userVisible ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * Called with 1 from the posted layout runnable; subclasses decide what the alpha drives.
     */
    public abstract void setProgressAlpha(@FloatRange(from = 0, to = 1) float alpha);

    public void onOverlayAlphaChanged(@FloatRange(from = 0, to = 1) float alpha) {
    }

    /**
     * Called with 1 after restoring a fragment whose savedLastOfSet is set; empty by default, like
     * the other hooks.
     */
    public void onProgressOverlayChanged(@FloatRange(from = 0, to = 1) float alpha) {
    }

    public void onShown() {
    }

    public void onHidden() {
    }

    /**
     * Combines blackColor with the given alpha through ResultsUtils.applyAlpha; onCreateView
     * starts it at 0.
     */
    public void setShaderDarkAlpha(@FloatRange(from = 0, to = 1) float alpha) {
        if (shaderDark != null) {
            shaderDark.setBackgroundColor(ResultsUtils.applyAlpha(blackColor, alpha));
        }
    }

    /**
     * True for 0 and above; the default -1 gives false.
     */
    public boolean hasLastOfSet() {
        return savedLastOfSet > -1;
    }

    /**
     * Implemented by the host context to receive clicks on the bottom padding view.
     */
    public interface Callbacks {
        void onPaddingBottomClicked();
    }
}
