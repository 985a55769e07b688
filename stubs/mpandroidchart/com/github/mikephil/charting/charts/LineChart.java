// Replacement of MPAndroidChart (com.github.mikephil.charting), written for this project from its
// callers (statistics line chart): only the members that the project calls.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.renderer.LineChartRenderer;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * A view that draws the lines of its {@link LineData} between the axis ranges (set by the caller, or
 * the data's own), the x axis labels below them, the highlighted value and its marker.
 * Touch gestures (zoom, drag, tap to highlight) are not supported: only switching them off is.
 */
public class LineChart extends View {

    private LineData mData;
    private final XAxis mXAxis = new XAxis();
    private final YAxis mAxisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    private final YAxis mAxisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    private final Legend mLegend = new Legend();
    private final Description mDescription = new Description();
    private final ChartAnimator mAnimator = new ChartAnimator();
    private final ViewPortHandler mViewPortHandler = new ViewPortHandler();
    private final Transformer mTransformer = new Transformer(mViewPortHandler);
    private LineChartRenderer mRenderer;
    private MarkerView mMarker;
    private boolean mDrawMarkers = true;
    private Highlight mHighlight;
    private int mMaxVisibleValueCount = 100;
    private boolean mTouchEnabled = true;
    private boolean mDragEnabled = true;
    private boolean mPinchZoom = false;
    private boolean mHighlightPerTap = true;
    private boolean mHighlightPerDrag = true;
    private float mXMin;
    private float mXMax;
    private final Paint mLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LineChart(Context context) {
        this(context, null);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRenderer = new LineChartRenderer(this, mAnimator, mViewPortHandler);
        setWillNotDraw(false);
    }

    public LineData getData() {
        return mData;
    }

    public void setData(LineData data) {
        mData = data;
        invalidate();
    }

    public LineData getLineData() {
        return mData;
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public Legend getLegend() {
        return mLegend;
    }

    public Description getDescription() {
        return mDescription;
    }

    public ChartAnimator getAnimator() {
        return mAnimator;
    }

    public ViewPortHandler getViewPortHandler() {
        return mViewPortHandler;
    }

    public LineChartRenderer getRenderer() {
        return mRenderer;
    }

    public void setRenderer(LineChartRenderer renderer) {
        mRenderer = renderer;
        invalidate();
    }

    public Transformer getTransformer(YAxis.AxisDependency which) {
        return mTransformer;
    }

    public MarkerView getMarker() {
        return mMarker;
    }

    public void setMarker(MarkerView marker) {
        mMarker = marker;
    }

    public void setDrawMarkers(boolean enabled) {
        mDrawMarkers = enabled;
    }

    public boolean isDrawMarkersEnabled() {
        return mDrawMarkers;
    }

    public void setMaxVisibleValueCount(int count) {
        mMaxVisibleValueCount = count;
    }

    public int getMaxVisibleCount() {
        return mMaxVisibleValueCount;
    }

    public void setTouchEnabled(boolean enabled) {
        mTouchEnabled = enabled;
    }

    public void setDragEnabled(boolean enabled) {
        mDragEnabled = enabled;
    }

    public void setPinchZoom(boolean enabled) {
        mPinchZoom = enabled;
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
        mHighlightPerTap = enabled;
    }

    public void setHighlightPerDragEnabled(boolean enabled) {
        mHighlightPerDrag = enabled;
    }

    /** Highlights the value (or nothing, for null) and redraws. */
    public void highlightValue(Highlight highlight, boolean callListener) {
        mHighlight = highlight;
        invalidate();
    }

    public Highlight getHighlighted() {
        return mHighlight;
    }

    /** Takes up changed data: the ranges are computed again on the next draw. */
    public void notifyDataSetChanged() {
        invalidate();
    }

    public float getLowestVisibleX() {
        return mXMin;
    }

    public float getHighestVisibleX() {
        return mXMax;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mData == null || mData.getEntryCount() == 0) return;

        float xMin = Float.MAX_VALUE, xMax = -Float.MAX_VALUE, yMin = Float.MAX_VALUE, yMax = -Float.MAX_VALUE;
        for (LineDataSet set : mData.getDataSets()) {
            if (set.getEntryCount() == 0) continue;
            xMin = Math.min(xMin, set.getXMin());
            xMax = Math.max(xMax, set.getXMax());
            yMin = Math.min(yMin, set.getYMin());
            yMax = Math.max(yMax, set.getYMax());
        }
        mXMin = mXAxis.isAxisMinCustom() ? mXAxis.getAxisMinimum() : xMin;
        mXMax = mXAxis.isAxisMaxCustom() ? mXAxis.getAxisMaximum() : xMax;
        float yLow = mAxisLeft.isAxisMinCustom() ? mAxisLeft.getAxisMinimum() : yMin;
        float yHigh = mAxisLeft.isAxisMaxCustom() ? mAxisLeft.getAxisMaximum() : yMax;

        float density = getResources().getDisplayMetrics().density;
        mLabelPaint.setTextSize(mXAxis.getTextSize() * density);
        mLabelPaint.setColor(mXAxis.getTextColor());
        mLabelPaint.setTypeface(mXAxis.getTypeface());
        mLabelPaint.setTextAlign(Paint.Align.CENTER);
        boolean drawLabels = mXAxis.isEnabled() && mXAxis.isDrawLabelsEnabled();
        float labelSpace = drawLabels ? mLabelPaint.getTextSize() * 1.8f : 0f;
        float inset = 6f * density;
        mViewPortHandler.setContentRect(getPaddingLeft() + inset, getPaddingTop() + inset,
                getWidth() - getPaddingRight() - inset, getHeight() - getPaddingBottom() - inset - labelSpace);
        mTransformer.prepareMatrixValuePx(mXMin, mXMax - mXMin, yLow, yHigh - yLow);

        mRenderer.drawData(canvas);
        if (mHighlight != null) mRenderer.drawHighlighted(canvas, mHighlight);
        mRenderer.drawExtras(canvas);
        if (drawLabels) drawXLabels(canvas);
        drawMarker(canvas);
    }

    private void drawXLabels(Canvas canvas) {
        RectF content = mViewPortHandler.getContentRect();
        int count = Math.max(mXAxis.getLabelCount(), 2);
        float step = Math.max((mXMax - mXMin) / (count - 1), mXAxis.getGranularity());
        float y = content.bottom + mLabelPaint.getTextSize() * 1.5f;
        float[] point = new float[2];
        for (float value = mXMin; value <= mXMax + step / 1000f; value += step) {
            point[0] = value;
            point[1] = 0f;
            mTransformer.pointValuesToPixel(point);
            canvas.drawText(mXAxis.getValueFormatter().getAxisLabel(value, mXAxis), point[0], y, mLabelPaint);
        }
    }

    private void drawMarker(Canvas canvas) {
        if (!mDrawMarkers || mMarker == null || mHighlight == null) return;
        LineDataSet set = mData.getDataSetByIndex(mHighlight.getDataSetIndex());
        if (set == null) return;
        for (int i = 0; i < set.getEntryCount(); i++) {
            Entry e = set.getEntryForIndex(i);
            if (e.getX() != mHighlight.getX()) continue;
            float[] point = {e.getX(), e.getY() * mAnimator.getPhaseY()};
            mTransformer.pointValuesToPixel(point);
            mMarker.refreshContent(e, mHighlight);
            mMarker.draw(canvas, point[0], point[1]);
            return;
        }
    }
}
