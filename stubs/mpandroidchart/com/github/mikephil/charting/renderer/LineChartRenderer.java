// Replacement of MPAndroidChart (com.github.mikephil.charting), written for this project from its
// callers (statistics line chart): only the members that the project calls.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

/** Draws the lines of a line chart: line, fill below it, circles at the entries, highlight line. */
public class LineChartRenderer {

    protected final LineChart mChart;
    protected final ChartAnimator mAnimator;
    protected final ViewPortHandler mViewPortHandler;
    /** Paint of lines and circles. */
    protected final Paint mRenderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** Paint of the holes of the circles. */
    protected final Paint mCirclePaintInner = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint mHighlightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final XBounds mXBounds = new XBounds();

    public LineChartRenderer(LineChart chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        mChart = chart;
        mAnimator = animator;
        mViewPortHandler = viewPortHandler != null ? viewPortHandler : chart.getViewPortHandler();
        mCirclePaintInner.setStyle(Paint.Style.FILL);
        mHighlightPaint.setStyle(Paint.Style.STROKE);
    }

    /** The lines and their fills. */
    public void drawData(Canvas c) {
        if (mChart.getLineData() == null) return;
        for (LineDataSet set : mChart.getLineData().getDataSets()) {
            if (!set.isVisible() || set.getEntryCount() == 0) continue;
            Transformer trans = mChart.getTransformer(set.getAxisDependency());
            Path line = new Path();
            float[] point = new float[2];
            float firstX = 0f;
            float lastX = 0f;
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                point[0] = e.getX();
                point[1] = e.getY() * mAnimator.getPhaseY();
                trans.pointValuesToPixel(point);
                if (i == 0) {
                    line.moveTo(point[0], point[1]);
                    firstX = point[0];
                } else {
                    line.lineTo(point[0], point[1]);
                }
                lastX = point[0];
            }
            if (set.isDrawFilledEnabled()) {
                RectF content = mViewPortHandler.getContentRect();
                Path fill = new Path(line);
                fill.lineTo(lastX, content.bottom);
                fill.lineTo(firstX, content.bottom);
                fill.close();
                Drawable drawable = set.getFillDrawable();
                if (drawable != null) {
                    int saveId = c.save();
                    c.clipPath(fill);
                    drawable.setBounds((int) content.left, (int) content.top, (int) content.right, (int) content.bottom);
                    drawable.draw(c);
                    c.restoreToCount(saveId);
                } else {
                    mRenderPaint.setStyle(Paint.Style.FILL);
                    mRenderPaint.setColor(set.getColor());
                    mRenderPaint.setAlpha(85);
                    c.drawPath(fill, mRenderPaint);
                    mRenderPaint.setAlpha(255);
                }
            }
            mRenderPaint.setStyle(Paint.Style.STROKE);
            mRenderPaint.setColor(set.getColor());
            mRenderPaint.setStrokeWidth(set.getLineWidth());
            c.drawPath(line, mRenderPaint);
        }
    }

    /** A circle (with a hole) at each entry of the visible range of each data set that wants them. */
    protected void drawCircles(Canvas c) {
        if (mChart.getLineData() == null) return;
        mRenderPaint.setStyle(Paint.Style.FILL);
        float[] point = new float[2];
        for (LineDataSet set : mChart.getLineData().getDataSets()) {
            if (!set.isVisible() || !set.isDrawCirclesEnabled() || set.getEntryCount() == 0) continue;
            Transformer trans = mChart.getTransformer(set.getAxisDependency());
            mXBounds.set(mChart, set);
            mCirclePaintInner.setColor(set.getCircleHoleColor());
            for (int j = mXBounds.min; j <= mXBounds.min + mXBounds.range; j++) {
                Entry e = set.getEntryForIndex(j);
                if (e == null) break;
                point[0] = e.getX();
                point[1] = e.getY() * mAnimator.getPhaseY();
                trans.pointValuesToPixel(point);
                if (!mViewPortHandler.isInBoundsRight(point[0])) break;
                if (!mViewPortHandler.isInBoundsLeft(point[0]) || !mViewPortHandler.isInBoundsY(point[1])) continue;
                mRenderPaint.setColor(set.getCircleColor(j));
                c.drawCircle(point[0], point[1], set.getCircleRadius(), mRenderPaint);
                if (set.isDrawCircleHoleEnabled()) {
                    c.drawCircle(point[0], point[1], set.getCircleHoleRadius(), mCirclePaintInner);
                }
            }
        }
    }

    /** A vertical line (and a horizontal one if the set wants it) through each highlighted entry. */
    public void drawHighlighted(Canvas c, Highlight highlight) {
        LineDataSet set = mChart.getLineData() == null ? null : mChart.getLineData().getDataSetByIndex(highlight.getDataSetIndex());
        if (set == null) return;
        RectF content = mViewPortHandler.getContentRect();
        for (int i = 0; i < set.getEntryCount(); i++) {
            Entry e = set.getEntryForIndex(i);
            if (e.getX() != highlight.getX()) continue;
            float[] point = {e.getX(), e.getY() * mAnimator.getPhaseY()};
            mChart.getTransformer(set.getAxisDependency()).pointValuesToPixel(point);
            mHighlightPaint.setColor(set.getHighLightColor());
            mHighlightPaint.setStrokeWidth(set.getHighlightLineWidth());
            mHighlightPaint.setPathEffect(set.getDashPathEffectHighlight());
            c.drawLine(point[0], content.top, point[0], content.bottom, mHighlightPaint);
            if (set.isHorizontalHighlightIndicatorEnabled()) {
                c.drawLine(content.left, point[1], content.right, point[1], mHighlightPaint);
            }
            return;
        }
    }

    /** Draws the circles; the chart calls it after {@link #drawData}. */
    public void drawExtras(Canvas c) {
        drawCircles(c);
    }

    /** The indices of a data set's entries that lie in the chart's x range: min, max and range = max - min. */
    protected static class XBounds {
        public int min;
        public int max;
        public int range;

        public void set(LineChart chart, IDataSet<?> dataSet) {
            float low = chart.getLowestVisibleX();
            float high = chart.getHighestVisibleX();
            min = 0;
            max = dataSet.getEntryCount() - 1;
            while (min < max && dataSet.getEntryForIndex(min).getX() < low) min++;
            while (max > min && dataSet.getEntryForIndex(max).getX() > high) max--;
            range = max - min;
        }
    }
}
