package com.dradatro.android.ui.bullettextview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.Spanned;
import android.text.style.LeadingMarginSpan;

import com.dradatro.android.results.lite.R;

public class CustomBulletSpan implements LeadingMarginSpan {
    public final Drawable bulletDrawable;
    public final int bulletSize;
    public final Context context;

    public static class CustomBulletSpanBuilder {
        public Context context;
    }

    public CustomBulletSpan(Context context, Drawable drawable, int i) {
        this.context = context;
        this.bulletDrawable = drawable;
        this.bulletSize = i;
    }

    @Override // android.text.style.LeadingMarginSpan
    public final int getLeadingMargin(boolean z) {
        // Indent is the default bullet margin plus the bullet size in pixels. For example, an 8 px
        // margin and a 12 px bullet give 20 px.
        return this.context.getResources().getDimensionPixelSize(R.dimen.bullet_margin_default) + this.bulletSize;
    }

    @Override // android.text.style.LeadingMarginSpan
    public final void drawLeadingMargin(Canvas canvas, Paint paint, int i, int i2, int i3, int i4, int i5, CharSequence charSequence, int i6, int i7, boolean z, Layout layout) {
        // Draw the bullet only on the first line of the span, vertically centred on that line.
        if (((Spanned) charSequence).getSpanStart(this) == i6) {
            // The bullet is centred on the line. With top 100, bottom 140 and size 12: 20 + 100 -
            // 6 = 114.
            int i8 = (((i4 - i3) / 2) + i3) - (this.bulletSize / 2);
            Drawable drawable = this.bulletDrawable;
            // The absolute top padding is added because the layout's top padding can be negative.
            int abs = Math.abs(layout.getTopPadding()) + i8;
            int left = i2 < 0 ? i - this.bulletSize : i;
            drawable.setBounds(left, abs, left + this.bulletSize, this.bulletSize + abs);
            drawable.draw(canvas);
        }
    }
}
