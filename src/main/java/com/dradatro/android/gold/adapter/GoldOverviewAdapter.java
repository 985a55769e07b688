/*
 * Flattens gold metadata into one list, with each section row followed by rows for its benefits.
 * getView inflates a row per type and stores a holder as its tag, rebinding that holder on reuse.
 * Section rows are not clickable and show install or launch buttons; benefit rows show an icon and
 * a title. A benefit row at highlightedPosition gets a one-time animation: the title shakes
 * sideways, then the title and info icon fade from the gold accent back to their normal colors.
 * highlightedPosition is cleared once that starts, and any leftover highlight is ended when a
 * benefit row is rebound.
 */
package com.dradatro.android.gold.adapter;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.dradatro.android.gold.data.GoldBenefit;
import com.dradatro.android.gold.data.GoldMetaData;
import com.dradatro.android.gold.data.GoldSection;
import com.dradatro.android.results.lite.R;
import com.dradatro.android.user2.UserRepo;

import java.util.Iterator;

public class GoldOverviewAdapter extends ArrayAdapter<Object> {
    public final int benefitHeight;
    public final Context context;
    public int highlightedPosition;
    public final LayoutInflater layoutInflater;
    public final int sectionHeight;
    public final UserRepo userRepo;

    /**
     * Keeps a benefit row's views plus its two highlight animations, so they can be ended when the
     * view is reused.
     */
    public class GoldBenefitViewHolder {
        /**
         * animator is the sideways shake of the title; animatorSet is the color fade that the
         * shake starts when it ends.
         */
        public ObjectAnimator animator;
        public AnimatorSet animatorSet;
        public final ImageView icon;
        public final ImageView info;
        public final TextView title;

        public GoldBenefitViewHolder(View view) {
            this.icon = (ImageView) view.findViewById(R.id.list_item_gold_benefit_icon);
            this.info = (ImageView) view.findViewById(R.id.list_item_gold_benefit_info);
            this.title = (TextView) view.findViewById(R.id.list_item_gold_benefit_title);
        }
    }

    /**
     * goldSection is reassigned in getView because the row view, and the click listeners reading
     * this field, can be reused for another section.
     */
    public class GoldSectionViewHolder {
        public final View divider;
        public GoldSection goldSection;
        public final View installButton;
        public final View launchButton;
        public final ImageView icon;
        public final TextView name;

