/*
 * A compound grid cell that inflates view_card_grid_item into itself and offers setters for its
 * image and caption. Each constructor calls initViews, so the child references are set before any
 * setter can run.
 */
package com.dradatro.android.common.ui.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dradatro.android.common.R;

public class CardGridItem extends FrameLayout
{
    ImageView imageView;
    TextView textView;

    public CardGridItem(Context context)
    {
        super(context);
        initViews(context);
    }

    public CardGridItem(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initViews(context);
    }

    public CardGridItem(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context)
    {
        // Passing this with attachToRoot true adds the inflated children to this FrameLayout and
        // returns this view, so the lookups below search its own subtree.
        View view = LayoutInflater.from(context).inflate(R.layout.view_card_grid_item, this, true);
        imageView = (ImageView) view.findViewById(R.id.view_card_grid_item_image);
        textView = (TextView) view.findViewById(R.id.view_card_grid_item_text);
    }

    public void setImageRessource(int imageRessource)
    {
        imageView.setImageResource(imageRessource);
    }

    /**
     * Takes a string resource id, not a number to print.
     */
    public void setText(int text)
    {
        textView.setText(text);
    }

    public void setText(String text)
    {
        textView.setText(text);
    }
}
