/*
 * Stores the shown dialog's design_bottom_sheet view in the fragment's bottomSheetView.
 */
package login.sso.adidas

import android.content.DialogInterface
import android.view.View
import com.google.android.material.R
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.dradatro.android.login.sso.adidas.AdidasMobileSsoBottomSheetFragment

class SsoShowListener(private val fragment: AdidasMobileSsoBottomSheetFragment):
    DialogInterface.OnShowListener {
    override fun onShow(dialogInterface: DialogInterface?) {
        // A null or non-BottomSheetDialog interface makes the cast throw, and a view missing from
        // the dialog stores null.
        fragment.bottomSheetView = (dialogInterface as BottomSheetDialog).findViewById<View>(R.id.design_bottom_sheet)
    }
}
