/*
 * Tracks a share click for the loaded event, then builds a share intent from the event and group
 * slug and asks the UI to show the share dialog; without a loaded event it does nothing.
 */
package com.dradatro.android.adidascommunity.detail.viewmodel

suspend fun CommunityEventDetailViewModel.handleClickOnShare() {
    val state = getSuccessState() ?: return
    val event = state.event ?: return
    val eventGuid = event.id
    val context = tracker.context
    val attributes = mapOf(
        "ui_event_id" to eventGuid,
        "ui_source" to "event_details",
    )
    tracker.commonTracker.trackUsageInteraction(context, "click.share_event_details", "dradatro.group", attributes)
    val groupId = getGroupSlug()
    val shareIntent = interactor.createEventIntent(event, groupId)
    uiEventFlow.emit(UiEvent.ShowShareDialog(shareIntent))
}
