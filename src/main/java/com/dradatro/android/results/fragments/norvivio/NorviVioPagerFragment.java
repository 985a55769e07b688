/*
 * Shows a vertical pager of promotion modules whose names arrive in the arguments. onViewCreated
 * drops names that have no fragment class and builds the adapter. It picks the starting page from
 * the arguments or from a deep-link intent extra, then starts a repeating swipe-hint animation. A
 * page-change listener keeps the rest in step: the sticky button is hidden on the last page it
 * jumps to, and the swipe hint shows only on the first page. On tablet landscape the listener also
 * updates the side image or before/after panel and the play icon. Handler messages with what 0
 * drive the hint loop, and they are removed when the view or fragment is destroyed.
 */
package com.dradatro.android.results.fragments.norvivio;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.animation.DrawableCrossFadeFactory;
import com.bumptech.glide.signature.ApplicationVersionSignature;
import com.dradatro.android.common.ui.activities.base.DradatroBaseFragmentActivity;
import com.dradatro.android.common.ui.view.VerticalViewPager;
import com.dradatro.android.common.util.tracking.AppSessionTracker;
import com.dradatro.android.crm.CrmManager;
import com.dradatro.android.crm.attributes.CrmLastJourneyStateAttributes;
import com.dradatro.android.crm.events.journey.CrmPremiumSubscriptionViewEvent;
import com.dradatro.android.crm.providers.CrmProvider;
import com.dradatro.android.logging.Logger;
import com.dradatro.android.results.fragments.ResultsFragment;
import com.dradatro.android.results.sevendaytrial.SevenDayTrialPaywallFragment;
import com.dradatro.android.results.ui.VerticalPagerIndicator;
import com.dradatro.android.results.ui.norvivio.NorviVioBeforeAfterView;
import com.dradatro.android.results.ui.norvivio.NorviVioPeoplesReviewView;
import com.dradatro.android.results.util.ResultsApptimizeUtil;
import com.dradatro.android.results.util.DradatroResultsTracker;
import com.dradatro.android.util.DeviceUtil;

import java.util.ArrayList;
import java.util.Iterator;

public class NorviVioPagerFragment extends ResultsFragment {
    public static final String EXTRA_MODULE_TO_SHOW = "extra_module_to_show";
    private static final int FADING_DURATION = 150;
    public static final String KEY_MODULES = "modules";
    private static final long SWIPE_HINT_ANIMATION_DURATION_MS = 1200;
    /**
     * Gap between swipe-hint runs; the handler and the listeners use the same 4500 ms as a
     * literal.
     */
    private static final long SWIPE_HINT_DELTA_TIME_MS = 4500;
    private static final String TAG = "NorviVioPagerFr";

    private static char[] charTable;
    private static int decodeIndex;
    private static long key;
    private ModulePagerAdapter modulePagerAdapter;
    private ArrayList<String> modules;
    private ObjectAnimator swipeAnimator;
    static {
        initDecodeTables();
        decodeIndex = 0;
        decodeSeed = 1;
    }

    /**
     * Fills the key and character table that decodeString reads; the static initializer runs it
     * once.
     */
    static void initDecodeTables() {
        key = -6492874916723267983L;
        charTable = new char[]{'m', '\u6610', '\ucc8b', '\u333d'};
    }

    // Decodes a string stored in charTable, starting at offset.
    private static String decodeString(int offset, int length, char salt) {
        char[] decoded = new char[length];
        decodeIndex = (decodeSeed + 51) % 128;

        boolean check = length > 0;
        // A length of 0 gives an empty string without reading the table.
        if (!check) return new String(decoded);

        for (int i = 0; i < length; i++) {
            // Each output char is the table char at offset + i, XORed with i times key and with
            // salt, then cut to 16 bits.
            decoded[i] = (char) (charTable[offset + i] ^ (i * key) ^ salt);
        }
        return new String(decoded);
    }

