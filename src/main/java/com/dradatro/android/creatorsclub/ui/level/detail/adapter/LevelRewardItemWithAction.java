/*
 * A reward row that adds a call to action on top of the LevelRewardItem binding: the lock icon is
 * hidden and a labelled action button is shown. Tapping the button sends two tracking calls
 * through the club config, and the second carries the level's tracking name as ui_source. It then
 * opens another app through a deep link, or that app's store listing when its package is not
 * installed.
 */
package com.dradatro.android.creatorsclub.ui.level.detail.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import androidx.mediarouter.app.MediaRouterThemeHelper;

import com.dradatro.android.creatorsclub.R$id;
import com.dradatro.android.creatorsclub.R$string;
import com.dradatro.android.creatorsclub.RtCreatorsClub;
import com.dradatro.android.creatorsclub.config.CreatorsClubConfig;
import com.dradatro.android.creatorsclub.ui.level.card.view.LevelRes;
import com.dradatro.android.creatorsclub.ui.level.data.Level;
import com.dradatro.android.creatorsclub.ui.level.detail.model.RewardRes;
import com.dradatro.android.ui.components.button.RtButton;
import com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder;

import kotlin.Pair;
import kotlin.collections.ArraysKt___ArraysKt;

public final class LevelRewardItemWithAction extends LevelRewardItem {
    public static final int ACTION_INDEX = 0;

    /**
     * Kept here because the click listener needs the level to look up the tracking name it sends.
     */
    private final Level level;

    public LevelRewardItemWithAction(RewardRes rewardRes, Level level, int i) {
        super(rewardRes, level, i);
        this.level = level;
    }

    @Override
    public int getViewType() {
        // Groupie reuses views only between items that report the same view type, so this value
        // decides which rows may share a recycled view with this one.
        return 1;
    }

    @Override
    public void bind(GroupieViewHolder groupieViewHolder, int i) {
        // The base binding runs first, and the lines below then override the lock icon and the
        // action button.
        super.bind(groupieViewHolder, i);
        // Captured at bind time, because the click listener later uses it for the package check
        // and to start either activity.
        Context context = groupieViewHolder.itemView.getContext();
        ((ImageView) groupieViewHolder._$_findCachedViewById(R$id.rewardLockedIcon)).setVisibility(View.GONE);
        ((RtButton) groupieViewHolder._$_findCachedViewById(R$id.rewardAction)).setVisibility(View.VISIBLE);
        ((RtButton) groupieViewHolder._$_findCachedViewById(R$id.rewardAction)).setText(R$string.open_adidas_app);
        ((RtButton) groupieViewHolder._$_findCachedViewById(R$id.rewardAction)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CreatorsClubConfig config = RtCreatorsClub.Companion.getConfig();
                LevelRes levelRes = MediaRouterThemeHelper.M0(level);
                MediaRouterThemeHelper.Z2(config, null, "adidas app", 1, null);
                Pair[] pairs = new Pair[2];
                // The tracking name of the level this row was bound with becomes ui_source, and
                // ui_target is always the same fixed value.
                pairs[0] = new Pair<>("ui_source", levelRes.trackingName);
                pairs[1] = new Pair<>("ui_target", "adidas_app");
                MediaRouterThemeHelper.Y2(config, null, ArraysKt___ArraysKt.z(pairs), 1, null);
                // Open the installed app, otherwise its store page.
                try {
                    // getPackageInfo throws NameNotFoundException when the package is absent, so
                    // control jumps to the store fallback before the deep link is attempted.
                    context.getPackageManager().getPackageInfo("com.lorvidex.app", 0);
                    context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("adidas://profile/")));
                } catch (PackageManager.NameNotFoundException e) {
                    context.startActivity(new Intent("android.intent.action.VIEW",
                            Uri.parse("https://play.google.com/store/apps/details?id=com.lorvidex.app")));
                }
            }
        });
    }
}
