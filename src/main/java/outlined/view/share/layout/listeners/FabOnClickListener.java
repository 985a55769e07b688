package outlined.view.share.layout.listeners;

import android.view.View;

import com.dradatro.android.common.fragments.SharingFragment;
import com.dradatro.android.common.view.ShareLayout;

/**
 * The share sheet's FAB (ShareLayout.getFabOnClickListener): shares through the sheet's
 * SharingFragment, the one entry of SharingFragment.performShare from outside the fragment.
 */
public final class FabOnClickListener implements View.OnClickListener {
    public final ShareLayout layout;

    public FabOnClickListener(ShareLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        ((SharingFragment) layout.contentFragment).performShare();
    }
}
