package com.dradatro.android.tracking

import android.content.Context
import android.os.Bundle
import com.dradatro.android.groupsui.util.GroupsTracker
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * A usage interaction whose attributes come from the screen (GroupsTracker passes the trigger, the
 * source and the group id as they are) is sent with the attributes that have a value.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class UsageInteractionAttributesTest {

    private class RecordingTracker : CommonTracker {
        val interactions = mutableListOf<Triple<String, String, Map<String, String>>>()
        override fun trackRegistration(context: Context, loginType: Int) {}
        override fun trackFeatureInteraction(featureName: String, action: String) {}
        override fun trackAdjustEvent(eventName: String, parameters: Map<String, String>?) {}
        override fun trackUsageInteractionWithParams(
            context: Context,
            interactionName: String,
            interactionType: String,
            interactionParams: Map<String, String>,
        ) {
            interactions += Triple(interactionName, interactionType, interactionParams)
        }
        override fun trackUsageInteraction(context: Context, interactionName: String, interactionType: String) {}
        override fun trackScreenView(context: Context, screenView: String) {}
        override fun trackFirebaseEvent(params: Bundle?, event: String?) {}
        override fun setGmsInstalled(installed: Boolean) {}
        override fun setInstallerName(installerName: String) {}
    }

    @Test
    fun joinIsTrackedWithTheAttributesThatHaveAValue() {
        val tracker = RecordingTracker()
        val groupsTracker = GroupsTracker(RuntimeEnvironment.getApplication(), tracker)

        groupsTracker.trackJoin("accept", "groups_overview", "g1")
        groupsTracker.trackJoin(null, "groups_overview", "g2")

        assertEquals(
            listOf(
                Triple(
                    "click.join",
                    "dradatro.group",
                    mapOf("ui_trigger" to "accept", "ui_source" to "groups_overview", "ui_group_id" to "g1"),
                ),
                Triple("click.join", "dradatro.group", mapOf("ui_source" to "groups_overview", "ui_group_id" to "g2")),
            ),
            tracker.interactions,
        )
    }
}
