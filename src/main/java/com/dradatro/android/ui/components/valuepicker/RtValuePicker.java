/*
 * A clickable row showing a title, a value, an error text and a divider, where the value controls
 * both the title color and the error state. The constructor inflates the layout and binds four
 * required views. It then resolves four colors, applies the XML attributes, and finally hides the
 * error. setErrorVisible is the one place that toggles error visibility and divider color, and
 * both setValue and state restore go through it. State is saved as a Bundle holding the title, the
 * value, the error flag and the superclass state.
 */
package com.dradatro.android.ui.components.valuepicker;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.viewbinding.ViewBindings;

import com.dradatro.android.results.lite.R;
import com.dradatro.android.themes.ThemeUtil;
import com.dradatro.android.ui.components.databinding.ViewValuePickerBinding;

@Deprecated
public class RtValuePicker extends ConstraintLayout {
    public ViewValuePickerBinding binding;
    /**
     * Resolved once in the constructor, before any setter runs, because setValue and
     * setErrorVisible read these colors.
     */
    public int secondaryTextColor;
    public int tertiaryTextColor;
    public int errorColor;
    public int dividerColor;

    public RtValuePicker(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    private int getSelectableItemBackgroundResource() {
        // Resolves the theme's selectableItemBackground to a resource id, which is 0 when the
        // theme lacks it; setBackgroundResource(0) then clears the background.
        int[] iArr = {android.R.attr.selectableItemBackground};
        TypedArray attributes = getContext().obtainStyledAttributes(iArr);
        int resourceId = attributes.getResourceId(0, 0);
        attributes.recycle();
        return resourceId;
    }

    @Override
    public final void onRestoreInstanceState(Parcelable parcelable) {
        // Title and value are restored before the error flag because setValue turns the error on
        // for an empty value, and the saved flag must then override that. A non-Bundle state goes
        // to super unchanged.
        if (parcelable instanceof Bundle) {
            Bundle bundle = (Bundle) parcelable;
            setTitle(bundle.getString("title"));
            setValue(bundle.getString("value"));
            setErrorVisible(bundle.getBoolean("errorShown"));
            parcelable = bundle.getParcelable("superState");
        }
        super.onRestoreInstanceState(parcelable);
    }

    @Override
    public final Parcelable onSaveInstanceState() {
        Bundle bundle = new Bundle();
        bundle.putParcelable("superState", super.onSaveInstanceState());
        // Only VISIBLE counts as shown. The hidden state is INVISIBLE.
        bundle.putBoolean("errorShown", this.binding.errorTextView.getVisibility() == View.VISIBLE);
        // Text is stored as a String, so an empty field restores as "", which setValue treats as
        // empty.
        bundle.putString("title", this.binding.titleTextview.getText().toString());
        bundle.putString("value", this.binding.valueTextview.getText().toString());
        return bundle;
    }

    public void setErrorText(String errorText) {
        this.binding.errorTextView.setText(errorText);
    }

    public void setErrorVisible(boolean visible) {
        // A hidden error uses INVISIBLE, so it keeps its space in the layout; the divider switches
        // between errorColor and dividerColor together with it.
        this.binding.errorTextView.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        this.binding.dividerView.setBackgroundColor(visible ? this.errorColor : this.dividerColor);
    }

    public void setTitle(String title) {
        this.binding.titleTextview.setText(title);
    }

    public void setValue(String value) {
        // A null or empty value gives the title the secondary color and shows the error; otherwise
        // the title gets the tertiary color and the error is hidden. Example: setValue("") shows
        // the error, and setValue("5 km") hides it.
        this.binding.titleTextview.setTextColor(TextUtils.isEmpty(value) ? this.secondaryTextColor : this.tertiaryTextColor);
        this.binding.valueTextview.setText(value);
        setErrorVisible(TextUtils.isEmpty(value));
    }

    public RtValuePicker(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, 0);
        LayoutInflater.from(getContext()).inflate(R.layout.view_value_picker, this);
        // missingId tracks the id being looked up so the exception can name the missing view.
        int missingId = R.id.divider_view;
        View dividerView = ViewBindings.findChildViewById(this, R.id.divider_view);
        if (dividerView != null) {
            missingId = R.id.error_text_view;
            TextView errorTextView = (TextView) ViewBindings.findChildViewById(this, R.id.error_text_view);
            if (errorTextView != null) {
                missingId = R.id.title_textview;
                TextView titleTextView = (TextView) ViewBindings.findChildViewById(this, R.id.title_textview);
                if (titleTextView != null) {
                    missingId = R.id.value_textview;
                    TextView valueTextView = (TextView) ViewBindings.findChildViewById(this, R.id.value_textview);
                    if (valueTextView != null) {
                        this.binding = new ViewValuePickerBinding(this, dividerView, errorTextView, titleTextView, valueTextView);
                        // The selectable background and clickable flag give the whole row touch
                        // feedback.
                        setBackgroundResource(getSelectableItemBackgroundResource());
                        setClickable(true);
                        this.secondaryTextColor = ThemeUtil.getColor(android.R.attr.textColorSecondary, getContext());
                        this.tertiaryTextColor = ThemeUtil.getColor(android.R.attr.textColorTertiary, getContext());
                        this.errorColor = ContextCompat.getColor(getContext(), com.dradatro.android.zendesk.R.color.red);
                        this.dividerColor = ThemeUtil.getColor(com.google.android.material.R.attr.dividerColor, getContext());
                        TypedArray attributes = getContext().obtainStyledAttributes(attributeSet, com.dradatro.android.ui.components.R.styleable.RtValuePicker, 0, 0);
                        setTitle(attributes.getString(1));
                        setValue(attributes.getString(2));
                        setErrorText(attributes.getString(0));
                        attributes.recycle();
                        // setValue above may already have turned the error on for an empty XML
                        // value, so the view always starts with the error hidden.
                        setErrorVisible(false);
                        return;
                    }
                }
            }
        }
        // Reached only when a lookup returned null; missingId names that view.
        throw new NullPointerException("Missing required view with ID: ".concat(getResources().getResourceName(missingId)));
    }
}
