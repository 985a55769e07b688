/*
 * A TextView that can load one of six bundled fonts from assets/fonts, picked by the custom
 * fontFamily attribute as an index into fontFiles. It can also show its text uppercased when
 * android:textAllCaps is true in the layout.
 */
package com.dradatro.android.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import com.dradatro.android.common.R;

public class RobotoTextView extends TextView
{

    private static final String fontFiles[] =
    { "Roboto-Light.ttf", "Roboto-Thin.ttf", "RobotoCondensed-Regular.ttf", "AndroidClockMono-Light.ttf", "AndroidClockMono-Thin.ttf", "RobotoSlab-Regular.ttf",

    };
    private boolean allCaps = false;

    public RobotoTextView(Context context)
    {
        this(context, null);
    }

    public RobotoTextView(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public RobotoTextView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);

        // In the layout editor no attributes are read and the default typeface is kept.
        if (!isInEditMode())
        {
            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.RobotoTextView);

            if (attrs != null)
            {
                allCaps = attrs.getAttributeBooleanValue("http://schemas.android.com/apk/res/android", "textAllCaps", allCaps);
            }

            // The superclass constructor set the layout's text before allCaps was read, because
            // this body runs after super. The text is set again here so that it is uppercased.
            if (allCaps && this.getText() != null)
            {
                setText(getText().toString().toUpperCase());
            }

            int fontFamily = -1;
            try
            {
                fontFamily = array.getInteger(R.styleable.RobotoTextView_fontFamily, -1);
            }
            finally
            {
                array.recycle();
            }

            // -1 means the attribute is absent; values 0 to 5 pick a file, and larger values keep
            // the default typeface.
            if (fontFamily != -1 && fontFamily < fontFiles.length)
            {
                Typeface typeface = Typeface.createFromAsset(context.getAssets(), "fonts/" + fontFiles[fontFamily]);
                setTypeface(typeface);
            }
        }
    }

    @Override
    public void setText(CharSequence text, BufferType type)
    {
        if (text == null)
        {
            super.setText(text, type);
        }
        else if (allCaps)
        {
            super.setText(text.toString().toUpperCase(), type);
        }
        else
        {
            super.setText(text.toString(), type);
        }

    }

}
