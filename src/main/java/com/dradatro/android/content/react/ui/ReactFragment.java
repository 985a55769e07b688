package com.dradatro.android.content.react.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactRootView;
import com.facebook.react.common.LifecycleState;
import com.dradatro.android.content.R;
import com.dradatro.android.content.react.DradatroReactManager;
import com.dradatro.android.content.react.ReactInstanceHelper;
import com.dradatro.android.content.react.managers.ContentBackHandler;
import com.dradatro.android.content.react.modules.ContentModule;
import com.dradatro.android.content.util.exceptionHandler.ContentStatusManager;

/**
 * Shows the React Native content: a root view of the single React instance, with the loading and
 * error fallbacks of {@link ReactFragmentViewHolder} around it. The fragment's arguments are handed
 * to the content as launch props.
 */
public class ReactFragment extends Fragment {

    /**
     * Name under which the content bundle registers its JS application. No caller names it; it is
     * taken to be the bundle's scope ("content", as in RnaNetworkRequestHelper's filter).
     */
    public static final String MODULE_NAME = "content";

    public ReactFragmentViewHolder viewHolder;

    /**
     * Set by a ReactActivity that hosts this fragment on its own.
     */
    public boolean hostedByActivity = false;

    /**
     * Hands a back press to the content while React takes them. After the content declined one
     * (ContentBackHandler.invokeDefaultOnBackPressed) the next press is left to the caller once.
     *
     * @return true when React took the press
     */
    public static boolean handleBackPress() {
        ContentBackHandler backHandler = DradatroReactManager.getInstance().contentBackHandler;
        ReactInstanceManager instanceManager = backHandler.reactInstanceManager;
        if (backHandler.enabled && instanceManager != null) {
            instanceManager.onBackPressed();
            return true;
        }
        backHandler.enabled = true;
        return false;
    }

    public void onBackPressed() {
        handleBackPress();
    }

    public String getScreenName() {
        Bundle arguments = getArguments();
        return arguments != null ? arguments.getString("screenName") : null;
    }

    /**
     * Called by the hosting ReactActivity once it is created.
     */
    public void onHostActivityCreated() {
        DradatroReactManager.getInstance().setCurrentActivity(getActivity());
    }

    /**
     * Tells the content and the performance tracker whether the content is on screen.
     */
    public void onVisibilityChanged(boolean visible) {
        DradatroReactManager.getInstance().performanceTracker.onVisibilityChange(visible);
        ContentModule.Companion.sendEventNewsFeedVisibilityChanged(visible);
    }

    /**
     * Mounts a new root view and starts the content in it, behind the loading fallback until the
     * content reports that it has finished loading.
     */
    public void reloadContent() {
        if (this.viewHolder == null) {
            return;
        }
        this.viewHolder.unmountReactRootView();
        startContent();
    }

    private void startContent() {
        if (!ContentStatusManager.isNewsFeedEnabled()) {
            this.viewHolder.showFallbackErrorNoRetry();
            return;
        }
        this.viewHolder.showFallbackProgress();
        ReactRootView rootView = this.viewHolder.mountReactRootView();
        DradatroReactManager.getInstance().startReactView(rootView, getArguments(), MODULE_NAME);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DradatroReactManager.getInstance().reactFragment = this;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_react, container, false);
        this.viewHolder = new ReactFragmentViewHolder(view);
        this.viewHolder.getRetryButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reloadContent();
            }
        });
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        DradatroReactManager.getInstance().setCurrentActivity(getActivity());
        startContent();
    }

    @Override
    public void onResume() {
        super.onResume();
        DradatroReactManager manager = DradatroReactManager.getInstance();
        manager.reactFragment = this;
        manager.setCurrentActivity(getActivity());
        manager.lifecycleState = LifecycleState.RESUMED;
        ReactInstanceHelper.INSTANCE.onResume(manager.reactInstanceManager, getActivity(), manager.contentBackHandler);
        if (!isHidden()) {
            onVisibilityChanged(true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        DradatroReactManager manager = DradatroReactManager.getInstance();
        manager.lifecycleState = LifecycleState.BEFORE_RESUME;
        ReactInstanceHelper.INSTANCE.onPause(manager.reactInstanceManager, getActivity());
        onVisibilityChanged(false);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        onVisibilityChanged(!hidden);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        DradatroReactManager.getInstance().photoPicker.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        DradatroReactManager.getInstance().photoPicker.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onDestroyView() {
        if (this.viewHolder != null) {
            this.viewHolder.unmountReactRootView();
            DradatroReactManager.getInstance().onActivityDestroy();
            this.viewHolder = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        DradatroReactManager manager = DradatroReactManager.getInstance();
        if (manager.reactFragment == this) {
            manager.reactFragment = null;
        }
    }
}
