/*
 * Forwards a click on the compact view to its presenter; the presenter call depends on the mode
 * passed at construction.
 */
package app.garrivik

import android.view.View
import com.dradatro.android.results.features.garrivik.compact.GarriVikCompactView

class GarriVikCompactClickListener(
  val compactView: GarriVikCompactView,
  val mode: Int
) : View.OnClickListener {
  /**
   * Any mode outside 0 to 3, including negative values, falls through to taking a picture.
   */
  override fun onClick(v: View) {
    when (mode) {
      0 -> startFromZero()
      1 -> startFromPhoto()
      2 -> compareFirstAndLast()
      3 -> openFolder()
      else -> takePicture()
    }
  }

  private fun startFromZero() {
    compactView.presenter.onStartClicked()
  }

  private fun startFromPhoto() {
    compactView.presenter.onPictureClicked()
  }

  private fun compareFirstAndLast() {
    compactView.presenter.onPictureClicked()
  }

  private fun takePicture() {
    compactView.presenter.onTakePictureClicked()
  }

  private fun openFolder() {
    compactView.presenter.onFolderClicked()
  }
}
