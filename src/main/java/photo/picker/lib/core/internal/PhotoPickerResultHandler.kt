package photo.picker.lib.core.internal

import com.dradatro.android.content.react.modules.ContentModule

/**
 * Hands a photo picker error code on to the React content (the image selector error event).
 */
object PhotoPickerResultHandler : (Int) -> Unit {
    override fun invoke(errorCode: Int) {
        ContentModule.sendEventImageSelectorError(errorCode)
    }
}
