package com.dradatro.android.leaderboard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradatro.android.results.lite.R;

/**
 * Binding for the filter list item with an image. Its root is a LinearLayout.
 */
public final class IncludeLeaderboardFilterListItemImageBinding implements ViewBinding {
   @NonNull
   public final LinearLayout rootView;
   @NonNull
   public final ImageView leaderboardFilterItemImage;
   @NonNull
   public final TextView leaderboardFilterItemImageText;

   public IncludeLeaderboardFilterListItemImageBinding(@NonNull LinearLayout rootView,
         @NonNull ImageView leaderboardFilterItemImage, @NonNull TextView leaderboardFilterItemImageText) {
      this.rootView = rootView;
      this.leaderboardFilterItemImage = leaderboardFilterItemImage;
      this.leaderboardFilterItemImageText = leaderboardFilterItemImageText;
   }

   @NonNull
   public static IncludeLeaderboardFilterListItemImageBinding inflate(@NonNull LayoutInflater inflater,
         @Nullable LinearLayout parent) {
      // With attachToParent false, the parent only supplies layout params and the caller adds the
      // view itself.
      View root = inflater.inflate(R.layout.include_leaderboard_filter_list_item_image, parent, false);
      int id;
      // Each step sets id before the lookup. When a view is null, break leaves the block with id
      // naming that view for the error message.
      missingId: {
        // The check mark must be present even though no field stores it.
        id = R.id.leaderboardFilterItemCheckMark;
        ImageView leaderboardFilterItemCheckMark = (ImageView) ViewBindings.a(R.id.leaderboardFilterItemCheckMark, root);
        if (leaderboardFilterItemCheckMark == null) {
          break missingId;
        }

        id = R.id.leaderboardFilterItemImage;
        ImageView leaderboardFilterItemImage = (ImageView) ViewBindings.a(R.id.leaderboardFilterItemImage, root);
        if (leaderboardFilterItemImage == null) {
          break missingId;
        }

        id = R.id.leaderboardFilterItemImageText;
        TextView leaderboardFilterItemImageText = (TextView) ViewBindings.a(R.id.leaderboardFilterItemImageText, root);
        if (leaderboardFilterItemImageText == null) {
          break missingId;
        }

        // The layout root is cast to LinearLayout. Any other root type throws ClassCastException.
        return new IncludeLeaderboardFilterListItemImageBinding((LinearLayout) root,
            leaderboardFilterItemImage, leaderboardFilterItemImageText);
      }
      // getResourceName gives the full package:type/name form of the missing id.
      String missingId = root.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }

   @Override
   @NonNull
   public View getRoot() {
      return rootView;
   }
}
