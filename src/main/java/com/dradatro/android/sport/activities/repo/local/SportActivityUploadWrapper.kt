/*
 * Pairs an activity with whether it should be created, updated or deleted remotely.
 */
package com.dradatro.android.sport.activities.repo.local

import com.dradatro.android.sport.activities.domain.SportActivity

data class SportActivityUploadWrapper(val entity: SportActivity, val method: UploadMethod) {
    enum class UploadMethod {
        Create,
        Update,
        Delete
    }
}