    private static int decodeSeed;
    @Nullable
    @BindView(2132017885)
    NorviVioBeforeAfterView beforeAfterPagerContent;
    @BindView(2132018302)
    Button button;
    @Nullable
    @BindView(2132017883)
    ImageView image;
    private boolean isTabletLandscape;
    @Nullable
    @BindView(2132017884)
    RelativeLayout playContainer;
    @BindView(2132018300)
    VerticalPagerIndicator pagerIndicator;
    @Nullable
    @BindView(2132017886)
    protected NorviVioPeoplesReviewView peoplesReviewHeaderModule;
    @BindView(2132018303)
    View swipeHintArrow;
    @BindView(2132018301)
    protected ViewGroup swipeHintContainer;
    @BindView(2132018299)
    VerticalViewPager viewpager;

    /**
     * One run of the hint loop: start the arrow animation once, then queue the next run 4500 ms
     * later. Removing pending messages first keeps at most one run queued. The loop runs until
     * something else calls removeMessages(0): leaving page 0, onDestroyView or onDestroy.
     */
    private final Handler swipeHintHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                if (NorviVioPagerFragment.this.swipeAnimator != null) {
                    NorviVioPagerFragment.this.swipeAnimator.start();
                }
            } catch (Exception unused) {
                // A failed start is only logged, and the loop still reschedules below.
                Log.e("PPIF", "Could not animate");
            }
            NorviVioPagerFragment.this.swipeHintHandler.removeMessages(0);
            NorviVioPagerFragment.this.swipeHintHandler.sendEmptyMessageDelayed(0, 4500L);
        }
    };
    private ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // The sticky button jumps to the last page, so it fades out there and back in on every
            // other page.
            if (position == NorviVioPagerFragment.this.modulePagerAdapter.getCount() - 1) {
                NorviVioPagerFragment norviVioPagerFragment = NorviVioPagerFragment.this;
                norviVioPagerFragment.fadeOut(norviVioPagerFragment.button, 150L);
            } else {
                NorviVioPagerFragment norviVioPagerFragment2 = NorviVioPagerFragment.this;
                norviVioPagerFragment2.fadeIn(norviVioPagerFragment2.button, 150L);
            }
            // The swipe hint belongs to the first page only. Leaving that page fades the hint out
            // and stops the loop, and coming back restarts it.
            if (position > 0) {
                NorviVioPagerFragment norviVioPagerFragment3 = NorviVioPagerFragment.this;
                norviVioPagerFragment3.fadeOut(norviVioPagerFragment3.swipeHintContainer, 150L);
                NorviVioPagerFragment.this.swipeHintHandler.removeMessages(0);
            } else {
                NorviVioPagerFragment norviVioPagerFragment4 = NorviVioPagerFragment.this;
                norviVioPagerFragment4.fadeIn(norviVioPagerFragment4.swipeHintContainer, 150L);
                NorviVioPagerFragment.this.swipeHintHandler.sendEmptyMessageDelayed(0, 4500L);
            }
            // The side image and the play icon only follow the page on tablet landscape.
            if (NorviVioPagerFragment.this.isTabletLandscape) {
                NorviVioPagerFragment.this.startImageFading();
                NorviVioPagerFragment.this.checkPlayIconVisibility(position);
            }
        }
    };

    private void checkPlayIconVisibility(int position) {
        // Only the two fitness-test modules get a play icon. Any other page hides the icon, and
        // only if it is visible.
        if (this.modules.get(position).equals("fitness_test_male") || this.modules.get(position).equals("fitness_test_female")) {
            this.playContainer.setVisibility(0);
        } else if (this.playContainer.getVisibility() == 0) {
            this.playContainer.setVisibility(8);
        }
    }

    private void deleteNotExistingModules() {
        Iterator<String> it2 = this.modules.iterator();
        while (it2.hasNext()) {
            // Names without a resolvable fragment class are removed. Every position left in the
            // adapter can then create its fragment in getItem.
            if (ResultsApptimizeUtil.getModuleFragmentClass(it2.next()) == null) {
                it2.remove();
            }
        }
    }

    private void fadeIn(final View view, long duration) {
        if (view == null) {
            return;
        }
        // 0 is View.VISIBLE.
        if (view.getVisibility() == 0) {
            // A running fade-out is reversed and its listener cleared, so the view stays visible.
            view.animate().alpha(1.0f).setDuration(duration).setListener(null);
            return;
        }
        // A hidden view starts at alpha 0 so that it fades in rather than appearing at once.
        view.setAlpha(0.0f);
        view.setVisibility(0);
        view.animate().alpha(1.0f).setDuration(duration).setListener(null);
    }

    private void fadeOut(final View view, long duration) {
        // A view that is already GONE (8) is left alone, so repeated fade-outs do nothing.
        if (view == null || view.getVisibility() == 8) {
            return;
        }
        view.animate().alpha(0.0f).setDuration(duration).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                View view2 = view;
                if (view2 != null) {
                    // GONE is set only after the alpha animation ends, so the view stays visible
                    // while it fades.
                    view2.setVisibility(8);
                }
            }
        });
    }

    private void handleDeepLinking() {
        // Acts only when the screen extra equals 1.
        if (getActivity().getIntent().hasExtra("EXTRA_DEEPLINK_GOTO_SCREEN") && getActivity().getIntent().getIntExtra("EXTRA_DEEPLINK_GOTO_SCREEN", 0) == 1) {
            String stringExtra = getActivity().getIntent().getStringExtra("EXTRA_DEEPLINK_PREMIUM_BENEFITS_MODULE_ID");
            if (stringExtra != null && !stringExtra.isEmpty()) {
                // An id that does not match falls back to the last page, as indexOfModule returns
                // the last index.
                int indexOfModule = this.modulePagerAdapter.indexOfModule(stringExtra);
                if (indexOfModule != this.modulePagerAdapter.getCount() - 1) {
                    // On the last page the listener would hide the button, so the button is shown
                    // only for other targets.
                    this.button.setVisibility(0);
                    this.button.setAlpha(1.0f);
                }
                this.viewpager.setCurrentItem(indexOfModule);
            }
            // Only the screen extra is removed, and that is what the check above looks at. The
            // call from onViewCreated therefore turns the later onResume call into a no-op.
            getActivity().getIntent().removeExtra("EXTRA_DEEPLINK_GOTO_SCREEN");
        }
    }

    private void initBeforeAfterViewPager() {
        if (this.beforeAfterPagerContent != null) {
            NorviVioBeforeAfterView norviVioBeforeAfterView = this.beforeAfterPagerContent;
            ArrayList<String> arrayList = this.modules;
            // The before/after pager is set up only when the list holds either before/after
            // module.
            if (arrayList.contains("before_after_male") || arrayList.contains("before_after_female")) {
                norviVioBeforeAfterView.setupPager();
            }
        }
    }

    private void initNorviVioReviewPager() {
        NorviVioPeoplesReviewView norviVioPeoplesReviewView = this.peoplesReviewHeaderModule;
        if (norviVioPeoplesReviewView != null) {
            // The review type comes from the last module name, so this expects at least one
            // module.
            norviVioPeoplesReviewView.applyReviewType(this.modules.get(this.modules.size() - 1));
        }
    }

    private void initViewPager() {
        // The adapter keeps the same list object as modules, so index lookups in both agree.
        this.modulePagerAdapter = new ModulePagerAdapter(getChildFragmentManager(), this.modules);
        this.viewpager.setAdapter(this.modulePagerAdapter);
        // The indicator attaches before this fragment's listener is added.
        this.pagerIndicator.setViewPager(this.viewpager);
        // Adds the listener next to the one registered by the pager indicator.
        if (this.viewpager.onPageChangeListeners == null) {
            this.viewpager.onPageChangeListeners = new ArrayList<>();
        }
        this.viewpager.onPageChangeListeners.add(this.onPageChangeListener);
    }

    @Override
    public boolean onBackPressed() {
        DradatroResultsTracker.trackNorviVioBackPressed();
        return super.onBackPressed();
    }

    @Override
    public void onDestroyView() {
        // Pending hint runs are dropped so the handler does not animate an arrow whose view is
        // gone.
        this.swipeHintHandler.removeMessages(0);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.swipeHintHandler.removeMessages(0);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume. It does nothing once the deep-link extra has been consumed.
        handleDeepLinking();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Each start sends a premium-view event to Pushwoosh, stores its event name as the last
        // journey state, and records a screen view.
        CrmPremiumSubscriptionViewEvent crmPremiumSubscriptionViewEvent = new CrmPremiumSubscriptionViewEvent();
        CrmManager.INSTANCE.sendEvent(crmPremiumSubscriptionViewEvent, CrmProvider.Type.PUSHWOOSH);
        CrmManager.INSTANCE.setAttributes(new CrmLastJourneyStateAttributes(crmPremiumSubscriptionViewEvent.getEventName()));
        AppSessionTracker.getInstance().trackScreenView(decodeString(0, 4, (char) 0).intern());
    }

    @OnClick(2132018302)
    public void onStickyButtonClicked() {
        // Jumps to the last module, the same page on which the listener hides this button.
        this.viewpager.setCurrentItem(this.modulePagerAdapter.getCount() - 1);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without a module list there is nothing to page through, so the host activity is closed.
        if (!getArguments().containsKey(KEY_MODULES)) {
            getActivity().finish();
            return;
        }
        if (getActivity() instanceof DradatroBaseFragmentActivity) {
            ((DradatroBaseFragmentActivity) getActivity()).getSupportActionBar().setTitle("");
        }
        this.isTabletLandscape = DeviceUtil.isTabletLandscape(getActivity());
        this.modules = getArguments().getStringArrayList(KEY_MODULES);
        deleteNotExistingModules();
        // On recreation the pager restores its own position, so the start module from the
        // arguments is not applied again.
        if (savedInstanceState != null) {
            initViewPager();
        } else {
            initViewPager();
            String string = getArguments().getString(EXTRA_MODULE_TO_SHOW);
            if (string != null) {
                // For example, with modules [a, b, c], "b" gives index 1, and an unknown "x" gives
                // 2, the last page.
                int indexOfModule = this.modulePagerAdapter.indexOfModule(string);
                this.viewpager.setCurrentItem(indexOfModule);
            } else {
                // With no start module the pager stays on page 0, so the button is shown right
                // away.
                this.button.setVisibility(0);
                this.button.setAlpha(1.0f);
            }
        }
        initBeforeAfterViewPager();
        initNorviVioReviewPager();
        handleDeepLinking();
        // The play icon is set for the starting page on any device, since the listener only
        // updates it on tablet landscape.
        if (this.playContainer != null && (this.modules.get(this.viewpager.currentItem).equals("fitness_test_male") || this.modules.get(this.viewpager.currentItem).equals("fitness_test_female"))) {
            this.playContainer.setVisibility(0);
        }
        // The arrow rises 50 px and returns over 1200 ms; the overshoot interpolator with tension
        // 0.3 adds a slight bounce.
        this.swipeAnimator = ObjectAnimator.ofFloat(this.swipeHintArrow, "translationY", 0.0f, -50.0f, 0.0f);
        this.swipeAnimator.setDuration(1200L);
        this.swipeAnimator.setInterpolator(new OvershootInterpolator(0.3f));
        // The hint loop starts only when the first visible page is page 0. Clearing first keeps a
        // single message queued.
        if (this.viewpager.currentItem == 0) {
            this.swipeHintHandler.removeMessages(0);
            this.swipeHintHandler.sendEmptyMessageDelayed(0, 4500L);
        }
    }

    public void startImageFading() {
        int position = this.viewpager.currentItem;
        // A before/after module swaps the static image for the before/after view and loads
        // nothing.
        if ((this.modulePagerAdapter.moduleNames.get(position).equals("before_after_male")
                || this.modulePagerAdapter.moduleNames.get(position).equals("before_after_female")) && this.isTabletLandscape) {
            this.image.setVisibility(8);
            this.beforeAfterPagerContent.setVisibility(0);
            return;
        }
        // Other modules update the review view with the current position, show the image, and
        // cross-fade to that page's resource.
        this.peoplesReviewHeaderModule.setCurrentPosition(this.viewpager.currentItem, this.modules);
        this.image.setVisibility(0);
        this.beforeAfterPagerContent.setVisibility(8);
        int currentItem = this.viewpager.currentItem;
        RequestManager manager = Glide.with(getContext());
        // The resource comes from the page's fragment, which instantiateItem may create if it does
        // not exist yet.
        Integer imageResIdAt = this.modulePagerAdapter.getImageResIdAt(currentItem);
        DrawableTypeRequest request = (DrawableTypeRequest) ((DrawableTypeRequest) manager.ˋ(Integer.class)
                .signature(ApplicationVersionSignature.obtain(manager.ॱ))).load(imageResIdAt);
        // Sets the cross-fade between the old and new image to 150 ms.
        request.ʽ = new DrawableCrossFadeFactory<>(150);
        request.into(this.image);
    }

    /**
     * Builds one page fragment per module name. FragmentStatePagerAdapter keeps only nearby
     * fragments and saves the state of the others.
     */
    class ModulePagerAdapter extends FragmentStatePagerAdapter {
        final ArrayList<String> moduleNames;

        public ModulePagerAdapter(FragmentManager fragmentManager, ArrayList<String> moduleNames) {
            super(fragmentManager);
            this.moduleNames = moduleNames;
        }

        @Override
        public int getCount() {
            return this.moduleNames.size();
        }

        @Override
        public Fragment getItem(int position) {
            try {
                String moduleName = this.moduleNames.get(position);
                Bundle bundle = new Bundle();
                bundle.putString("module_name", moduleName);
                // Each page is a fresh instance of the class mapped to the name, and it gets that
                // name under "module_name". Any failure is logged and the page gets null.
                Fragment fragment = (Fragment) ResultsApptimizeUtil.getModuleFragmentClass(moduleName).newInstance();
                fragment.setArguments(bundle);
                return fragment;
            } catch (Exception e) {
                Logger.e(NorviVioPagerFragment.TAG, "getItem", e);
                return null;
            }
        }

        /**
         * Returns the first index whose name matches. With no match it returns the last index; for
         * example, four names give 3, and an empty list gives -1.
         */
        public final int indexOfModule(String moduleName) {
            for (int i = 0; i < this.moduleNames.size(); i++) {
                if (this.moduleNames.get(i).equals(moduleName)) {
                    return i;
                }
            }
            return this.moduleNames.size() - 1;
        }

        public final int getImageResIdAt(int position) {
            // Returns the fragment already held for this position, or creates it.
            Fragment fragment = (Fragment) NorviVioPagerFragment.this.modulePagerAdapter.instantiateItem(NorviVioPagerFragment.this.viewpager, position);
            if (fragment instanceof SevenDayTrialPaywallFragment) {
                // A paywall page supplies its background image, and a NorviVioFragment its image
                // for its own gender flag. Any other page gives 0.
                return ((SevenDayTrialPaywallFragment) fragment).getBackgroundImageRes();
            }
            if (fragment instanceof NorviVioFragment) {
                return ((NorviVioFragment) fragment).getImageResId(((NorviVioFragment) fragment).isMale());
            }
            return 0;
        }
    }
}
