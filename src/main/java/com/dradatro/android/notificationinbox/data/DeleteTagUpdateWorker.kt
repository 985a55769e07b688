/*
 * Background job that marks notification inbox items as deleted. It reads the item keys from its
 * input data and adds the DELETED tag to each key through the repository of a DeleteUseCase.
 */
package com.dradatro.android.notificationinbox.data

import android.app.Application
import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.dradatro.android.notificationinbox.data.providers.factory.InboxRepositoryFactory
import com.dradatro.android.notificationinbox.domain.model.TagAction
import com.dradatro.android.notificationinbox.domain.model.TagType
import com.dradatro.android.notificationinbox.domain.usecase.DeleteUseCase
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.withContext

internal class DeleteTagUpdateWorker (
    appContext: Context, workerParameters: WorkerParameters
) : CoroutineWorker(appContext, workerParameters) {

    override suspend fun doWork(): Result {
        // The repository factory needs an Application, so any other context type fails the work
        // without touching data.
        val application = applicationContext as? Application ?: return Result.failure()
        // This is null when the input has no "TAG_KEYS" array; then nothing is tagged and the work
        // still reports success.
        val ids = inputData.getStringArray("TAG_KEYS")
        val useCase = DeleteUseCase(InboxRepositoryFactory.create(application))
        // CoroutineName only labels the coroutine; the dispatcher stays the same.
        withContext(CoroutineName(DeleteTagUpdateWorker::class.java.simpleName)) {
            // Adds the DELETED tag to every given key
            ids?.forEach { tag -> useCase.repository.updateItemTag(TagType.DELETED, tag, TagAction.ADD, false) }
        }
        return Result.success()
    }
}
