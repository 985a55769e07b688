/*
 * Hosts the news feed as a React Native screen and drives the shared React manager through the
 * fragment lifecycle. A static initializer sets the content delegate and starts that manager once,
 * when the class is first loaded. Becoming visible lets the bundle loading manager apply upgrades,
 * including any pending downloaded bundle, and hiding blocks them. onCreate registers the fragment
 * as a header lifecycle listener and onDestroy removes it, so the two stay paired. The options
 * menu adds an add-friends entry that opens the followers screen, and onStart resets React
 * navigation state once when a stored flag is set.
 */
package com.dradatro.android.results.features.newsfeed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import androidx.fragment.app.FragmentActivity;
import androidx.mediarouter.app.MediaRouterThemeHelper;

import com.dradatro.android.appcontextprovider.RtApplication;
import com.dradatro.android.common.util.content.ContentLib;
import com.dradatro.android.content.react.ContentHeaderLifecycleListener;
import com.dradatro.android.content.react.DradatroReactManager;
import com.dradatro.android.content.react.managers.EventEmitter;
import com.dradatro.android.content.react.modules.ContentModule;
import com.dradatro.android.content.react.modules.NavigationModule;
import com.dradatro.android.content.react.ui.ReactFragment;
import com.dradatro.android.content.rna.BundleLoadingManager;
import com.dradatro.android.content.rna.types.RnaFromLocalStorage;
import com.dradatro.android.content.util.exceptionHandler.ContentExceptionHandler;
import com.dradatro.android.deeplinking.engine.AppNavigationProvider;
import com.dradatro.android.followers.RtFollowers;
import com.dradatro.android.results.features.main.OnNavigationScrollToTopSelectedListener;
import com.dradatro.android.results.lite.R;
import com.dradatro.android.results.ui.OnBackPressedHandler;

import java.util.Objects;

import kotlin.Unit;

import app.content.react.manager.startup.ReactManagerInitializer;

public final class NewsFeedFragment extends ReactFragment implements ContentHeaderLifecycleListener, OnBackPressedHandler, OnNavigationScrollToTopSelectedListener {
    public static final NewsFeedFragment nullInstance = null;

    static {
        // Runs once at class initialization, before any instance exists, so every fragment shares
        // this setup; the delegate is assigned before the manager is initialized.
        RtApplication.getInstance();
        ContentLib.delegate = ResultsContentFunctions.instance;
        DradatroReactManager instance = DradatroReactManager.getInstance();
        ContentExceptionHandler contentExceptionHandler = ContentExceptionHandler.INSTANCE;
        // Initialize the react manager; failures are reported instead of crashing
        ReactManagerInitializer initializer = new ReactManagerInitializer(instance);
        try {
            initializer.invoke();
        } catch (Exception e) {
            contentExceptionHandler.reportException(e);
        }
    }

    @Override
    public void onHeaderWillMount() {
    }

    @Override
    public Unit onNavigationScrollToTopSelected() {
        // A reselected navigation tab is forwarded to the React side as a news feed icon press;
        // Unit.INSTANCE is returned because the listener declares a Kotlin Unit result.
        NavigationModule.sendEventNewsFeedIconPressed();
        return Unit.INSTANCE;
    }

    @Override
    public void onVisibilityChanged(boolean z) {
        super.onVisibilityChanged(z);
        DradatroReactManager instance = DradatroReactManager.getInstance();
        // When visible, upgrades are enabled first and then any pending bundle is applied with
        // this fragment's context; with no attached context nothing changes, and upgrades keep
        // their previous state.
        if (z) {
            Context context = getContext();
            if (context != null) {
                BundleLoadingManager bundleLoadingManager = instance.bundleLoadingManager;
                Objects.requireNonNull(bundleLoadingManager);
                MediaRouterThemeHelper.d3("BundleLoadingManager", "Allowing RNA bundle upgrades");
                bundleLoadingManager.enabled = true;
                RnaFromLocalStorage rnaFromLocalStorage = bundleLoadingManager.pendingRna;
                // pendingRna holds a downloaded bundle that has not been applied yet; when it is
                // null there is nothing to upgrade.
                if (rnaFromLocalStorage != null) {
                    MediaRouterThemeHelper.d3("BundleLoadingManager", "Pending RNA bundle upgrades found, upgrading");
                    bundleLoadingManager.applyDownloadedBundle(context, rnaFromLocalStorage);
                }
            }
        } else {
            // When hidden, upgrades are denied whether or not a context exists; requireNonNull
            // throws a NullPointerException if the shared manager has no bundle loading manager.
            BundleLoadingManager bundleLoadingManager = instance.bundleLoadingManager;
            Objects.requireNonNull(bundleLoadingManager);
            MediaRouterThemeHelper.d3("BundleLoadingManager", "Denying RNA bundle upgrades");
            bundleLoadingManager.enabled = false;
        }
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        // Hands the host activity to the navigation provider once the activity has been created.
        AppNavigationProvider.getInstance().attachActivity(getActivity());
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setHasOptionsMenu(true);
        // The fragment registers on the shared singleton here and is removed in onDestroy; without
        // that removal the manager would keep a reference to a destroyed fragment.
        DradatroReactManager.getInstance().headerLifecycleListeners.add(this);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        super.onCreateOptionsMenu(menu, menuInflater);
        menuInflater.inflate(R.menu.menu_news_feed, menu);
        MenuItem findItem = menu.findItem(R.id.menu_news_feed_add_friends);
        FragmentActivity activity = getActivity();
        Drawable icon = findItem.getIcon();
        // Tints the add-friends icon with the white color resource before setting it back on the
        // item; findItem relies on the inflated menu containing that id.
        MediaRouterThemeHelper.w2(activity, icon, com.dradatro.android.zendesk.R.color.white);
        findItem.setIcon(icon);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        DradatroReactManager.getInstance().headerLifecycleListeners.remove(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Any other item falls through to the superclass; the add-friends item opens the followers
        // screen with the source tag news_feed and reports the selection as handled.
        if (menuItem.getItemId() != R.id.menu_news_feed_add_friends) {
            return super.onOptionsItemSelected(menuItem);
        }
        RtFollowers.openFollowers(requireContext(), "news_feed");
        return true;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The stored contentPhotoPicker flag triggers a single resetNavigationState event, and
        // setting it back to false stops later onStart calls from resetting again.
        if (MediaRouterThemeHelper.f0().contentPhotoPicker.get().booleanValue()) {
            Objects.requireNonNull(ContentModule.Companion);
            EventEmitter.emitEvent(DradatroReactManager.getInstance().eventEmitter, "resetNavigationState", null, 2);
            MediaRouterThemeHelper.f0().contentPhotoPicker.set(Boolean.FALSE);
        }
    }
}
