/*
 * Keeps the user's goal selections through UserOptionsRepo under the per-user key ending in
 * "_goal".
 */
package com.dradatro.android.results.features.questionnaire.repo

import com.dradatro.android.appcontextprovider.RtApplication
import com.dradatro.android.results.co.RtDispatchers
import com.dradatro.android.user2.UserServiceLocator

class UserGoalRepo : UserOptionsRepo(
    RtApplication.getInstance(),
    UserServiceLocator.getUserRepo3(),
    RtDispatchers.io) {

  override val suffix = "_goal"

}