        public GoldSectionViewHolder(View view, final GoldSection goldSection) {
            this.icon = (ImageView) view.findViewById(R.id.list_item_gold_section_app_icon);
            this.name = (TextView) view.findViewById(R.id.list_item_gold_section_app_name);
            this.installButton = view.findViewById(R.id.list_item_gold_section_btn_install_app);
            this.launchButton = view.findViewById(R.id.list_item_gold_section_btn_launch_app);
            this.divider = view.findViewById(R.id.list_item_gold_section_divider);
            this.goldSection = goldSection;
            this.installButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view2) {
                    String str;
                    Iterator<GoldSection.ApplicationSection> it = GoldSectionViewHolder.this.goldSection.applications.iterator();
                    while (true) {
                        if (!it.hasNext()) {
                            str = null;
                            break;
                        }
                        GoldSection.ApplicationSection next = it.next();
                        if (next.isPrimary) {
                            str = next.packageName;
                            break;
                        }
                    }
                    if (str != null) {
                        Intent intent = new Intent("android.intent.action.VIEW");
                        intent.setData(Uri.parse("market://details?id=" + str));
                        GoldOverviewAdapter.this.context.startActivity(intent);
                    }
                }
            });
            this.launchButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view2) {
                    // The package comes from the section's current value at click time, and a null
                    // package makes the click do nothing.
                    String packageName = GoldSectionViewHolder.this.goldSection.getLaunchPackage();
                    if (packageName != null) {
                        Intent launchIntentForPackage = GoldOverviewAdapter.this.context.getPackageManager().getLaunchIntentForPackage(packageName);
                        GoldOverviewAdapter.this.context.startActivity(launchIntentForPackage);
                    }
                }
            });
        }
    }

    /**
     * ArrayAdapter gets layout resource 0 because getView inflates its own layouts.
     * highlightedPosition starts at -1, which matches no row.
     */
    public GoldOverviewAdapter(FragmentActivity fragmentActivity, GoldMetaData goldMetaData, UserRepo userRepo) {
        super(fragmentActivity, 0);
        this.highlightedPosition = -1;
        this.context = fragmentActivity;
        this.userRepo = userRepo;
        this.layoutInflater = LayoutInflater.from(fragmentActivity);
        populate(goldMetaData);
        // Pixel sizes resolved from dimension resources for the current screen density.
        this.sectionHeight = fragmentActivity.getResources().getDimensionPixelSize(R.dimen.gold_overview_section_height);
        this.benefitHeight = fragmentActivity.getResources().getDimensionPixelSize(R.dimen.gold_overview_benefit_height);
    }

    /**
     * Order matters here. The color set is ended and nulled before the shake is ended, because
     * ending the shake fires its end listener, which would otherwise start the fade again. Ending
     * the shake leaves translationX at its end value 0, and the colors are then set to the same
     * resting values the fade ends on.
     */
    public void endHighlightingIfRunning(View view) {
        GoldBenefitViewHolder goldBenefitViewHolder = (GoldBenefitViewHolder) view.getTag();
        AnimatorSet animatorSet = goldBenefitViewHolder.animatorSet;
        if (animatorSet != null) {
            animatorSet.end();
            goldBenefitViewHolder.animatorSet = null;
        }
        ObjectAnimator objectAnimator = goldBenefitViewHolder.animator;
        if (objectAnimator != null) {
            objectAnimator.end();
        }
        Context context = this.context;
        int titleColor = context.getResources().getColor(R.color.grey_dark);
        goldBenefitViewHolder.title.setTextColor(titleColor);
        int infoColor = context.getResources().getColor(R.color.background_gradient_dark_grey);
        goldBenefitViewHolder.info.setColorFilter(infoColor);
    }

    @Override
    public final int getItemViewType(int i) {
        // Negative positions give -1, outside the counted types. Otherwise sections are type 0 and
        // every other item is type 1.
        if (i < 0) {
            return -1;
        }
        return getItem(i) instanceof GoldSection ? 0 : 1;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewGroup) {
        int itemViewType = getItemViewType(i);
        // A reused view has the same type as this row, because the list matches reuse through
        // getItemViewType, so its tag already holds the right holder.
        if (view == null) {
            LayoutInflater layoutInflater = this.layoutInflater;
            if (itemViewType != 0) {
                if (itemViewType == 1) {
                    view = layoutInflater.inflate(R.layout.list_item_gold_benefit, viewGroup, false);
                    view.setTag(new GoldBenefitViewHolder(view));
                }
            } else {
                view = layoutInflater.inflate(R.layout.list_item_gold_section, viewGroup, false);
                view.setTag(new GoldSectionViewHolder(view, (GoldSection) getItem(i)));
            }
        }
        if (itemViewType != 0) {
            if (itemViewType == 1) {
                GoldBenefit goldBenefit = (GoldBenefit) getItem(i);
                GoldBenefitViewHolder goldBenefitViewHolder = (GoldBenefitViewHolder) view.getTag();
                // Each rebind of a benefit row either starts the highlight or ends whatever
                // animation is left over. A reused view therefore never carries another row's
                // shake or colors.
                if (i == this.highlightedPosition) {
                    highlightBenefit(view);
                } else {
                    endHighlightingIfRunning(view);
                }
                goldBenefitViewHolder.icon.setImageResource(goldBenefit.iconResId);
                goldBenefitViewHolder.title.setText(goldBenefit.title);
            }
        } else {
            GoldSection goldSection = (GoldSection) getItem(i);
            GoldSectionViewHolder goldSectionViewHolder = (GoldSectionViewHolder) view.getTag();
            goldSectionViewHolder.goldSection = goldSection;
            // 4 is INVISIBLE, so the first row's divider is hidden but keeps its space; 0 is
            // VISIBLE and 8 is GONE.
            goldSectionViewHolder.divider.setVisibility(i > 0 ? 0 : 4);
            goldSectionViewHolder.icon.setImageResource(goldSection.iconResId);
            goldSectionViewHolder.name.setText(goldSection.appName);
            // launching is offered to gold users for installed apps, installing for apps that are missing
            boolean showLaunchButton = ((Boolean) this.userRepo.isGoldUser.invoke()).booleanValue()
                    && goldSection.isAppSection && goldSection.isInstalled() && !goldSection.launchDisabled;
            // One flag requires the app to be installed and the other requires it not to be, so at
            // most one button shows. Neither shows for sections that are not app sections.
            boolean showInstallButton = goldSection.isAppSection && !goldSection.isInstalled();
            goldSectionViewHolder.installButton.setVisibility(showInstallButton ? 0 : 8);
            goldSectionViewHolder.launchButton.setVisibility(showLaunchButton ? 0 : 8);
        }
        return view;
    }

    @Override
    public final int getViewTypeCount() {
        // This count must cover the two types returned by getItemViewType: 0 for sections and 1
        // for benefits.
        return 2;
    }

    /**
     * The title and info icon switch to the gold accent at once. The fade then animates them back
     * to the same resting colors that endHighlightingIfRunning sets.
     */
    public void highlightBenefit(final View view) {
        final GoldBenefitViewHolder goldBenefitViewHolder = (GoldBenefitViewHolder) view.getTag();
        Context context = this.context;
        Integer titleHighlightColor = Integer.valueOf(context.getResources().getColor(R.color.accent_gold));
        Integer titleColor = Integer.valueOf(context.getResources().getColor(R.color.grey_dark));
        Integer infoHighlightColor = Integer.valueOf(context.getResources().getColor(R.color.accent_gold));
        Integer infoColor = Integer.valueOf(context.getResources().getColor(R.color.background_gradient_dark_grey));
        goldBenefitViewHolder.title.setTextColor(titleHighlightColor.intValue());
        goldBenefitViewHolder.info.setColorFilter(infoHighlightColor.intValue());
        ValueAnimator titleColorAnimator = ValueAnimator.ofObject(new ArgbEvaluator(), titleHighlightColor, titleColor);
        titleColorAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public final void onAnimationUpdate(ValueAnimator valueAnimator) {
                goldBenefitViewHolder.title.setTextColor(((Integer) valueAnimator.getAnimatedValue()).intValue());
            }
        });
        ValueAnimator infoColorAnimator = ValueAnimator.ofObject(new ArgbEvaluator(), infoHighlightColor, infoColor);
        infoColorAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public final void onAnimationUpdate(ValueAnimator valueAnimator) {
                goldBenefitViewHolder.info.setColorFilter(((Integer) valueAnimator.getAnimatedValue()).intValue());
            }
        });
        GoldBenefitViewHolder goldBenefitViewHolder2 = (GoldBenefitViewHolder) view.getTag();
        goldBenefitViewHolder2.animatorSet = new AnimatorSet();
        goldBenefitViewHolder2.animatorSet.playTogether(titleColorAnimator, infoColorAnimator);
        // Timing example: the shake waits 800 ms, then plays twice at 480 ms each (repeat count
        // 1), ending at about 1760 ms. Its end listener then starts the fade, which waits a
        // further 2000 ms and runs for 1000 ms, so normal colors return at about 4760 ms after the
        // call.
        goldBenefitViewHolder2.animatorSet.setDuration(1000L);
        goldBenefitViewHolder2.animatorSet.setStartDelay(2000L);
        GoldBenefitViewHolder goldBenefitViewHolder3 = (GoldBenefitViewHolder) view.getTag();
        float[] fArr = new float[3];
        fArr[0] = 0.0f;
        // Unit 1 is dip, so the peak is 10 dp in pixels, for example 20 px at density 2.0. The
        // values 0, peak, 0 move the title out and back.
        fArr[1] = TypedValue.applyDimension(1, 10.0f, context.getResources().getDisplayMetrics());
        fArr[2] = 0.0f;
        goldBenefitViewHolder3.animator = ObjectAnimator.ofFloat(goldBenefitViewHolder3.title, "translationX", fArr);
        goldBenefitViewHolder3.animator.setRepeatCount(1);
        goldBenefitViewHolder3.animator.setDuration(480L);
        goldBenefitViewHolder3.animator.setStartDelay(800L);
        // the color fade starts once the shake has finished
        goldBenefitViewHolder3.animator.addListener(new Animator.AnimatorListener() {
            @Override
            public final void onAnimationCancel(Animator animator) {
            }

            @Override
            public final void onAnimationEnd(Animator animator) {
                AnimatorSet animatorSet = goldBenefitViewHolder.animatorSet;
                if (animatorSet != null) {
                    animatorSet.start();
                }
            }

            @Override
            public final void onAnimationRepeat(Animator animator) {
            }

            @Override
            public final void onAnimationStart(Animator animator) {
            }
        });
        goldBenefitViewHolder3.animator.start();
        // Clearing the position after starting means a later rebind of this row ends the highlight
        // instead of replaying it. It runs again only if highlightedPosition is set anew.
        this.highlightedPosition = -1;
    }

    @Override
    public final boolean isEnabled(int i) {
        // Section rows are disabled, so the list does not let them be selected or clicked; benefit
        // rows stay enabled.
        return !(getItem(i) instanceof GoldSection);
    }

    /**
     * Rebuilds the whole list from the metadata. For example, section A with benefits a1 and a2,
     * plus section B with b1, gives A, a1, a2, B, b1, with sections at positions 0 and 3.
     */
    public final void populate(GoldMetaData goldMetaData) {
        clear();
        Iterator<GoldSection> it = goldMetaData.sections.iterator();
        while (it.hasNext()) {
            GoldSection next = it.next();
            add(next);
            Iterator<GoldBenefit> it2 = next.benefits.iterator();
            while (it2.hasNext()) {
                add(it2.next());
            }
        }
        notifyDataSetChanged();
    }
}
