/*
 * View binding for the HDC bottom sheet layout: it holds typed references to the FrameLayout root,
 * the views inside it, and a nested binding for the affected data section. Callers either inflate
 * the layout through one of the inflate overloads or bind an existing view tree. Both paths end in
 * bind, which looks up each required child by id and constructs the binding only when all of them
 * exist. If any child is missing, bind throws a NullPointerException that names the id.
 */
package com.dradatro.android.hdc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dradatro.android.results.lite.R;
import com.dradatro.android.ui.components.button.RtButton;
import com.dradatro.android.ui.components.contentlist.RtContentList;

/** View binding of layout/fragment_hdc_bottom_sheet.xml. */
public final class FragmentHdcBottomSheetBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * A nested binding rather than a View; it wraps the subtree found under the affectedDataLayout
   * id.
   */
  @NonNull
  public final LayoutAffectedDataBinding affectedDataLayout;

  @NonNull
  public final ImageView closeIcon;

  @NonNull
  public final ComposeView composeSampleView;

  @NonNull
  public final LinearLayout confirmationContainer;

  @NonNull
  public final LinearLayout ctaContainer;

  @NonNull
  public final LinearLayout defaultContent;

  @NonNull
  public final RtButton deleteButton;

  @NonNull
  public final RtContentList hdcLostContent;

  @NonNull
  public final TextView headerSummary;

  @NonNull
  public final TextView headline;

  @NonNull
  public final ComposeView legalNote;

  @NonNull
  public final TextView paragraph1Body;

  @NonNull
  public final TextView paragraph1Header;

  @NonNull
  public final TextView paragraph2Body;

  @NonNull
  public final TextView paragraph2Header;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final RtButton sendButton;

  @NonNull
  public final RtButton soundsGoodButton;

  /**
   * Private, so instances come only from bind, after every view has been found.
   */
  private FragmentHdcBottomSheetBinding(@NonNull FrameLayout rootView, @NonNull LayoutAffectedDataBinding affectedDataLayout, @NonNull ImageView closeIcon, @NonNull ComposeView composeSampleView, @NonNull LinearLayout confirmationContainer, @NonNull LinearLayout ctaContainer, @NonNull LinearLayout defaultContent, @NonNull RtButton deleteButton, @NonNull RtContentList hdcLostContent, @NonNull TextView headerSummary, @NonNull TextView headline, @NonNull ComposeView legalNote, @NonNull TextView paragraph1Body, @NonNull TextView paragraph1Header, @NonNull TextView paragraph2Body, @NonNull TextView paragraph2Header, @NonNull NestedScrollView scrollView, @NonNull RtButton sendButton, @NonNull RtButton soundsGoodButton) {
    this.rootView = rootView;
    this.affectedDataLayout = affectedDataLayout;
    this.closeIcon = closeIcon;
    this.composeSampleView = composeSampleView;
    this.confirmationContainer = confirmationContainer;
    this.ctaContainer = ctaContainer;
    this.defaultContent = defaultContent;
    this.deleteButton = deleteButton;
    this.hdcLostContent = hdcLostContent;
    this.headerSummary = headerSummary;
    this.headline = headline;
    this.legalNote = legalNote;
    this.paragraph1Body = paragraph1Body;
    this.paragraph1Header = paragraph1Header;
    this.paragraph2Body = paragraph2Body;
    this.paragraph2Header = paragraph2Header;
    this.scrollView = scrollView;
    this.sendButton = sendButton;
    this.soundsGoodButton = soundsGoodButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHdcBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so layout params from a parent are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHdcBottomSheetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToParent false and adds the view by hand afterwards. This way
    // bind gets the layout's own root rather than the parent. Passing true with a null parent
    // fails at addView.
    View root = inflater.inflate(R.layout.fragment_hdc_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHdcBottomSheetBinding bind(@NonNull View rootView) {
    // id is assigned before each lookup, so after a break it still holds the id of the view that
    // was missing.
    int id;
    // The labeled block is the single failure exit: any missing view breaks out to the exception
    // below, and only full success returns from inside it.
    missingId: {
      id = R.id.affectedDataLayout;
      // findChildViewById searches the descendants of rootView. Views are checked in a fixed
      // order, so the first missing one is the one reported.
      View affectedDataLayout = ViewBindings.findChildViewById(rootView, id);
      if (affectedDataLayout == null) {
        break missingId;
      }
      // Binds the nested layout as soon as its container is found, before any of the later
      // lookups.
      LayoutAffectedDataBinding binding_affectedDataLayout = LayoutAffectedDataBinding.bind(affectedDataLayout);

      id = R.id.closeIcon;
      ImageView closeIcon = ViewBindings.findChildViewById(rootView, id);
      if (closeIcon == null) {
        break missingId;
      }

      id = R.id.composeSampleView;
      ComposeView composeSampleView = ViewBindings.findChildViewById(rootView, id);
      if (composeSampleView == null) {
        break missingId;
      }

      id = R.id.confirmationContainer;
      LinearLayout confirmationContainer = ViewBindings.findChildViewById(rootView, id);
      if (confirmationContainer == null) {
        break missingId;
      }

      id = R.id.ctaContainer;
      LinearLayout ctaContainer = ViewBindings.findChildViewById(rootView, id);
      if (ctaContainer == null) {
        break missingId;
      }

      id = R.id.defaultContent;
      LinearLayout defaultContent = ViewBindings.findChildViewById(rootView, id);
      if (defaultContent == null) {
        break missingId;
      }

      id = R.id.deleteButton;
      RtButton deleteButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }

      id = R.id.hdcLostContent;
      RtContentList hdcLostContent = ViewBindings.findChildViewById(rootView, id);
      if (hdcLostContent == null) {
        break missingId;
      }

      id = R.id.headerSummary;
      TextView headerSummary = ViewBindings.findChildViewById(rootView, id);
      if (headerSummary == null) {
        break missingId;
      }

      id = R.id.headline;
      TextView headline = ViewBindings.findChildViewById(rootView, id);
      if (headline == null) {
        break missingId;
      }

      id = R.id.legalNote;
      ComposeView legalNote = ViewBindings.findChildViewById(rootView, id);
      if (legalNote == null) {
        break missingId;
      }

      id = R.id.paragraph1Body;
      TextView paragraph1Body = ViewBindings.findChildViewById(rootView, id);
      if (paragraph1Body == null) {
        break missingId;
      }

      id = R.id.paragraph1Header;
      TextView paragraph1Header = ViewBindings.findChildViewById(rootView, id);
      if (paragraph1Header == null) {
        break missingId;
      }

      id = R.id.paragraph2Body;
      TextView paragraph2Body = ViewBindings.findChildViewById(rootView, id);
      if (paragraph2Body == null) {
        break missingId;
      }

      id = R.id.paragraph2Header;
      TextView paragraph2Header = ViewBindings.findChildViewById(rootView, id);
      if (paragraph2Header == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.sendButton;
      RtButton sendButton = ViewBindings.findChildViewById(rootView, id);
      if (sendButton == null) {
        break missingId;
      }

      id = R.id.soundsGoodButton;
      RtButton soundsGoodButton = ViewBindings.findChildViewById(rootView, id);
      if (soundsGoodButton == null) {
        break missingId;
      }

      // Casts the root to FrameLayout; a root of another type fails here with a
      // ClassCastException, even though every child was found.
      return new FragmentHdcBottomSheetBinding((FrameLayout) rootView, binding_affectedDataLayout, closeIcon, composeSampleView, confirmationContainer, ctaContainer, defaultContent, deleteButton, hdcLostContent, headerSummary, headline, legalNote, paragraph1Body, paragraph1Header, paragraph2Body, paragraph2Header, scrollView, sendButton, soundsGoodButton);
    }
    // Reached only through a break. The numeric id is turned into its resource name so the message
    // is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
