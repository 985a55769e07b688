/*
 * A TextView that shows text as an uppercased letter tile, with a background color chosen from a
 * palette by one character of the text. Until setLetterBoxColors gives a non-empty palette, and
 * always in the layout editor, setText behaves like a plain TextView.
 */
package com.dradatro.android.common.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class LetterBox extends TextView
{
    private boolean showOnlyOneCharacter;
    private int[] letterBoxColors;

    public LetterBox(Context context)
    {
        super(context);
        showOnlyOneCharacter = true;
        setGravity(Gravity.CENTER);
        setTextColor(getResources().getColor(android.R.color.white));
    }

    public LetterBox(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        showOnlyOneCharacter = true;
        setGravity(Gravity.CENTER);
        setTextColor(getResources().getColor(android.R.color.white));
    }

    public LetterBox(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        showOnlyOneCharacter = true;
        setGravity(Gravity.CENTER);
        setTextColor(getResources().getColor(android.R.color.white));
    }

    /**
     * Returns the first letter or digit, or else the first character; callers must pass non-empty
     * text, which setText checks.
     */
    private static char firstLetterOrDigit(CharSequence text)
    {
        char result;
        for (int i = 0; i < text.length(); i++)
        {
            if (Character.isLetterOrDigit(text.charAt(i)))
            {
                result = text.charAt(i);
                return result;
            }
        }
        result = text.charAt(0);
        return result;
    }

    public void setLetterBoxColors(int[] letterBoxColors)
    {
        this.letterBoxColors = letterBoxColors;
        // Keeps the tile to a single line. invalidate redraws it, but the color is only chosen in
        // setText, so text set earlier keeps its old background.
        setMaxLines(1);
        invalidate();
    }

    public void setShowOnlyOneCharacter(boolean showOnlyOneCharacter)
    {
        this.showOnlyOneCharacter = showOnlyOneCharacter;
    }

    @Override
    @SuppressLint("DefaultLocale")
    public void setText(CharSequence text, BufferType type)
    {
        if (!isInEditMode() && letterBoxColors != null
                && letterBoxColors.length > 0 && !TextUtils.isEmpty(text))
        {
            String textToSet;
            if (showOnlyOneCharacter)
            {
                textToSet = String.valueOf(Character.toUpperCase(firstLetterOrDigit(text)));
            }
            else
            {
                // toUpperCase without an argument uses the default locale.
                textToSet = String.valueOf(text).toUpperCase();
            }

            int char0 = 65; //char 'A'

            if (!showOnlyOneCharacter)
            {
                boolean firstChar = true;
                // In multi-character mode the color key is the last letter or digit at index 1 or
                // later; if there is none, the last character is used.
                for (int i = textToSet.length() - 1; i > 0; i--)
                {
                    if (Character.isLetterOrDigit(textToSet.charAt(i)))
                    {
                        char0 = textToSet.charAt(i);
                        firstChar = false;
                        break;
                    }
                }
                if (firstChar)
                {
                    char0 = textToSet.charAt(textToSet.length() - 1);
                }
            }
            else
            {
                char0 = firstLetterOrDigit(textToSet);
            }

            // The color index comes from the key's distance to 'A': with 5 colors, 'C' gives 2 % 5
            // = 2, and the digit '1' gives (49 - 65) % 5 = -1, which abs turns into 1.
            char0 -= 'A';
            int i = Math.abs(char0 % letterBoxColors.length);

            setBackgroundColor(letterBoxColors[i]);
            super.setText(textToSet, type);
        }
        else
        {
            super.setText(text, type);
        }
    }
}
