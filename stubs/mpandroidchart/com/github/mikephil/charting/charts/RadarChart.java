// Replacement of MPAndroidChart (com.github.mikephil.charting), written for this project from its
// callers (statistics radar chart): only the members that the project calls.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.RadarData;
import com.github.mikephil.charting.data.RadarDataSet;
import com.github.mikephil.charting.data.RadarEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IRadarDataSet;

/**
 * A view that draws its {@link RadarData} as a web: one spoke per entry index (the first pointing up,
 * clockwise), a ring per y axis label, each series as a polygon (outline, optional fill), the x axis
 * labels at the spoke ends, the y axis labels along the first spoke and a dot at each highlighted
 * value. Touch (rotation, tap to highlight) is not supported: only switching it off is.
 */
public class RadarChart extends View {

    private RadarData mData;
    private final XAxis mXAxis = new XAxis();
    private final YAxis mYAxis = new YAxis(YAxis.AxisDependency.LEFT);
    private final Legend mLegend = new Legend();
    private final Description mDescription = new Description();
    private Highlight[] mHighlights = new Highlight[0];
    private float mWebLineWidth = 2.5f;
    private float mWebLineWidthInner = 1.5f;
    private int mWebColor = 0xFF7A7A7A;
    private int mWebColorInner = 0xFF7A7A7A;
    private int mWebAlpha = 150;
    private boolean mRotationEnabled = true;
    private boolean mHighlightPerTap = true;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RadarChart(Context context) {
        this(context, null);
    }

    public RadarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    public RadarData getData() {
        return mData;
    }

