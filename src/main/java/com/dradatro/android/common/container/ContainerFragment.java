/*
 * onCreate reads the root class name from the arguments and registers this fragment as the child
 * back-stack listener. onCreateView then instantiates the root by reflection and shows it under
 * the tag rootFragment. Every later child goes through showFragment, which names its back-stack
 * entry after the fragment tag. onBackStackChanged uses that name to keep currentFragment pointing
 * at the top child, which receives forwarded activity results. goToRoot pops back to an
 * openedSection entry or to the root.
 */
package com.dradatro.android.common.container;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.dradatro.android.common.R;

/**
 * Hosts a stack of child fragments in R.id.fragment_container_root, starting from a root fragment
 * whose class name comes from the arguments.
 */
public abstract class ContainerFragment extends Fragment implements BaseContainerCallbacks, FragmentManager.OnBackStackChangedListener {

    /**
     * Set in onCreateView, either freshly created or looked up by the rootFragment tag.
     */
    public BaseContainerChildFragment<? extends BaseContainerCallbacks> rootFragment;
    /**
     * Read from the rootFragmentClassName argument; createRootFragment throws while it is null.
     */
    public String rootFragmentClassName;
    /**
     * Changed only by onBackStackChanged; it is null once the child back stack is empty.
     */
    public Fragment currentFragment;

    /**
     * Default slide animations used when showFragment animates; being public, they can be replaced
     * per instance.
     */
    public int enterAnim = R.anim.slide_in_from_right;
    public int exitAnim = R.anim.slide_out_to_left;
    public int popEnterAnim = R.anim.slide_in_from_left;
    public int popExitAnim = R.anim.slide_out_to_right;

    public Fragment getCurrentFragment() {
        return currentFragment;
    }

    /**
     * Each call pushes a back-stack entry whose name equals the tag. add keeps the previous
     * fragment in the container, while replace removes it.
     */
    public void showFragment(Fragment fragment, String fragmentTag, boolean withAnimation, boolean add) {
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();

        fragmentTransaction.addToBackStack(fragmentTag);
        if (withAnimation) {
            fragmentTransaction.setCustomAnimations(enterAnim, exitAnim, popEnterAnim, popExitAnim);
        }
        if (add) {
            fragmentTransaction.add(R.id.fragment_container_root, fragment, fragmentTag);
        } else {
            fragmentTransaction.replace(R.id.fragment_container_root, fragment, fragmentTag);
        }
        // With no activity, or a finishing one, the transaction is never committed. State-loss
        // commit lets it run even after state was saved.
        if (getActivity() != null && !getActivity().isFinishing()) {
            fragmentTransaction.commitAllowingStateLoss();
        }
    }

    public void showChildFragment(BaseContainerChildFragment<? extends BaseContainerCallbacks> fragment, String fragmentTag, boolean withAnimation, boolean add) {
        showFragment(fragment, fragmentTag, withAnimation, add);
    }

    public BaseContainerChildFragment<? extends BaseContainerCallbacks> createRootFragment() {
        if (rootFragmentClassName == null) {
            throw new IllegalStateException("You must provide a root fragment!");
        }
        // Reflection needs a public no-argument constructor, and the cast throws
        // ClassCastException if the class is not a BaseContainerChildFragment.
        return (BaseContainerChildFragment<? extends BaseContainerCallbacks>) Fragment.instantiate(getActivity(), rootFragmentClassName);
    }

    /**
     * Overriding layouts must contain R.id.fragment_container_root, because showFragment targets
     * that id.
     */
    public int getLayoutResId() {
        return R.layout.fragment_container;
    }

    @Override
    public void goToRoot() {
        // Flags 0 pops everything above the named entry but keeps the entry itself. An
        // openedSection fragment, when present, is the target instead of the root.
        if (getChildFragmentManager().findFragmentByTag("openedSection") == null) {
            getChildFragmentManager().popBackStack("rootFragment", 0);
        } else {
            getChildFragmentManager().popBackStack("openedSection", 0);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the top child, as tracked by onBackStackChanged, gets the result.
        Fragment currentFragment = getCurrentFragment();
        if (currentFragment != null) {
            currentFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackStackChanged() {
        FragmentManager childFragmentManager = getChildFragmentManager();
        // Example: with entries rootFragment and detail, lastIndex is 1, and the detail entry's
        // name is looked up as a fragment tag.
        int lastIndex = childFragmentManager.getBackStackEntryCount() - 1;
        if (lastIndex >= 0) {
            FragmentManager.BackStackEntry backStackEntry = childFragmentManager.getBackStackEntryAt(lastIndex);
            currentFragment = childFragmentManager.findFragmentByTag(backStackEntry.getName());
        } else {
            currentFragment = null;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null && getArguments().containsKey("rootFragmentClassName")) {
            rootFragmentClassName = getArguments().getString("rootFragmentClassName");
        }
        // Registered before onCreateView shows the root, so the root's own back-stack entry
        // already updates currentFragment.
        getChildFragmentManager().addOnBackStackChangedListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutResId(), container, false);
        // After recreation, or when only the view is rebuilt, the child fragment manager still
        // holds the root, so it is only looked up here; creating it again would add a second copy.
        if (savedInstanceState == null && getChildFragmentManager().findFragmentByTag("rootFragment") == null) {
            rootFragment = createRootFragment();
            // Shown without animation via replace, but still given a back-stack entry, so popping
            // to rootFragment lands on it.
            showChildFragment(rootFragment, "rootFragment", false, false);
        } else {
            rootFragment = (BaseContainerChildFragment<? extends BaseContainerCallbacks>) getChildFragmentManager().findFragmentByTag("rootFragment");
        }

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the registration made in onCreate.
        getChildFragmentManager().removeOnBackStackChangedListener(this);
    }

    @Override
    public void setTitle(int titleRes) {
        if (getActivity() != null) {
            // Zero is treated as "no title" and leaves the activity title unchanged.
            if (titleRes != 0) {
                getActivity().setTitle(titleRes);
            }
        }
    }
}
