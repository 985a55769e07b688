/*
 * Uploads the user's completed assessment tests to the server through the base resource sync.
 * sync() runs two phases in order, new rows then changed rows, and blocks after each until a save
 * callback opens responseCondition. New rows are POSTed to the assessment_tests collection under
 * the user's training-plan status; changed rows are PUT to that path plus the row's server sample
 * id. After each response, the first returned resource is converted back into a row and written
 * locally, while fetching does nothing.
 */
package com.dradatro.android.results.sync.resources;

import android.content.Context;

import at.dradatro.server.comm.resources.data.sample.base.Attributes;
import at.dradatro.server.comm.resources.data.sample.base.RelationshipResource;
import at.dradatro.server.comm.resources.data.sample.base.ResourcePathParams;
import at.dradatro.server.comm.resources.data.sample.communication.ResourceRequest;
import at.dradatro.server.comm.resources.data.sample.communication.ResourceResponse;

import com.dradatro.android.results.contentProvider.assessmentTest.AssessmentTestContentProviderManager;
import com.dradatro.android.results.contentProvider.assessmentTest.tables.CompletedAssessmentTest;
import com.dradatro.android.results.util.ResultsUtils;
import com.dradatro.android.results.util.SyncUtils;
import com.dradatro.android.sample.SampleServiceInterface;

import java.util.List;

import retrofit.Callback;

public class AssessmentTestSync extends BaseResourceSync<CompletedAssessmentTest.Row> {
    private final AssessmentTestContentProviderManager contentProviderManager;

    public AssessmentTestSync(Context context) {
        super(context);
        contentProviderManager = AssessmentTestContentProviderManager.getInstance(context);
    }

    @Override
    protected void postResource(ResourceRequest resource, Callback<ResourceResponse<RelationshipResource<? extends Attributes>>> callback) {
        // This builds the path
        // v1/users/{userId}/training_plan_statuses/{statusId}/assessment_tests. The status id is
        // read from the request being sent, so each request must carry it.
        ResourcePathParams.Builder resourcePathParams = new ResourcePathParams.Builder()
                .appendPath("v1")
                .appendPath("users")
                .appendPath(String.valueOf(userId))
                .appendPath("training_plan_statuses")
                .appendPath(SyncUtils.getTrainingPlanStatusId(resource))
                .appendPath("assessment_tests");
        SampleServiceInterface.getInstance().postResource(resourcePathParams.build(), accessToken, resource, callback);
    }

    @Override
    protected void putResource(ResourceRequest resource, Callback<ResourceResponse<RelationshipResource<? extends Attributes>>> callback) {
        // This is the same collection path with the resource's sample id appended, so the update
        // addresses an existing server record and requires that id to be present.
        ResourcePathParams.Builder resourcePathParams = new ResourcePathParams.Builder()
                .appendPath("v1")
                .appendPath("users")
                .appendPath(String.valueOf(userId))
                .appendPath("training_plan_statuses")
                .appendPath(SyncUtils.getTrainingPlanStatusId(resource))
                .appendPath("assessment_tests")
                .appendPath(SyncUtils.getResource(resource).getSampleId());
        SampleServiceInterface.getInstance().putResource(resourcePathParams.build(), accessToken, resource, callback);
    }

    @Override
    protected void fetchResources(Callback<ResourceResponse<RelationshipResource<? extends Attributes>>> callback) {}

    @Override
    protected List<CompletedAssessmentTest.Row> getItemsToUpload() {
        return contentProviderManager.getAssessmentsTestToUpload(userId);
    }

    @Override
    protected List<CompletedAssessmentTest.Row> getItemsToUpdate() {
        return contentProviderManager.getAssessmentTestToUpdate(userId);
    }

    @Override
    protected void onResponse(ResourceResponse<RelationshipResource<? extends Attributes>> response) {}

    @Override
    protected void saveUploaded(List<RelationshipResource<? extends Attributes>> uploadedItems) {
        // Only the first returned resource is stored, so the local row takes the server's fields
        // for it. The row is written before the condition opens, so sync() resumes only after the
        // local update.
        contentProviderManager.updateCompletedAssessmentTest(CompletedAssessmentTest.Row.fromRelationshipResource(ResultsUtils.getFirstResource(uploadedItems)));
        responseCondition.open();
    }

    @Override
    protected void saveUpdated(List<RelationshipResource<? extends Attributes>> updatedItems) {
        // This has the same handling as an upload response: the first resource is written back,
        // then the waiting sync() is released.
        contentProviderManager.updateCompletedAssessmentTest(CompletedAssessmentTest.Row.fromRelationshipResource(ResultsUtils.getFirstResource(updatedItems)));
        responseCondition.open();
    }

    public void sync() throws Exception {
        // New items go first and each phase waits for its response. This way updates are sent only
        // after the upload phase has been answered and saved.
        uploadNewItems();
        waitForResponse();
        uploadUpdatedItems();
        waitForResponse();
    }
}
