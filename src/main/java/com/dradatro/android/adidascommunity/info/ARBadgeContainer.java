/*
 * Fills the four badge slots of the profile statistics screen from the Level enum and maps levels
 * to their HexagonBadge views. The constructor writes each slot's short title, required-credits
 * text and color once. The other methods read views from the binding passed to them rather than
 * from the stored field, then resolve badges or set styled texts. STARTER has no badge slot of its
 * own.
 */
package com.dradatro.android.adidascommunity.info;

import android.app.Activity;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.TextAppearanceSpan;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dradatro.android.adidascommunity.R;
import com.dradatro.android.adidascommunity.databinding.ActivityArProfileStatsBinding;
import com.dradatro.android.adidascommunity.databinding.IncludeArProfileBadgesBinding;
import com.dradatro.android.adidascommunity.ui.HexagonBadge;
import com.dradatro.android.themes.ThemeUtil;

import java.util.Collections;
import java.util.List;

import kotlin.NoWhenBranchMatchedException;
import kotlin.collections.CollectionsKt__CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.text.StringsKt__StringsKt;

public final class ARBadgeContainer {

    public final ActivityArProfileStatsBinding binding;
    /**
     * Source of the strings, plural resources and theme attributes used for the texts, spans and
     * colors below.
     */
    public final ARAdditionalInfoActivity activity;

    public ARBadgeContainer(ActivityArProfileStatsBinding binding, ARAdditionalInfoActivity activity) {
        this.binding = binding;
        this.activity = activity;
        IncludeArProfileBadgesBinding badgeBinding = binding.badges;
        // Slots are filled in the fixed order adidas runner, bronze, silver, gold; STARTER gets no
        // slot.
        badgeBinding.adidasRunnerTitle.setText(ARProfileInfoContract.Statistics.Level.ADIDAS_RUNNER.getTitleShort());
        badgeBinding.bronzeTitle.setText(ARProfileInfoContract.Statistics.Level.BRONZE.getTitleShort());
        badgeBinding.silverTitle.setText(ARProfileInfoContract.Statistics.Level.SILVER.getTitleShort());
        badgeBinding.goldTitle.setText(ARProfileInfoContract.Statistics.Level.GOLD.getTitleShort());

        // Each credits label formats the level's required credits as a String through
        // ar_profile_badges_credits_amount, the same resource that setCreditsText uses when no
        // upper bound is given.
        badgeBinding.adidasRunnerCredits.setText(activity.getString(R.string.ar_profile_badges_credits_amount, String.valueOf(ARProfileInfoContract.Statistics.Level.ADIDAS_RUNNER.getRequiredCredits())));
        badgeBinding.bronzeCredits.setText(activity.getString(R.string.ar_profile_badges_credits_amount, String.valueOf(ARProfileInfoContract.Statistics.Level.BRONZE.getRequiredCredits())));
        badgeBinding.silverCredits.setText(activity.getString(R.string.ar_profile_badges_credits_amount, String.valueOf(ARProfileInfoContract.Statistics.Level.SILVER.getRequiredCredits())));
        badgeBinding.goldCredits.setText(activity.getString(R.string.ar_profile_badges_credits_amount, String.valueOf(ARProfileInfoContract.Statistics.Level.GOLD.getRequiredCredits())));

        // A level's getColor value is used as a color resource id and turned into a color int by
        // ContextCompat before it reaches the badge.
        badgeBinding.adidasRunnerBadge.setColor(ContextCompat.getColor(activity, ARProfileInfoContract.Statistics.Level.ADIDAS_RUNNER.getColor()));
        badgeBinding.bronzeBadge.setColor(ContextCompat.getColor(activity, ARProfileInfoContract.Statistics.Level.BRONZE.getColor()));
        badgeBinding.silverBadge.setColor(ContextCompat.getColor(activity, ARProfileInfoContract.Statistics.Level.SILVER.getColor()));
        badgeBinding.goldBadge.setColor(ContextCompat.getColor(activity, ARProfileInfoContract.Statistics.Level.GOLD.getColor()));
    }

    public final List<HexagonBadge> getBadges(ActivityArProfileStatsBinding binding) {
        // The array lists the four badge views lowest level first, the same order in which
        // getBadgesUpToLevel builds its lists.
        return CollectionsKt__CollectionsKt.h(new HexagonBadge[]{
                binding.badges.adidasRunnerBadge,
                binding.badges.bronzeBadge,
                binding.badges.silverBadge,
                binding.badges.goldBadge
        });
    }

