/*
 * Shows a bottom sheet where the user picks an app to share a PNG image with and chooses whether
 * to include weight and body fat values. onCreate injects the presenter through a module built
 * with this fragment. onCreateDialog then inflates and binds the layout, sizes the sheet and calls
 * presenter.init with whether a progress pic id was passed. The presenter drives the view through
 * setupSwitch and getProgressPicId. Tapping an app passes the chosen ShareApp and both switch
 * states to presenter.share.
 */
package com.dradatro.android.results.modules.garrivik.share;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.support.design.widget.BottomSheetDialogFragment;
import android.support.v7.widget.SwitchCompat;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.CompoundButton;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dradatro.android.common.R;
import com.dradatro.android.common.sharing.ShareApp;
import com.dradatro.android.common.util.CommonUtils;
import com.dradatro.android.common.util.binding.SettingObservable;
import com.dradatro.android.common.view.ShareAppsLayout;
import com.dradatro.android.results.ResultsApplication;
import com.dradatro.android.results.markdownparser.span.Spanny;
import com.dradatro.android.results.util.garriVik.GarriVikUtil;

public class GarriVikShareDialogFragment extends BottomSheetDialogFragment implements GarriVikShareContract.View {
   @Bind({2131952270})
   ShareAppsLayout shareAppsLayout;
   @Bind({2131952268})
   SwitchCompat weightSwitch;
   @Bind({2131952269})
   SwitchCompat bodyFatSwitch;
   GarriVikShareContract.Presenter presenter;

   /**
    * The id goes into the arguments only when it is non-null; a null id leaves the arguments
    * unset, and hasProgressPicId then reports false.
    */
   public static GarriVikShareDialogFragment newInstance(Long progressPicId) {
      GarriVikShareDialogFragment fragment = new GarriVikShareDialogFragment();
      if(progressPicId != null) {
         Bundle bundle = new Bundle();
         bundle.putLong("progressPicId", progressPicId.longValue());
         fragment.setArguments(bundle);
      }

      return fragment;
   }

   public static GarriVikShareDialogFragment newEmptyInstance() {
      return newInstance((Long)null);
   }

   private boolean hasProgressPicId() {
      boolean result;
      if(this.getArguments() != null && this.getArguments().containsKey("progressPicId")) {
         result = true;
      } else {
         result = false;
      }

      return result;
   }

   /**
    * Precondition: hasProgressPicId() is true. For an instance made by newEmptyInstance,
    * getArguments returns null and this call throws.
    */
   @Override
   public long getProgressPicId() {
      return this.getArguments().getLong("progressPicId");
   }

   @Override
   public void setupSwitch(Float value, boolean metric, @StringRes int unavailableLabelRes, @StringRes int labelRes, final SettingObservable<Boolean> shareSetting, boolean isWeight) {
      SwitchCompat targetSwitch;
      if(isWeight) {
         targetSwitch = this.weightSwitch;
      } else {
         targetSwitch = this.bodyFatSwitch;
      }

      if(value != null) {
         String formattedValue;
         if(isWeight) {
            formattedValue = GarriVikUtil.formatWeight(value.floatValue(), metric);
         } else {
            formattedValue = GarriVikUtil.formatBodyFat(value.floatValue(), metric);
         }

         // labelRes is a format string whose one argument is the formatted value. The switch
         // starts from the stored share setting, and each toggle is written back to it.
         targetSwitch.setText(this.getString(labelRes, new Object[]{formattedValue}));
         targetSwitch.setChecked(((Boolean)shareSetting.get()).booleanValue());
         targetSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean isChecked) {
               shareSetting.set(Boolean.valueOf(isChecked));
            }
         });
      } else {
         // no value: show the label with a smaller "not available" line and disable the switch
         Spanny label = new Spanny(this.getString(unavailableLabelRes));
         label.append(System.getProperty("line.separator"));
         label.appendWithSpan(this.getString(R.string.not_available), new RelativeSizeSpan(0.9F));
         targetSwitch.setText(label);
         // Unchecked and disabled, so the isChecked read in the share click handler yields false
         // for this value.
         targetSwitch.setChecked(false);
         targetSwitch.setEnabled(false);
      }

   }

   @Override
   public void dismiss() {
      super.dismiss();
   }

   @Override
   public void onCreate(@Nullable Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // Must happen before onCreateDialog, which the fragment lifecycle calls later and which
      // calls presenter.init; without this step presenter would still be null there.
      ResultsApplication.get(this.getActivity()).getAppComponent().plus(new GarriVikShareModule(this)).inject(this);
   }

   @Override
   @NonNull
   public Dialog onCreateDialog(Bundle savedInstanceState) {
      BottomSheetDialog dialog = (BottomSheetDialog)super.onCreateDialog(savedInstanceState);
      View view = View.inflate(this.getContext(), 2130968736, null);
      // The views are bound before presenter.init, so the fields exist by the time the presenter
      // calls back into setupSwitch.
      ButterKnife.bind(this, view);
      dialog.setContentView(view);
      // The behavior comes from the container the dialog wraps the content view in during
      // setContentView. The peek height is 400dp converted to pixels, and state 4 is
      // BottomSheetBehavior.STATE_COLLAPSED, so the sheet opens at that peek height.
      BottomSheetBehavior behavior = BottomSheetBehavior.from((View)view.getParent());
      behavior.setPeekHeight(CommonUtils.dpToPx(this.getActivity(), 400.0F));
      behavior.setState(4);
      this.presenter.init(this.hasProgressPicId());
      this.shareAppsLayout.setupApps("image/png", new View.OnClickListener() {
         @Override
         public void onClick(View clickedView) {
            // The clicked app view's tag is cast to its ShareApp. Both switch states are read at
            // tap time, so later toggles are reflected.
            ShareApp shareApp = (ShareApp)clickedView.getTag();
            GarriVikShareDialogFragment.this.presenter.share(shareApp, GarriVikShareDialogFragment.this.weightSwitch.isChecked(), GarriVikShareDialogFragment.this.bodyFatSwitch.isChecked());
         }
      });
      return dialog;
   }
}
