package com.dradatro.android.results.fragments.healthandnutrition;

import android.app.Activity;
import android.content.Intent;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.signature.ApplicationVersionSignature;
import com.dradatro.android.common.R;
import com.dradatro.android.results.activities.NutritionDetailActivity;
import com.dradatro.android.results.activities.PremiumPurchaseActivity;
import com.dradatro.android.results.contentProvider.healthNutrition.tables.NutritionGuide;
import com.dradatro.android.results.fragments.norvivio.NorviVioPagerFragment;
import com.dradatro.android.results.util.ResultsApptimizeUtil;
import com.dradatro.android.results.util.ResultsUtils;
import com.dradatro.android.results.util.DradatroResultsTracker;

import java.util.List;

import decoder.StringDecoder;

public abstract class NutritionGuideBaseAdapter extends RecyclerView.Adapter {
    private static char[] decodeTable = {};
    private static char decodeKey = '\u0004';
    protected final int imageHeight;
    protected List<NutritionGuide.Row> rows;
    protected NutritionGuide.Row currentRow;
    protected final Activity activity;
    protected int titleColor;
    protected final int imageWidth;
    protected final ColorMatrixColorFilter greyFilter;
    protected int disabledTitleColor;

    public NutritionGuideBaseAdapter(FragmentActivity activity, List<NutritionGuide.Row> rows) {
        this.activity = activity;
        this.rows = rows;
        this.titleColor = ContextCompat.getColor(activity, R.color.light_primary);
        this.disabledTitleColor = ContextCompat.getColor(activity, 2131886304);
        ColorMatrix colorMatrix = new ColorMatrix();
        colorMatrix.setSaturation(0.0F);
        this.imageWidth = ResultsUtils.getScreenWidth(activity);
        this.imageHeight = this.imageWidth / 2;
        this.greyFilter = new ColorMatrixColorFilter(colorMatrix);
    }

    // Decodes an encoded string constant pairwise through the lookup table.
    private static String decode(char[] data) {
        char[] table = decodeTable;
        char key = decodeKey;
        char[] chars = new char[31];
        chars[30] = (char) (data[30] - 48);
        for (int i = 0; i < 30; i += 2) {
            char first = data[i];
            char second = data[i + 1];
            if (first == second) {
                chars[i] = (char) (first - 48);
                chars[i + 1] = (char) (second - 48);
            } else {
                int row1 = StringDecoder.row(first, key);
                int column1 = StringDecoder.column(first, key);
                int row2 = StringDecoder.row(second, key);
                int column2 = StringDecoder.column(second, key);
                if (column1 == column2) {
                    int shiftedRow1 = StringDecoder.shift(row1, key);
                    int shiftedRow2 = StringDecoder.shift(row2, key);
                    int index1 = StringDecoder.cell(shiftedRow1, column1, key);
                    int index2 = StringDecoder.cell(shiftedRow2, column2, key);
                    chars[i] = table[index1];
                    chars[i + 1] = table[index2];
                } else if (row1 == row2) {
                    int shiftedColumn1 = StringDecoder.shift(column1, key);
                    int shiftedColumn2 = StringDecoder.shift(column2, key);
                    int index1 = StringDecoder.cell(row1, shiftedColumn1, key);
                    int index2 = StringDecoder.cell(row2, shiftedColumn2, key);
                    chars[i] = table[index1];
                    chars[i + 1] = table[index2];
                } else {
                    int index1 = StringDecoder.cell(row1, column2, key);
                    int index2 = StringDecoder.cell(row2, column1, key);
                    chars[i] = table[index1];
                    chars[i + 1] = table[index2];
                }
            }
        }
        return new String(chars);
    }

    @Override
    public int getItemCount() {
        if (this.rows != null) {
            return this.rows.size();
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        bindRow((NutritionGuideViewHolder) viewHolder, i);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createViewHolder(viewGroup);
    }

    protected final void stylePremiumHolder(final NutritionGuideViewHolder h) {
        h.premiumImage.setVisibility(View.VISIBLE);
        h.title.setTextColor(this.disabledTitleColor);
        h.image.setColorFilter(this.greyFilter);
        h.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NutritionGuideBaseAdapter.this.openNorviVio();
            }
        });
    }

    public void bindRow(NutritionGuideViewHolder target, int position) {
        this.currentRow = this.rows.get(position);
        target.title.setText(ResultsUtils.resolveText(this.activity, this.currentRow.title));
        target.teaser.setText(ResultsUtils.resolveText(this.activity, this.currentRow.teaser));
        target.week.setVisibility(8);
        RequestManager with = Glide.with(this.activity);
        with.ˋ(Integer.class).signature(ApplicationVersionSignature.obtain(with.ॱ)).load(Integer.valueOf(this.activity.getResources().getIdentifier(this.currentRow.imageName, "drawable", this.activity.getPackageName()))).override(this.imageWidth, this.imageHeight).into(target.image);
    }

    protected final void styleHolder(final NutritionGuideViewHolder h, final NutritionGuide.Row r, final boolean isFree) {
        h.premiumImage.setVisibility(8);
        h.title.setTextColor(this.titleColor);
        if (isFree) {
            h.image.clearColorFilter();
        } else {
            h.image.setColorFilter(this.greyFilter);
            h.title.setTextColor(this.disabledTitleColor);
        }
        h.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NutritionGuideBaseAdapter.this.onRowClicked(isFree, r, h);
            }
        });
    }

    public final void setRows(List<NutritionGuide.Row> rows) {
        this.rows = rows;
    }

    final void onRowClicked(boolean isFree, NutritionGuide.Row r, NutritionGuideViewHolder h) {
        if (isFree) {
            NutritionDetailActivity.start(this.activity, r.number, r.category, h.image);
        } else {
            Snackbar.make(h.itemView, this.activity.getString(2131427977, new Object[]{Integer.valueOf(r.number)}), 0).show();
        }
    }

    public NutritionGuideViewHolder createViewHolder(ViewGroup parent) {
        return new NutritionGuideViewHolder(LayoutInflater.from(parent.getContext()).inflate(2130968882, parent, false));
    }

    final void openNorviVio() {
        DradatroResultsTracker.track(decode(new char[]{}).intern());
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("modules", ResultsApptimizeUtil.getModules());
        if (ResultsUtils.isMale()) {
            bundle.putString("extra_module_to_show", "health_nutrition_male");
        } else {
            bundle.putString("extra_module_to_show", "health_nutrition_female");
        }
        Intent createIntent = PremiumPurchaseActivity.createIntent(this.activity, NorviVioPagerFragment.class, bundle);
        this.activity.startActivity(createIntent);
    }
}
