/*
 * Builds the drawing state for a trace: a rounded stroke paint and a spherical Mercator projection
 * created with a world width of 1.0.
 */
package com.dradatro.android.sharing.ui;

import android.graphics.Color;
import android.graphics.Paint;

import com.google.maps.android.projection.SphericalMercatorProjection;

public final class TraceBitmapFactory
{
	public final Paint paint;

	public final SphericalMercatorProjection projection;

	// bit 4 of mask selects the default stroke width, bit 8 the default line colour
	public TraceBitmapFactory( int width, int height, float baseStrokeWidth, int lineColors, int mask )
    {
        // Example: a mask of 12 sets both bits and gives a white line of width 8, whatever
        // baseStrokeWidth and lineColors were passed.
        float strokeWidth = ( mask & 4 ) != 0 ? 8.0F : baseStrokeWidth;
        int lineColor = lineColors;
        if ( ( mask & 8 ) != 0 )
        {
            lineColor = Color.WHITE;
        }
        projection = new SphericalMercatorProjection( 1.0 );
        // Flag value 1 is Paint.ANTI_ALIAS_FLAG.
        Paint paint = new Paint( 1 );
        paint.setStrokeWidth( strokeWidth );
        paint.setStrokeJoin( Paint.Join.ROUND );
        paint.setStrokeCap( Paint.Cap.ROUND );
        paint.setStyle( Paint.Style.STROKE );
        paint.setColor( lineColor );
        this.paint = paint;
    }


}
