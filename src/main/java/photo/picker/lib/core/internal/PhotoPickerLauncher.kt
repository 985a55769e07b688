package photo.picker.lib.core.internal

import com.dradatro.android.content.react.modules.ContentModule
import com.dradatro.android.content.react.ui.ContentPhoto

/**
 * Hands the photos picked for the React content on to it (the image selector result event).
 */
object PhotoPickerLauncher : (List<ContentPhoto>) -> Unit {
    override fun invoke(photos: List<ContentPhoto>) {
        ContentModule.sendEventImageSelectorResult(photos)
    }
}