    /**
     * Maps a level to its own badge view. STARTER has no badge and throws IllegalStateException,
     * so callers must handle that level before calling, and a null level makes the switch throw
     * NullPointerException.
     */
    public final HexagonBadge getBadgeForLevel(ARProfileInfoContract.Statistics.Level level, ActivityArProfileStatsBinding binding) {
        HexagonBadge badge;
        switch (level) {
            case ADIDAS_RUNNER:
                badge = binding.badges.adidasRunnerBadge;
                break;
            case BRONZE:
                badge = binding.badges.bronzeBadge;
                break;
            case SILVER:
                badge = binding.badges.silverBadge;
                break;
            case GOLD:
                badge = binding.badges.goldBadge;
                break;
            case STARTER:
                throw new IllegalStateException("Should not be called for starter level".toString());
            default:
                throw new NoWhenBranchMatchedException();
        }
        return badge;
    }

    /**
     * Returns the badges of the levels below the given level, in order,
     * excluding the badge of the given level itself.
     */
    public final List<HexagonBadge> getBadgesUpToLevel(ARProfileInfoContract.Statistics.Level level, ActivityArProfileStatsBinding binding) {
        List achievedLevels;
        switch (level) {
            // STARTER and ADIDAS_RUNNER both yield an empty list, because there is no badge slot
            // below ADIDAS_RUNNER.
            case ADIDAS_RUNNER:
                achievedLevels = EmptyList.INSTANCE;
                break;
            case BRONZE:
                achievedLevels = Collections.singletonList(binding.badges.adidasRunnerBadge);
                break;
            case SILVER:
                achievedLevels = CollectionsKt__CollectionsKt.h(new HexagonBadge[]{
                        binding.badges.adidasRunnerBadge,
                        binding.badges.bronzeBadge
                });
                break;
            case GOLD:
                // For GOLD the list holds three badges (adidas runner, bronze and silver), while
                // GOLD's own badge comes from getBadgeForLevel.
                achievedLevels = CollectionsKt__CollectionsKt.h(new HexagonBadge[]{
                        binding.badges.adidasRunnerBadge,
                        binding.badges.bronzeBadge,
                        binding.badges.silverBadge
                });
                break;
            case STARTER:
                achievedLevels = EmptyList.INSTANCE;
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        return achievedLevels;
    }

    /**
     * Builds a plural string for amount and styles only the quantity text inside it. The plural
     * form is chosen by amount, and the format arguments are the amount as a String followed by
     * the text resolved from quantityId.
     */
    public final void setQuantityText(ActivityArProfileStatsBinding binding, int resId, int quantityId, int amount) {
        String quantity = activity.getString(quantityId);
        String stringWithQuantity = activity.getResources().getQuantityString(resId, amount, String.valueOf(amount), quantity);
        // start comes from A on the formatted text and the quantity, and end adds the quantity's
        // length; for example, a four-character quantity starting at index 2 gives a span from 2
        // to 6.
        int start = StringsKt__StringsKt.A(stringWithQuantity, quantity, 0, false, 6);
        int end = start + quantity.length();
        TextView targetView = binding.badges.quantityText;
        SpannableString spannableString = new SpannableString(stringWithQuantity);
        // Both spans cover the same start and end: the first applies the Body2 text style and the
        // second applies the theme's textColorSecondary as the foreground color, leaving the rest
        // of the text unstyled.
        spannableString.setSpan(new TextAppearanceSpan(activity, R.style.Dradatro_Text_Body2), start, end, 17);
        spannableString.setSpan(new ForegroundColorSpan(ThemeUtil.getColorFromAttribute(activity, android.R.attr.textColorSecondary)), start, end, 17);
        targetView.setText(spannableString);
    }

    /**
     * Sets the credits text, styling the part that follows the first amount.
     *
     * @param binding
     * @param creditsFrom if creditsTo null, shows it as a goal
     * @param creditsTo   if not null, sets "from/to" text
     */
    public final void setCreditsText(ActivityArProfileStatsBinding binding, int creditsFrom, Integer creditsTo) {
        Activity activity = this.activity;
        // With creditsTo set, the from/to resource receives both numbers; otherwise only
        // creditsFrom is formatted with the single-amount resource.
        String creditsText = creditsTo != null ? activity.getString(R.string.ar_profile_badges_credits_amount_of,
                String.valueOf(creditsFrom), creditsTo.toString())
                : activity.getString(R.string.ar_profile_badges_credits_amount, String.valueOf(creditsFrom));
        TextView targetView = binding.badges.creditsProgress;
        SpannableString spannableString = new SpannableString(creditsText);
        // The ValueXS style starts at the digit count of creditsFrom and runs to the end of the
        // text. For example, creditsFrom 120 starts the span at index 3, so it lands just after
        // the amount only when the resource places that amount first.
        spannableString.setSpan(new TextAppearanceSpan(activity, R.style.Dradatro_Text_ValueXS), String.valueOf(creditsFrom).length(), spannableString.length(), 17);
        targetView.setText(spannableString);
    }
}
