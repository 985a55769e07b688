/*
 * Turns numeric user-state event codes into CRM calls on a login handler. Each time an event is
 * handled, the companion builds a fresh CrmUserAttributes snapshot from the repo, and consume
 * passes it to the handler's CRM manager. Codes 4 and 0 share the handler's isRegistrationPending
 * flag. Code 4 sets the flag and sends a register event, and the next code 0 clears it without
 * sending a login event. Codes 2 and 3 go to handleUserStateChange, and any other code is ignored.
 */
package com.dradatro.android.user2.init

import androidx.mediarouter.app.MediaRouterThemeHelper
import com.dradatro.android.crm.CrmLoginHandler
import com.dradatro.android.crm.CrmManager
import com.dradatro.android.crm.CrmMessage
import com.dradatro.android.crm.attributes.CrmUserAttributes
import com.dradatro.android.crm.events.CrmLoginEvent
import com.dradatro.android.crm.events.CrmRegisterEvent
import com.dradatro.android.crm.utils.CrmDateUtil
import com.dradatro.android.user2.UserRepo
import java.util.Locale

/**
 * Every event branch uses this handler, which defaults to CrmManager.loginHandler unless another
 * is passed in.
 */
class CrmUserConnector(val repo: UserRepo, val loginHandler: CrmLoginHandler = CrmManager.loginHandler) {

    companion object {

        /**
         * Exposed as a static method to Java callers.
         */
        @JvmStatic
        fun buildUserAttributes(connector: CrmUserConnector): CrmUserAttributes {
            // Each accessor is invoked on every call, so the snapshot reflects the repo at that
            // moment.
            val uniqueId = connector.repo.uniqueId.invoke()
            val firstName = connector.repo.firstName.invoke()
            val lastName = connector.repo.lastName.invoke()
            val gender = connector.repo.gender.invoke()
            val age = connector.repo.age.invoke()
            // Locale.US keeps the lowercasing independent of the device locale, so a constant
            // named ABC always becomes abc.
            val aicMigrationState = connector.repo.aicMigrationState.invoke().name.toLowerCase(Locale.US)
            val isLoggedIn = connector.repo.isLoggedIn.invoke()
            // A field still at its repo default is passed as null instead of the default value.
            val membershipStatus = if (connector.repo.membershipStatus.isDefaultValue()) null else connector.repo.membershipStatus.invoke()
            val memberSince = if (connector.repo.createdAt.isDefaultValue()) null else connector.repo.createdAt.invoke()
            val isEmailConfirmed = if (connector.repo.isEmailConfirmed.isDefaultValue()) null else connector.repo.isEmailConfirmed.invoke()
            val isEmailValid = if (connector.repo.isEmailValid.isDefaultValue()) null else connector.repo.isEmailValid.invoke()

            return CrmUserAttributes(
                userId = uniqueId,
                firstName = firstName,
                lastName = lastName,
                gender = gender,
                age = age,
                aic_migration_state = aicMigrationState,
                isLoggedIn = isLoggedIn,
                membershipStatus = membershipStatus,
                memberSince = memberSince,
                is_email_confirmed = isEmailConfirmed,
                is_email_valid = isEmailValid
            )
        }
    }

    // Forwards user state changes (login, update, registration, ...) to the CRM login handler.
    fun consume(): suspend (Int) -> Unit = { event ->
        when (event) {
            // The attributes are built before the enabled check, so the repo is read even when the
            // handler is disabled.
            0 -> {
                val handler = loginHandler
                val attributes = buildUserAttributes(this)
                // When the handler is disabled, nothing is sent and the pending flag is left
                // unchanged.
                if (handler.isEnabled) {
                    MediaRouterThemeHelper.I("CrmLoginHandler", "CrmManager handle user login uidt:'${attributes.userId}'")
                    handler.crmManager.setUserId(attributes.userId)
                    // A login right after a registration is not reported as a separate login.
                    if (!handler.isRegistrationPending) {
                        // Stamps the current time, so only a login that doesn't follow a
                        // registration carries last_user_switch_at.
                        attributes.attributes.putAll(
                            LinkedHashMap(mapOf("last_user_switch_at" to CrmDateUtil.formatTimestamp(System.currentTimeMillis())))
                        )
                        // The attributes and the login event go out in one call, attributes first.
                        handler.crmManager.sendMessages(arrayOf<CrmMessage>(attributes, CrmLoginEvent()))
                    }
                    // The flag is cleared whether or not the login was sent, so only the first
                    // login after a registration is skipped.
                    handler.isRegistrationPending = false
                }
            }
            1 -> {
                val handler = loginHandler
                val attributes = buildUserAttributes(this)
                if (handler.isEnabled) {
                    MediaRouterThemeHelper.I("CrmLoginHandler", "CrmManager handle user update.")
                    handler.crmManager.setUserId(attributes.userId)
                    // An update sends the attributes alone, with no timestamp and no event.
                    handler.crmManager.updateUserAttributes(attributes)
                }
            }
            // Codes 2 and 3 are handled identically.
            2 -> loginHandler.handleUserStateChange(buildUserAttributes(this))
            3 -> loginHandler.handleUserStateChange(buildUserAttributes(this))
            4 -> {
                val handler = loginHandler
                val attributes = buildUserAttributes(this)
                if (handler.isEnabled) {
                    // The flag is set before sending and stays true until a later code 0 arrives
                    // while the handler is enabled.
                    handler.isRegistrationPending = true
                    MediaRouterThemeHelper.I("CrmLoginHandler", "CrmManager handle user registration uidt:'${attributes.userId}'")
                    handler.crmManager.setUserId(attributes.userId)
                    attributes.attributes.putAll(
                        LinkedHashMap(mapOf("last_user_switch_at" to CrmDateUtil.formatTimestamp(System.currentTimeMillis())))
                    )
                    handler.crmManager.sendMessages(arrayOf<CrmMessage>(attributes, CrmRegisterEvent()))
                }
            }
        }
    }

}
