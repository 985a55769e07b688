/*
 * Hosts a vertically paged premium screen in which each page is a fragment chosen by module name
 * from the argument list. onViewCreated drops modules with no fragment class, builds the adapter,
 * picks the start page from arguments or a deep-link intent extra, and starts a repeating
 * swipe-hint bounce. The page-change listener then fades a sticky jump-to-last-page button and the
 * hint in or out, and stops or restarts the hint timer. On tablet landscape it also swaps the
 * background image, the before/after pager, the review header and the play icon to match the page.
 * The swipe-hint handler reposts itself, so the bounce repeats until a later page is selected or
 * the view is destroyed.
 */
package com.dradatro.android.results.features.upselling.base;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.annotation.Nullable;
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
import com.dradatro.android.results.features.upselling.NorviVioBeforeAfterView;
import com.dradatro.android.results.features.upselling.NorviVioPeoplesReviewView;
import com.dradatro.android.results.features.upselling.sevendaytrial.SevenDayTrialPaywallFragment;
import com.dradatro.android.results.fragments.ResultsFragment;
import com.dradatro.android.results.lite.R2;
import com.dradatro.android.results.ui.VerticalPagerIndicator;
import com.dradatro.android.results.util.ResultsApptimizeUtil;
import com.dradatro.android.results.util.DradatroResultsTracker;
import com.dradatro.android.util.DeviceUtil;

import java.util.ArrayList;
import java.util.Iterator;

public class NorviVioPagerFragment extends ResultsFragment
{
    private static final String TAG = "NorviVioPagerFr";

    /**
     * Fade duration in ms for the button and the hint, also used for the background image
     * cross-fade.
     */
    private static final int FADING_DURATION = 150;
    /**
     * Pause between two bounces of the swipe hint.
     */
    private static final long SWIPE_HINT_DELTA_TIME_MS = 4500;
    private static final long SWIPE_HINT_ANIMATION_DURATION_MS = 1200;
    /**
     * Optional argument naming the module page to open first.
     */
    public static final String EXTRA_MODULE_TO_SHOW = "extra_module_to_show";

    /**
     * Required argument holding the list of module names; without it the activity is finished.
     */
    public static final String KEY_MODULES = "modules";

    /**
     * Filtered in place and then handed to the adapter as the same list object, so the fragment
     * and the adapter always see the same modules.
     */
    private ArrayList<String> modules;

    @BindView(R2.id.download_subscription_element_layout)
    Button button;
    @BindView(R2.id.vertical_pager_indicator)
    VerticalPagerIndicator pagerIndicator;

    @BindView(R2.id.swipe_hint_container)
    protected ViewGroup swipeHintContainer;
    @BindView(R2.id.swipe_hint_arrow)
    View swipeHintArrow;

    @BindView(R2.id.view_pager_premium_paywall_image)
    VerticalViewPager viewpager;

    @BindView(R2.id.peoples_review_header_module)
    @Nullable
    protected NorviVioPeoplesReviewView peoplesReviewHeaderModule;

    @BindView(R2.id.premium_promotion_review_play_button)
    @Nullable
    RelativeLayout playContainer;

    @BindView(R2.id.iv_background_image)
    @Nullable
    ImageView image;

    @BindView(R2.id.pager_content_before_after)
    @Nullable
    NorviVioBeforeAfterView beforeAfterPagerContent;

    /**
     * Read once in onViewCreated and used to gate all background-image and play-icon updates.
     */
    private boolean isTabletLandscape;
    private ModulePagerAdapter modulePagerAdapter;
    /**
     * Created near the end of onViewCreated; the hint handler checks it for null before starting
     * it.
     */
    private ObjectAnimator swipeAnimator;

