/*
 * Declares the views and the activity variable of an updated terms-of-service screen: a headline,
 * a subline and an included terms-of-service content binding. Subclasses supply setActivity and
 * the binding logic.
 */
package com.dradatro.android.login.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.dradatro.android.login.termsofservice.updatedtermsofservice.UpdatedTermsOfServiceActivity;

public abstract class ActivityUpdatedTermsOfServiceBinding
  extends ViewDataBinding
{
  @Bindable
  public UpdatedTermsOfServiceActivity activity;
  @NonNull
  public final TextView headline;
  @NonNull
  public final IncludeTermsOfServiceContentBinding termsOfServiceContent;
  @NonNull
  public final TextView subline;
  
  public ActivityUpdatedTermsOfServiceBinding(Object paramObject, View paramView, int paramInt, TextView paramTextView1, IncludeTermsOfServiceContentBinding paramIncludeTermsOfServiceContentBinding, TextView paramTextView2)
  {
    super(paramObject, paramView, paramInt);
    headline = paramTextView1;
    termsOfServiceContent = paramIncludeTermsOfServiceContentBinding;
    // Registers the included binding as a child of this binding.
    setContainedBinding(paramIncludeTermsOfServiceContentBinding);
    subline = paramTextView2;
  }
  
  public abstract void setActivity(@Nullable UpdatedTermsOfServiceActivity paramUpdatedTermsOfServiceActivity);
}
