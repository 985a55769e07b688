/*
 * Binds nutrition guide rows in a RecyclerView. The base class's bindRow runs first, and this
 * subclass then reads currentRow, expecting it to hold the row just bound. From that row it
 * decides whether to show the week label. It then styles the row based on whether the user holds
 * the unlimited nutrition guide ability. Without the ability, premium-only rows get the premium
 * style. With it, the new flag depends on the unlock state and on maxNumber.
 */
package com.dradatro.android.results.fragments.healthandnutrition;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import com.dradatro.android.results.contentProvider.healthNutrition.tables.NutritionGuide;
import com.dradatro.android.results.util.ResultsUtils;
import com.dradatro.android.user.model.AbilityUtil;

import java.util.List;

public class NutritionGuideItemAdapter extends NutritionGuideBaseAdapter {

    private static char[] charTable = {};
    private static int charOffset = 22;

    /**
     * Highest row number still counted as new when the user has the ability and results are not
     * unlocked.
     */
    private final int maxNumber;

    public NutritionGuideItemAdapter(
            FragmentActivity activity,
            List<NutritionGuide.Row> items,
            int maxNumber) {
        super(activity, items);
        this.maxNumber = maxNumber;
    }

    // Maps the encoded bytes, read back to front, through the character table
    private static String decodeString(final byte[] word) {
        char[] chars = new char[26];
        for (int i = 0; i < 26; i++) {
            chars[i] = (char) (charTable[word[25 - i] + 127] - charOffset);
        }
        return new String(chars);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Casts the holder, so this adapter expects every holder to be a NutritionGuideViewHolder.
        bindRow((NutritionGuideViewHolder) holder, position);
    }

    @Override
    public void bindRow(NutritionGuideViewHolder holder, int position) {
        super.bindRow(holder, position);
        NutritionGuide.Row row = currentRow;

        // A category equal to the decoded string shows the week label; any other category hides it
        // with GONE, so the label takes no space.
        switch (decodeString(new byte[]{}).intern().equals(row.category) ? 48 : 82) {
            case 48:
                String weekText = "";
                // A non-zero number formats the week string with that number as its argument, so
                // number 3 becomes the argument 3. A zero number falls back to a string without
                // one.
                switch (row.number != 0 ? 48 : 17) {
                    case 48:
                        weekText = activity.getString(2131428645, row.number);
                        break;
                    default:
                        weekText = activity.getString(2131427976);
                        break;
                }
                holder.week.setText(weekText);
                holder.week.setVisibility(View.VISIBLE);
                break;
            default:
                holder.week.setVisibility(View.GONE);
                break;
        }

        // Without the ability, both branches return right after styling. Premium-only rows get the
        // premium style, and all other rows are styled with the new flag set to true.
        if (!AbilityUtil.getInstance().abilities.contains("bodyTransformationUnlimitedNutritionGuide")){
            if (currentRow.premiumOnly) {
                stylePremiumHolder(holder);
                return;
            } else{
                styleHolder(holder, currentRow, true);
                return;
            }
        } else{
            // With the ability, the flag is true when results are unlocked or the row number is at
            // most maxNumber. For example, with maxNumber 4, row 4 gives true and row 5 gives
            // false unless results are unlocked.
            boolean isNew = ResultsUtils.isUnlocked(activity) || currentRow.number <= maxNumber;
            styleHolder(holder, currentRow, isNew);
        }
    }
}