    /**
     * set up a slight delay when showing the swipe hint and also for continuous showing
     */
    private final Handler swipeHintHandler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);
            try
            {
                // Each message plays one bounce. Failures are only logged, and the next bounce is
                // still scheduled.
                if (swipeAnimator != null)
                {
                    swipeAnimator.start();
                }
            }
            catch (Exception e)
            {
                Log.e("PPIF", "Could not animate");
            }
            // Clearing pending messages first keeps at most one bounce queued, so repeated
            // triggers do not stack several loops.
            swipeHintHandler.removeMessages(0);
            swipeHintHandler.sendEmptyMessageDelayed(0, SWIPE_HINT_DELTA_TIME_MS);
        }
    };

    private ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener()
    {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
        {
        }

        @Override
        public void onPageSelected(int position)
        {
            // The sticky button exists to jump to the last page, so it fades out there and fades
            // back in on every other page.
            if (position == modulePagerAdapter.getCount() - 1)
            {
                fadeOut(button, FADING_DURATION);
            }
            else
            {
                fadeIn(button, FADING_DURATION);
            }

            // The hint belongs to the first page only. Leaving that page stops the bounce loop,
            // and returning to it restarts the loop.
            if (position > 0)
            {
                fadeOut(swipeHintContainer, FADING_DURATION);
                swipeHintHandler.removeMessages(0);
            }
            else
            {
                fadeIn(swipeHintContainer, FADING_DURATION);
                swipeHintHandler.sendEmptyMessageDelayed(0, SWIPE_HINT_DELTA_TIME_MS);
            }

            // The image swap and the play icon appear only in the tablet landscape layout.
            if (isTabletLandscape)
            {
                startImageFading();
                checkPlayIconVisibility(position);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state)
        {
        }
    };

    private void checkPlayIconVisibility(int position)
    {
        // Shown for either fitness-test module and hidden otherwise. This is called only on tablet
        // landscape, where playContainer is expected to be bound.
        if (modules.get(position).equals("fitness_test_male") || modules.get(position).equals("fitness_test_female"))
        {
            playContainer.setVisibility(View.VISIBLE);
        }
        else if (playContainer.getVisibility() == View.VISIBLE)
        {
            playContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onBackPressed()
    {
        DradatroResultsTracker.trackPaywallBackPressed();
        return super.onBackPressed();
    }

    @Override
    public void onDestroyView()
    {
        // Pending bounces are dropped before the views go away, so the handler does not animate an
        // arrow that is no longer shown.
        swipeHintHandler.removeMessages(0);
        super.onDestroyView();
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        swipeHintHandler.removeMessages(0);
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Deep links are handled here and in onViewCreated. Because the extra is removed after
        // use, the jump happens once per intent.
        handleDeepLinking();
    }

    @Override
    public void onStart()
    {
        super.onStart();
        // Runs every time the fragment starts, so the view event and journey state are sent again
        // after each return to this screen.
        CrmManager.INSTANCE.sendEvent(new CrmPremiumSubscriptionViewEvent(), CrmProvider.Type.PUSHWOOSH);
        CrmManager.INSTANCE.sendAttributes(new CrmLastJourneyStateAttributes("premium_subscription_view"));
        AppSessionTracker.getInstance().setCurrentScreen("main");
    }

    @OnClick(R2.id.download_subscription_element_layout)
    public void onStickyButtonClicked()
    {
        // The last index is the page on which the sticky button fades out.
        viewpager.setCurrentItem(modulePagerAdapter.getCount() - 1);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        // The modules list is mandatory. Without it the activity closes and no further setup runs.
        if (!getArguments().containsKey(KEY_MODULES))
        {
            getActivity().finish();
            return;
        }

        if (getActivity() instanceof DradatroBaseFragmentActivity)
        {
            //hide the actionbar title
            ((DradatroBaseFragmentActivity) getActivity()).getSupportActionBar().setTitle("");
        }

        isTabletLandscape = DeviceUtil.isTabletLandscape(getActivity());

        modules = getArguments().getStringArrayList(KEY_MODULES);
        // Must run before initViewPager so that the adapter never receives a module whose fragment
        // class cannot be resolved.
        deleteNotExistingModules();

        // Both branches build the pager, but only a fresh start applies the starting-module
        // argument and the sticky button setup.
        if (savedInstanceState != null)
        {
            initViewPager();
        }
        else
        {
            initViewPager();
            String startingModule = getArguments().getString(EXTRA_MODULE_TO_SHOW);
            if (startingModule != null)
            {
                // An unknown module name falls back to the last page.
                int index = modulePagerAdapter.indexOfModule(startingModule);
                viewpager.setCurrentItem(index);
            }
            else
            {
                //no specific module given, show the sticky button right away
                button.setVisibility(View.VISIBLE);
                // Full alpha is needed as well as visibility, since fadeIn and fadeOut leave the
                // alpha at other values.
                button.setAlpha(1f);
            }
        }

        initBeforeAfterViewPager();
        initNorviVioReviewPager();

        // A deep link is applied after the argument, so it can override the start page chosen
        // above.
        handleDeepLinking();

        // Checks the page selected by the steps above, because onPageSelected only updates the
        // play icon on later changes and only on tablet landscape.
        if (playContainer != null && (modules.get(viewpager.currentItem).equals("fitness_test_male") || modules.get(viewpager.currentItem).equals("fitness_test_female")))
        {
            playContainer.setVisibility(View.VISIBLE);
        }

        // The arrow moves 50 px up and back within SWIPE_HINT_ANIMATION_DURATION_MS, and the 0.3
        // tension adds a slight overshoot.
        swipeAnimator = ObjectAnimator.ofFloat(swipeHintArrow, "translationY", 0f, -50f, 0f);
        swipeAnimator.setDuration(SWIPE_HINT_ANIMATION_DURATION_MS);
        swipeAnimator.setInterpolator(new OvershootInterpolator(0.3f));

        // The bounce loop starts only when the screen opens on the first page.
        if (viewpager.currentItem == 0)
        {
            swipeHintHandler.removeMessages(0);
            swipeHintHandler.sendEmptyMessageDelayed(0, SWIPE_HINT_DELTA_TIME_MS);
        }
    }

    private void deleteNotExistingModules()
    {
        // Removes modules in place through the iterator, which avoids a
        // ConcurrentModificationException. Example: if the second of three names has no fragment
        // class, the list shrinks to the first and third.
        Iterator<String> iterator = modules.iterator();
        while (iterator.hasNext())
        {
            if (ResultsApptimizeUtil.getModuleFragmentClass(iterator.next()) == null)
            {
                iterator.remove();
            }
        }
    }

    private void fadeOut(final View view, final long duration)
    {
        if (view == null)
        {
            return;
        }

        // A view that is already gone is left alone, so no fade is started that would hide it a
        // second time.
        if (view.getVisibility() == View.GONE)
        {
            return;
        }

        // GONE is set only when the fade ends. A later fadeIn replaces this listener, so a
        // reversed fade does not hide the view.
        view.animate().alpha(0).setDuration(duration).setListener(new AnimatorListenerAdapter()
        {
            @Override
            public void onAnimationEnd(Animator animation)
            {
                super.onAnimationEnd(animation);
                if (view != null)
                {
                    view.setVisibility(View.GONE);
                }
            }
        });
    }

    private void fadeIn(final View view, final long duration)
    {
        if (view == null)
        {
            return;
        }

        if (view.getVisibility() == View.VISIBLE)
        {
            // A running fade-out is reversed and its listener cleared, so the view stays visible.
            view.animate().alpha(1f).setDuration(duration).setListener(null);
            return;
        }

        // Starting from zero alpha makes a hidden view fade in instead of appearing at its old
        // alpha.
        view.setAlpha(0f);
        view.setVisibility(View.VISIBLE);
        view.animate().alpha(1f).setDuration(duration).setListener(null);
    }

    private void handleDeepLinking()
    {
        if (getActivity().getIntent().hasExtra("EXTRA_DEEPLINK_GOTO_SCREEN"))
        {
            int screenId = getActivity().getIntent().getIntExtra("EXTRA_DEEPLINK_GOTO_SCREEN", 0);
            // Only screen id 1 is handled. Other ids leave the extra in the intent.
            if (screenId == 1)
            {
                String startingModule = getActivity().getIntent().getStringExtra("EXTRA_DEEPLINK_PREMIUM_BENEFITS_MODULE_ID");
                if (startingModule != null && !startingModule.isEmpty())
                {
                    int index = modulePagerAdapter.indexOfModule(startingModule);
                    // The sticky button is forced visible unless the target is the last page.
                    // Example: an unknown module maps to the last index, so the button is not
                    // shown.
                    if (index != modulePagerAdapter.getCount() - 1)
                    {
                        button.setVisibility(View.VISIBLE);
                        button.setAlpha(1f);
                    }
                    viewpager.setCurrentItem(index);
                }
                // Removing the extra stops later onResume calls from jumping to the page again.
                getActivity().getIntent().removeExtra("EXTRA_DEEPLINK_GOTO_SCREEN");
            }
        }
    }

    private void initBeforeAfterViewPager()
    {
        if (beforeAfterPagerContent != null)
        {
            // Set up only when the list holds a before/after module and the layout contains the
            // before/after view.
            if (modules.contains("before_after_male") || modules.contains("before_after_female"))
            {
                beforeAfterPagerContent.setupPager();
            }
        }
    }

    private void initNorviVioReviewPager()
    {
        if (peoplesReviewHeaderModule != null)
        {
            // The header is set up for the last module in the list; showReviewsFor ignores
            // anything other than the two review modules.
            peoplesReviewHeaderModule.showReviewsFor(modules.get(modules.size() - 1));
        }
    }

    private void initViewPager()
    {
        modulePagerAdapter = new ModulePagerAdapter(getChildFragmentManager(), modules);
        viewpager.setAdapter(modulePagerAdapter);
        pagerIndicator.setViewPager(viewpager);
        // The listener list is created lazily before the page listener is added.
        if (viewpager.onPageChangeListeners == null)
        {
            viewpager.onPageChangeListeners = new ArrayList<>();
        }
        viewpager.onPageChangeListeners.add(onPageChangeListener);
    }

    class ModulePagerAdapter extends FragmentStatePagerAdapter
    {

        /**
         * This is the same list object as the fragment's modules field.
         */
        final ArrayList<String> modules;

        public ModulePagerAdapter(FragmentManager fm, ArrayList<String> modules)
        {
            super(fm);
            this.modules = modules;
        }

        @Override
        public Fragment getItem(int position)
        {
            try
            {
                String moduleName = modules.get(position);
                Bundle bundle = new Bundle();
                bundle.putString("module_name", moduleName);
                // The fragment is created through its no-argument constructor from the class
                // looked up by module name, and it reads its module through the "module_name"
                // argument. Any failure is logged and returns null.
                Fragment fragment = (Fragment) ResultsApptimizeUtil.getModuleFragmentClass(moduleName).newInstance();
                fragment.setArguments(bundle);
                return fragment;
            }
            catch (Exception e)
            {
                Logger.e(TAG, "getItem", e);
                return null;
            }
        }

        @Override
        public int getCount()
        {
            return modules.size();
        }

        public final int indexOfModule(String startingModule)
        {
            // Linear search returning the first match. A missing name falls back to the last
            // index. Example: for [x, y, z], "y" gives 1, while "w" ends the loop at 3 and returns
            // 2; an empty list gives -1.
            int index = 0;
            for (; index < modules.size(); index++)
            {
                String moduleName = modules.get(index);
                if (moduleName.equals(startingModule))
                {
                    break;
                }
            }

            return index == modules.size() ? modules.size() - 1 : index;
        }

        /**
         * @param position the actual position of the pager
         * @return the image resource of the module at that position, or 0 if it has none
         */
        public final int getImageResAt(int position)
        {
            // instantiateItem returns the fragment the adapter already holds for this position and
            // otherwise creates one through getItem. Only the two fragment types below provide an
            // image.
            Fragment fragment = (Fragment) modulePagerAdapter.instantiateItem(viewpager, position);
            if (fragment instanceof SevenDayTrialPaywallFragment)
            {
                return ((SevenDayTrialPaywallFragment) fragment).getBackgroundImageRes();
            }
            else if (fragment instanceof NorviVioFragment)
            {
                // A NorviVioFragment picks its image using its own gender flag.
                return ((NorviVioFragment) fragment).getImageResId(((NorviVioFragment) fragment).isMale());
            }
            else
            {
                return 0;
            }
        }
    }

    public void startImageFading()
    {
        int currentPosition = viewpager.currentItem;
        // On tablet landscape a before/after module replaces the background image with the
        // before/after pager.
        if ((modulePagerAdapter.modules.get(currentPosition).equals("before_after_male") || modulePagerAdapter.modules.get(currentPosition).equals("before_after_female")) && isTabletLandscape)
        {
            image.setVisibility(View.GONE);
            beforeAfterPagerContent.setVisibility(View.VISIBLE);
        }
        else
        {
            // Outside before/after pages, the review header is hidden when the current page is a
            // review module and shown otherwise.
            peoplesReviewHeaderModule.setCurrentPosition(viewpager.currentItem, modules);
            image.setVisibility(View.VISIBLE);
            beforeAfterPagerContent.setVisibility(View.GONE);

            RequestManager requestManager = Glide.with(getContext());
            // The resource id comes from the current page's fragment and is 0 when that fragment
            // offers no image.
            Integer imageRes = modulePagerAdapter.getImageResAt(currentPosition);
            // The application version signature keys cached images to the app version, so a new
            // build loads them afresh.
            DrawableTypeRequest integerRequest = (DrawableTypeRequest) requestManager.ˏ(Integer.class).signature(ApplicationVersionSignature.obtain(requestManager.ˎ));
            DrawableTypeRequest builder = (DrawableTypeRequest) integerRequest.load(imageRes);
            // The new image cross-fades in over FADING_DURATION ms.
            builder.ᐝ = new DrawableCrossFadeFactory<>(FADING_DURATION);
            builder.into(image);
        }
    }
}