    public void setData(RadarData data) {
        mData = data;
        mHighlights = new Highlight[0];
        i();
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getYAxis() {
        return mYAxis;
    }

    public Legend getLegend() {
        return mLegend;
    }

    public Description getDescription() {
        return mDescription;
    }

    /** Highlights the given values (none for null or an empty array) and redraws. */
    public void highlightValues(Highlight[] highlights) {
        mHighlights = highlights == null ? new Highlight[0] : highlights;
        invalidate();
    }

    /**
     * Takes up changed data and axis settings (the shrunk name under which the project calls it):
     * the y range and the values of the y axis labels are computed again, then the chart redraws.
     */
    public void i() {
        float min = mYAxis.isAxisMinCustom() ? mYAxis.getAxisMinimum() : 0f;
        float max = mYAxis.isAxisMaxCustom() ? mYAxis.getAxisMaximum() : (mData == null ? 0f : mData.getYMax());
        if (max <= min) max = min + Math.max(mYAxis.getGranularity(), 1f);
        int count = Math.max(mYAxis.getLabelCount(), 2);
        float[] entries = new float[count];
        for (int k = 0; k < count; k++) entries[k] = min + (max - min) * k / (count - 1);
        mYAxis.mEntries = entries;
        invalidate();
    }

    public float getWebLineWidth() {
        return mWebLineWidth;
    }

    /** Width of the spokes, in dp. */
    public void setWebLineWidth(float width) {
        mWebLineWidth = width;
    }

    public float getWebLineWidthInner() {
        return mWebLineWidthInner;
    }

    /** Width of the rings, in dp. */
    public void setWebLineWidthInner(float width) {
        mWebLineWidthInner = width;
    }

    public int getWebColor() {
        return mWebColor;
    }

    public void setWebColor(int color) {
        mWebColor = color;
    }

    public int getWebColorInner() {
        return mWebColorInner;
    }

    public void setWebColorInner(int color) {
        mWebColorInner = color;
    }

    public int getWebAlpha() {
        return mWebAlpha;
    }

    public void setWebAlpha(int alpha) {
        mWebAlpha = alpha;
    }

    public boolean isRotationEnabled() {
        return mRotationEnabled;
    }

    public void setRotationEnabled(boolean enabled) {
        mRotationEnabled = enabled;
    }

    public boolean isHighlightPerTapEnabled() {
        return mHighlightPerTap;
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
        mHighlightPerTap = enabled;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int spokes = mData == null ? 0 : mData.getMaxEntryCount();
        float[] yEntries = mYAxis.mEntries;
        if (spokes == 0 || yEntries.length < 2) return;
        float min = yEntries[0];
        float range = yEntries[yEntries.length - 1] - min;
        float density = getResources().getDisplayMetrics().density;

        mLabelPaint.setTextSize(mXAxis.getTextSize() * density);
        float labelSpace = mXAxis.isEnabled() ? mLabelPaint.getTextSize() * 2.5f : 0f;
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        float cx = getPaddingLeft() + width / 2f;
        float cy = getPaddingTop() + height / 2f;
        float radius = Math.min(width, height) / 2f - labelSpace;
        if (radius <= 0f) return;

        // The web: a spoke per index, a ring per y axis label.
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(mWebColor);
        mPaint.setAlpha(mWebAlpha);
        mPaint.setStrokeWidth(mWebLineWidth * density);
        for (int k = 0; k < spokes; k++) {
            canvas.drawLine(cx, cy, vertexX(cx, radius, k, spokes), vertexY(cy, radius, k, spokes), mPaint);
        }
        mPaint.setColor(mWebColorInner);
        mPaint.setAlpha(mWebAlpha);
        mPaint.setStrokeWidth(mWebLineWidthInner * density);
        for (int j = 1; j < yEntries.length; j++) {
            float r = (yEntries[j] - min) / range * radius;
            canvas.drawPath(polygon(cx, cy, spokes, k -> r), mPaint);
        }

        // The series.
        for (IRadarDataSet item : mData.getDataSets()) {
            RadarDataSet set = (RadarDataSet) item;
            if (!set.isVisible() || set.getEntryCount() == 0) continue;
            Path path = polygon(cx, cy, set.getEntryCount(), k -> valueRadius(set, k, min, range, radius));
            if (set.isDrawFilledEnabled()) {
                Drawable drawable = set.getFillDrawable();
                if (drawable != null) {
                    int saveId = canvas.save();
                    canvas.clipPath(path);
                    drawable.setBounds((int) (cx - radius), (int) (cy - radius), (int) (cx + radius), (int) (cy + radius));
                    drawable.draw(canvas);
                    canvas.restoreToCount(saveId);
                } else {
                    mPaint.setStyle(Paint.Style.FILL);
                    mPaint.setColor(set.getFillColor());
                    mPaint.setAlpha(set.getFillAlpha());
                    canvas.drawPath(path, mPaint);
                }
            }
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setColor(set.getColor());
            mPaint.setStrokeWidth(set.getLineWidth() * density);
            canvas.drawPath(path, mPaint);
            if (set.isDrawValuesEnabled()) {
                mLabelPaint.setColor(set.getColor());
                mLabelPaint.setTextAlign(Paint.Align.CENTER);
                for (int k = 0; k < set.getEntryCount(); k++) {
                    float r = valueRadius(set, k, min, range, radius);
                    canvas.drawText(String.valueOf(set.getEntryForIndex(k).getY()),
                            vertexX(cx, r, k, spokes), vertexY(cy, r, k, spokes), mLabelPaint);
                }
            }
        }

        // A dot at each highlighted value.
        for (Highlight highlight : mHighlights) {
            IRadarDataSet item = mData.getDataSetByIndex(highlight.getDataSetIndex());
            if (!(item instanceof RadarDataSet)) continue;
            RadarDataSet set = (RadarDataSet) item;
            int k = (int) highlight.getX();
            RadarEntry entry = set.getEntryForIndex(k);
            if (entry == null || !set.isDrawHighlightCircleEnabled()) continue;
            float r = valueRadius(set, k, min, range, radius);
            float x = vertexX(cx, r, k, spokes);
            float y = vertexY(cy, r, k, spokes);
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(set.getHighlightCircleFillColor());
            canvas.drawCircle(x, y, set.getHighlightCircleOuterRadius() * density, mPaint);
            if (set.getHighlightCircleInnerRadius() > 0f) {
                mPaint.setColor(0xFFFFFFFF);
                canvas.drawCircle(x, y, set.getHighlightCircleInnerRadius() * density, mPaint);
            }
        }

        // The labels.
        if (mXAxis.isEnabled() && mXAxis.isDrawLabelsEnabled()) {
            mLabelPaint.setColor(mXAxis.getTextColor());
            mLabelPaint.setTypeface(mXAxis.getTypeface());
            mLabelPaint.setTextAlign(Paint.Align.CENTER);
            Rect bounds = new Rect();
            float r = radius + mLabelPaint.getTextSize() * 1.2f + mXAxis.getXOffset() * density;
            for (int k = 0; k < spokes; k++) {
                String label = mXAxis.getValueFormatter().getAxisLabel(k, mXAxis);
                mLabelPaint.getTextBounds(label, 0, label.length(), bounds);
                canvas.drawText(label, vertexX(cx, r, k, spokes), vertexY(cy, r, k, spokes) + bounds.height() / 2f, mLabelPaint);
            }
        }
        if (mYAxis.isEnabled() && mYAxis.isDrawLabelsEnabled()) {
            mLabelPaint.setTextSize(mYAxis.getTextSize() * density);
            mLabelPaint.setColor(mYAxis.getTextColor());
            mLabelPaint.setTypeface(mYAxis.getTypeface());
            mLabelPaint.setTextAlign(Paint.Align.LEFT);
            for (float value : yEntries) {
                float r = (value - min) / range * radius;
                canvas.drawText(mYAxis.getValueFormatter().getAxisLabel(value, mYAxis),
                        cx + mYAxis.getXOffset() * density, cy - r, mLabelPaint);
            }
        }
    }

    private interface Radius {
        float of(int index);
    }

    private Path polygon(float cx, float cy, int spokes, Radius radius) {
        Path path = new Path();
        for (int k = 0; k < spokes; k++) {
            float x = vertexX(cx, radius.of(k), k, spokes);
            float y = vertexY(cy, radius.of(k), k, spokes);
            if (k == 0) path.moveTo(x, y); else path.lineTo(x, y);
        }
        path.close();
        return path;
    }

    private static float valueRadius(RadarDataSet set, int index, float min, float range, float radius) {
        return Math.max(0f, (set.getEntryForIndex(index).getY() - min) / range * radius);
    }

    /** Spoke index of spokes: the first points up, the others follow clockwise. */
    private static float vertexX(float cx, float r, int index, int spokes) {
        return cx + r * (float) Math.cos(angle(index, spokes));
    }

    private static float vertexY(float cy, float r, int index, int spokes) {
        return cy + r * (float) Math.sin(angle(index, spokes));
    }

    private static double angle(int index, int spokes) {
        return Math.toRadians(270.0 + 360.0 * index / spokes);
    }
}
