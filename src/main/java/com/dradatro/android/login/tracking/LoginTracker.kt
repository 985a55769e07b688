/*
 * Reports login and registration outcomes to three sinks: APM (directly through APMUtils or via
 * ApmTracker), CommonTracker analytics and usage interactions, and the EventBus for screen views.
 * Success paths record a successful metric, send an analytics event tagged with the method and,
 * when the account type has a user interaction type, a usage interaction. Error paths turn
 * LoginException into a coded event, skip IOException silently and log any other throwable as an
 * exception. Every usage interaction goes through trackUsageInteractionEvent, which drops it when
 * Google login is disabled. All collaborators are constructor defaults and can be replaced by
 * passing arguments.
 */
package com.dradatro.android.login.tracking

import android.content.Context
import androidx.core.os.bundleOf
import com.dradatro.android.apm.APMUtils
import com.dradatro.android.apm.EventDescription
import com.dradatro.android.appcontextprovider.RtApplication
import com.dradatro.android.login.config.LoginConfig
import com.dradatro.android.login.contract.AccountType
import com.dradatro.android.login.contract.LoginDependencies
import com.dradatro.android.login.model.LoginException
import com.dradatro.android.tracking.CommonTracker
import com.dradatro.android.tracking.TrackingProvider
import com.dradatro.android.tracking.events.ReportScreenViewEvent
import org.greenrobot.eventbus.EventBus
import java.io.IOException

/**
 * The default loginConfig is derived from the context argument, so passing another context also
 * changes the config unless loginConfig is given too.
 */
class LoginTracker(
    private val context: Context = RtApplication.getInstance(),
    private val loginConfig: LoginConfig = LoginConfig.fromContext(context),
    private val commonTracker: CommonTracker = TrackingProvider.getInstance().commonTracker,
    private val apmTracker: ApmTracker = ApmTracker,
    private val eventBus: EventBus = EventBus.getDefault()
) : LoginDependencies.Tracker {

    override fun reportLoginSuccess(type: AccountType) {
        // Records the metric as a success (true), whereas ApmTracker always records false.
        APMUtils.recordMetric("login", "User", true)
        val interactionType = type.userInteractionType
        // bundleOf accepts a null value, so this analytics event is sent even when there is no
        // interaction type; only the usage interaction below is skipped.
        commonTracker.trackEvent(bundleOf("method" to interactionType), "login")
        interactionType?.let { trackUsageInteractionEvent(LoginSuccessActivityInteractionData(it)) }
    }

    override fun reportRegistrationSuccess(type: AccountType) {
        APMUtils.recordMetric("registration", "User", true)
        // Registration also calls trackRegistration with the account's loginTypeId, before the
        // sign_up analytics event.
        commonTracker.trackRegistration(context, type.loginTypeId)

        val interactionType = type.userInteractionType
        commonTracker.trackEvent(bundleOf("method" to interactionType), "sign_up")
        interactionType?.let { trackUsageInteractionEvent(RegistrationSuccessUsageInteractionData(it)) }
    }

    override fun reportRegistrationAttempt(accountType: AccountType) {
        val interactionType = accountType.userInteractionType
        // An attempt sends only a usage interaction, with no APM metric or analytics event, and
        // sends nothing when userInteractionType is null.
        interactionType?.let { trackUsageInteractionEvent(RegistrationAttemptUsageInteractionData(it)) }
    }

    override fun reportScreen(screenName: String) {
        val event = ReportScreenViewEvent(screenName)
        // Screen views do not go to commonTracker; they are posted on the default EventBus as a
        // ReportScreenViewEvent, to be handled by its subscribers.
        eventBus.post(event)
    }

    override fun reportLoginError(accountType: AccountType, exception: Throwable) {
        // Built before the branch but used only in the LoginException case.
        val apmTypeEventDescription = EventDescription("rt_user_authentication_provider", accountType.apmType)
        when (exception) {
            is LoginException -> {
                // LoginException carries a statusCode, so it is reported as an event with the code
                // attached as rt_user_login_error_code instead of as an exception.
                apmTracker.reportEvent(
                    "login", "user_login_error",
                    apmTypeEventDescription, EventDescription("rt_user_login_error_code", exception.statusCode)
                )
            }
            is IOException -> {
                // IOExceptions should be filtered (not reported to APM)
            }
            else -> {
                // A throwable that is not an Exception, such as an Error, is wrapped in a new
                // Exception because ApmTracker accepts only Exception.
                apmTracker.reportException("login", "user_login_error", if (exception is Exception) exception else Exception(exception))
            }
        }
    }

    override fun trackUsageInteractionEvent(data: InteractionData) {
        // Gate for every usage interaction: when Google login is disabled in LoginConfig, nothing
        // is sent, including events from the terms screen.
        if (!loginConfig.isGoogleLoginEnabled) return
        // A null category falls back to the lazily built login component category; for example,
        // privacyUrl "p" gives "p.login_component".
        val category = data.category ?: loginInteractionType.value
        val name = data.name
        // Missing parameters become an empty map, so commonTracker always receives a non-null map.
        val parameters = data.parameters ?: mapOf()
        commonTracker.trackUsageInteraction(context, name, category, parameters)
    }

    override fun reportLoginAttempt(accountType: AccountType) {
        val interactionType = accountType.userInteractionType
        interactionType?.let { trackUsageInteractionEvent(LoginAttemptUsageInteractionData(it)) }
    }

    override fun reportRegistrationError(accountType: AccountType, exception: Throwable) {
        val apmTypeEventDescription = EventDescription("rt_user_authentication_provider", accountType.apmType)
        when (exception) {
            is LoginException -> {
                // Same handling as reportLoginError, under the registration metric, event and
                // error-code names.
                apmTracker.reportEvent(
                    "registration", "user_registration_error",
                    apmTypeEventDescription, EventDescription("rt_user_registration_error_code", exception.statusCode)
                )
            }
            is IOException -> {
                // IOExceptions should be filtered (not reported to APM)
            }
            else -> {
                apmTracker.reportException(
                    "registration", "user_registration_error",
                    if (exception is Exception) exception else Exception(exception)
                )
            }
        }
    }

    /**
     * Dispatches on the concrete ApmData kind. The two failure kinds go through apmTracker, which
     * records a failed metric plus an event or an exception. EventApmData only logs an event, and
     * MetricApmData only records a successful metric. ApmData is not sealed, so any other subclass
     * matches no branch and is ignored.
     */
    override fun reportEvent(data: ApmData) {
        when (data) {
            is FailureEventApmData -> {
                val metricName = data.metricName
                val eventName = data.eventName
                // Turns each pair into an EventDescription in list order and spreads them into the
                // vararg.
                val descriptions = data.descriptions.map { EventDescription(it.first, it.second) }.toTypedArray()
                apmTracker.reportEvent(metricName, eventName, *descriptions)
            }
            is FailureExceptionApmData -> {
                val metricName = data.metricName
                val eventName = data.eventName
                val exception = data.exception
                apmTracker.reportException(metricName, eventName, exception)
            }
            is EventApmData -> {
                val eventName = data.eventName
                val descriptions = data.descriptions.map { EventDescription(it.first, it.second) }.toTypedArray()
                APMUtils.logEventWithDescriptions(eventName, null, *descriptions)
            }
            is MetricApmData -> {
                val metricName = data.metricName
                APMUtils.recordMetric(metricName, "User", true)
            }
        }
    }

    /**
     * lazy postpones reading privacyUrl until the first event with a null category, then caches
     * the value for the life of this tracker.
     */
    private val loginInteractionType = lazy { "${loginConfig.privacyUrl}.login_component" }

}
