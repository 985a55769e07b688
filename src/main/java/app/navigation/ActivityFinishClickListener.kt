package app.navigation

import android.view.View
import androidx.appcompat.app.AppCompatActivity

/**
 * Finishes the activity; every mode does the same.
 */
class ActivityFinishClickListener(val activity: AppCompatActivity, val mode: Int) : View.OnClickListener {
  /**
   * The clicked view is ignored; each click calls finish again.
   */
  override fun onClick(v: View) {
    activity.finish()
  }
}
