/*
 * Routes SSO bottom sheet clicks: action 2 only sets the view model's state back to loadedState,
 * and every other action resumes the static resumeContinuation with an Event, CloseBottomSheet for
 * 0 and LoginWithOtherProviders otherwise, then dismisses the sheet.
 */
package login.sso.adidas

import android.view.View
import com.dradatro.android.login.sso.adidas.AdidasMobileSsoBottomSheetFragment
import com.dradatro.android.login.sso.adidas.Event

class SsoClickListener(private val fragment: AdidasMobileSsoBottomSheetFragment,private val action: Int):View.OnClickListener {
    override fun onClick(view: View) {
        when(action){
            0->{
                 // A null resumeContinuation skips the resume, but the sheet is still dismissed.
                 AdidasMobileSsoBottomSheetFragment.resumeContinuation?.resumeWith(Result.success(Event.CloseBottomSheet))
                 fragment.dismiss()
            }
            1->{
                 AdidasMobileSsoBottomSheetFragment.resumeContinuation?.resumeWith(Result.success(Event.LoginWithOtherProviders))
                 fragment.dismiss()
            }
            2->{
                 // Puts the view model back into its loaded state
                 val model = fragment.viewModel
                 model.state.value = model.loadedState
            }
            else->{
                 AdidasMobileSsoBottomSheetFragment.resumeContinuation?.resumeWith(Result.success(Event.LoginWithOtherProviders))
                 fragment.dismiss()
            }

        }


    }
}
