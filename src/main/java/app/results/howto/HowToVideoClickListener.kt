/*
 * Shares one click listener class between two views, chosen by type: 0 finishes the hosting
 * activity, and any other value calls h() on the binding's video view.
 */
package app.results.howto

import android.view.View
import com.dradatro.android.results.features.exercisev2.howtovideo.HowToVideoFragment

class HowToVideoClickListener(
    val  fragment: HowToVideoFragment,
    val type: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (type) {
            0 -> {
                fragment.requireActivity().finish()
            }
            else -> {
                fragment.getBinding().videoView.h()
            }
        }
    }
}
