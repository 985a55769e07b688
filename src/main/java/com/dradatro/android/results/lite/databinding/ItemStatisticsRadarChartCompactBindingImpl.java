/*
 * Binds the radar-chart item under an RtCompactView root. Seven ids are looked up under root into
 * slots 1 to 7, and the private constructor passes all eight slots to the superclass in its
 * parameter order. The superclass therefore holds every view, including compactView. The flag
 * methods run a rebind that binds nothing.
 */
package com.dradatro.android.results.lite.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dradatro.android.results.lite.R;
import com.dradatro.android.ui.components.layout.compactview.RtCompactView;

public class ItemStatisticsRadarChartCompactBindingImpl extends ItemStatisticsRadarChartCompactBinding  {

    @Nullable
    public static final SparseIntArray sViewIds = new SparseIntArray();

    static {
        // compactView_radar_chart takes index 1, and the constructor passes it as the last
        // argument, cast to TextView.
        sViewIds.put(R.id.compactView_radar_chart, 1);
        sViewIds.put(R.id.radarChart, 2);
        // The legend ids fill slots 3 to 7. The first and third legends each have an arrow and a
        // title, and the second has only a title.
        sViewIds.put(R.id.legend_one_arrow, 3);
        sViewIds.put(R.id.legend_one_title, 4);
        sViewIds.put(R.id.legend_three_arrow, 5);
        sViewIds.put(R.id.legend_three_title, 6);
        sViewIds.put(R.id.legend_two_title, 7);
    }

    public long mDirtyFlags = -1L;

    public ItemStatisticsRadarChartCompactBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots: the root at 0 plus seven ids.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, null, sViewIds));
    }
    private ItemStatisticsRadarChartCompactBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument trace: arrow 3, title 4, title 7, arrow 5, title 6, chart 2, root 0, and then
        // slot 1 last.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[7]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (com.github.mikephil.charting.charts.RadarChart) bindings[2]
            , (RtCompactView) bindings[0]
            , (android.widget.TextView) bindings[1]
            );
        // Slot 0 is the root, so its tag is cleared once the lookup no longer needs it.
        this.compactView.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The only dirty bit. executeBindings resets it to 0.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
