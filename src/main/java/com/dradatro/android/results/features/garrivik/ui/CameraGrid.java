/*
 * Lays three dashed white guide lines over its area: horizontal ones at 11% and 73% of the height
 * and a vertical one at the centre, plus two text labels that sit on the horizontal lines.
 * onMeasure records the tallest child height. onSizeChanged then computes the line end points and
 * label margins from the new size and that height, and onDraw strokes the stored points. onDraw
 * needs onSizeChanged to have filled every point first.
 */
package com.dradatro.android.results.features.garrivik.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import com.dradatro.android.results.lite.R;

import java.lang.reflect.Array;

public class CameraGrid extends FrameLayout {
    public TextView eyesLabel;
    public Path gridPath;
    public Paint gridPaint;
    /**
     * Three lines, each a pair of end points: index 0 is the eye line, 1 the knee line, 2 the
     * centre line.
     */
    public Point[][] gridPoints;
    /**
     * Tallest label height from the latest measure pass, used to centre the labels vertically on
     * their lines.
     */
    public int maxChildHeight;
    public TextView kneesLabel;

    public CameraGrid(Context context, AttributeSet attrs) {
        super(context, attrs);
        // FrameLayout skips onDraw by default, and this turns it on so the guides get drawn.
        setWillNotDraw(false);
        this.gridPath = new Path();
        // Allocates a 3x2 array whose Point entries stay null until onSizeChanged fills them.
        this.gridPoints = (Point[][]) Array.newInstance(Point.class, new int[]{3, 2});
        this.gridPaint = new Paint();
        this.gridPaint.setColor(Color.WHITE);
        this.gridPaint.setStrokeWidth(getResources().getDimension(R.dimen.camera_grid_stroke_width));
        this.gridPaint.setAntiAlias(true);
        this.gridPaint.setStyle(Paint.Style.STROKE);
        float dimension = getResources().getDimension(R.dimen.camera_grid_dash_length);
        // Dash and gap have equal length, starting at phase zero.
        this.gridPaint.setPathEffect(new DashPathEffect(new float[]{dimension, dimension}, 0.0f));
        this.gridPaint.setShadowLayer(getResources().getDimension(R.dimen.camera_grid_shadow_radius), 0.0f,
                getResources().getDimension(R.dimen.camera_grid_shadow_offset_y),
                ContextCompat.getColor(getContext(), R.color.camera_grid_shadow));
        // Layer type 1 is View.LAYER_TYPE_SOFTWARE, which renders the view in software so the
        // paint's shadow layer is drawn.
        setLayerType(1, this.gridPaint);
        this.eyesLabel = new TextView(getContext());
        this.eyesLabel.setText(R.string.eyes);
        this.addLabel(this.eyesLabel);
        this.kneesLabel = new TextView(getContext());
        this.kneesLabel.setText(R.string.knees);
        this.addLabel(this.kneesLabel);
    }

    public final void addLabel(TextView textView) {
        textView.setTextColor(Color.WHITE);
        textView.setTextColor(Color.WHITE);
        textView.setBackground(ResourcesCompat
                .getDrawable(getResources(), R.drawable.camera_grid_text_background, getContext().getTheme()));
        // The position comes from margins set in onSizeChanged.
        this.addView(textView, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    public final void onDraw(Canvas c) {
        super.onDraw(c);
        for (Point[] line : this.gridPoints) {
            // One shared Path is reset for each line so each stroke holds only its own segment.
            this.gridPath.reset();
            this.gridPath.moveTo((float) line[0].x, (float) line[0].y);
            this.gridPath.lineTo((float) line[1].x, (float) line[1].y);
            c.drawPath(this.gridPath, this.gridPaint);
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        this.maxChildHeight = 0;
        // Children get AT_MOST specs, so each label wraps its text within the parent's size.
        int childWidthSpec = MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.AT_MOST);
        int childHeightSpec = MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(heightMeasureSpec), MeasureSpec.AT_MOST);
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childAt = getChildAt(i);
            childAt.measure(childWidthSpec, childHeightSpec);
            this.maxChildHeight = Math.max(this.maxChildHeight, childAt.getMeasuredHeight());
        }
        setMeasuredDimension(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Horizontal guides at eye and knee height, vertical guide in the centre
        float height = (float) h;
        // For example, h = 1000 puts the eye line at y 110 and the knee line at y 730.
        this.gridPoints[0][0] = new Point(0, (int) (0.11f * height));
        this.gridPoints[0][1] = new Point(w, (int) (0.11f * height));
        this.gridPoints[1][0] = new Point(0, (int) (height * 0.73f));
        this.gridPoints[1][1] = new Point(w, (int) (height * 0.73f));
        this.gridPoints[2][0] = new Point(w / 2, 0);
        this.gridPoints[2][1] = new Point(w / 2, h);
        LayoutParams layoutParams = (LayoutParams) this.eyesLabel.getLayoutParams();
        layoutParams.leftMargin = 20;
        // Subtracting half the tallest label height centres the label on its line. With
        // maxChildHeight 40 and h 1000, the eye label's top lands at 90.
        layoutParams.topMargin = this.gridPoints[0][0].y - this.maxChildHeight / 2;
        this.eyesLabel.setLayoutParams(layoutParams);
        layoutParams = (LayoutParams) this.kneesLabel.getLayoutParams();
        layoutParams.leftMargin = 20;
        layoutParams.topMargin = this.gridPoints[1][0].y - this.maxChildHeight / 2;
        this.kneesLabel.setLayoutParams(layoutParams);
    }
}
