/*
 * View binding for an expandable FAQ item whose root is an ExpandableItemLayout. bind looks up
 * four required children in order: the clickable view, the drop-down icon, the content text and
 * the title text. It builds the binding only when all four are found; otherwise it throws, naming
 * the first id that is missing.
 */
package com.dradatro.android.creatorsclub.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradatro.android.creatorsclub.ui.premiumredemption.cancelsubscription.view.ExpandableItemLayout;
import com.dradatro.android.crm.R;

public final class ViewFaqsCancelSubscriptionBinding implements ViewBinding {

    public final ExpandableItemLayout rootLayout;

    public final View clickableView;

    public final AppCompatImageView dropDownIcon;

    /**
     * Same object as rootLayout; bind passes the cast root for both.
     */
    public final ExpandableItemLayout expandableLayout;

    public final TextView faqContent;

    public final TextView faqTitle;

    /**
     * Parameter order puts faqContent before faqTitle and expandableLayout last, unlike the order
     * of the fields.
     */
    public ViewFaqsCancelSubscriptionBinding(ExpandableItemLayout rootView, View clickableView, AppCompatImageView dropDownIcon, TextView faqContent, TextView faqTitle, ExpandableItemLayout expandableLayout) {
        this.rootLayout = rootView;
        this.clickableView = clickableView;
        this.dropDownIcon = dropDownIcon;
        this.faqContent = faqContent;
        this.faqTitle = faqTitle;
        this.expandableLayout = expandableLayout;
    }

    public static ViewFaqsCancelSubscriptionBinding bind(View rootView) {
        // i tracks the id being looked up, so the final exception names the first one not found;
        // for example, if dropDown is missing, i equals R.id.dropDown when the throw runs.
        int i = R.id.clickableView;
        View viewA = ViewBindings.findChildViewById(rootView, R.id.clickableView);
        if (viewA != null) {
            i = R.id.dropDown;
            AppCompatImageView appCompatImageView = (AppCompatImageView) ViewBindings.findChildViewById(rootView, R.id.dropDown);
            if (appCompatImageView != null) {
                i = R.id.faqContent;
                TextView textView = (TextView) ViewBindings.findChildViewById(rootView, R.id.faqContent);
                if (textView != null) {
                    i = R.id.faqTitle;
                    TextView textView2 = (TextView) ViewBindings.findChildViewById(rootView, R.id.faqTitle);
                    if (textView2 != null) {
                        // Casting the root throws ClassCastException if it is not an
                        // ExpandableItemLayout.
                        ExpandableItemLayout expandableItemLayout = (ExpandableItemLayout) rootView;
                        return new ViewFaqsCancelSubscriptionBinding(expandableItemLayout, viewA, appCompatImageView, textView, textView2, expandableItemLayout);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(i)));
    }

    @Override
    public final View getRoot() {
        return this.rootLayout;
    }
}
