/*
 * Returns the registration presenter stored in a holder fragment kept under a fixed tag in the
 * child fragment manager, and creates that holder if it is absent. When no presenter is stored
 * yet, it fills a missing preset gender from a sticky user data event. It then builds a presenter
 * from the registration fragment's mode, preset data and dev flag, and registers it with the
 * holder. Later calls get the stored presenter back instead of building a new one.
 */
package com.dradatro.android.login.registration

import androidx.fragment.app.Fragment
import com.google.android.gms.internal.fitness.a_2
import com.dradatro.android.appcontextprovider.RtApplication
import com.dradatro.android.constants.Gender
import com.dradatro.android.login.LoginScope
import com.dradatro.android.common.logincomponent.event.UserDataEvent
import com.dradatro.android.login.sso.adidas.additionalrequirements.AdditionalRequirementsUseCase
import com.dradatro.android.mvp.presenter.PresenterHolderFragment
import com.dradatro.android.util.DeviceUtil
import org.greenrobot.eventbus.EventBus

class PresenterStoreInitializer(private val fragment: Fragment, private val registrationFragment: RegistrationFragment) :
    () -> RegistrationContract.Presenter {
    override fun invoke(): RegistrationContract.Presenter {
        val fragmentManager = fragment.childFragmentManager
        // The tag lookup finds a holder added by an earlier call, so repeated calls share one
        // holder.
        var holder = fragmentManager.findFragmentByTag("rt-mvp-presenter")
        if (holder == null) {
            holder = PresenterHolderFragment()
            a_2.y(fragmentManager, 0, holder, "rt-mvp-presenter", 1)
        }

        // A different fragment under the same tag causes an exception rather than being replaced.
        if (holder !is PresenterHolderFragment) {
            throw RuntimeException("rt-mvp-presenter is not a PresenterFragment")
        }

        val presenterHolder = holder

        return presenterHolder.presenters.get(RegistrationContract.Presenter::class.java) as RegistrationContract.Presenter?
            ?: run {
                // A pending sticky user data event presets the gender when none is preset yet
                val presetGender = EventBus.getDefault().getStickyEvent(UserDataEvent::class.java)?.userData?.gender
                // The event's gender is applied only when the preset has none. It updates the
                // fragment's own preset data, not just the presenter's copy.
                if (presetGender != null && registrationFragment.presetUserData.gender == null) {
                    registrationFragment.presetUserData =
                        registrationFragment.presetUserData.copy(gender = Gender.fromCode(presetGender))
                }
                RegistrationPresenter(
                    registrationFragment.registrationMode,
                    registrationFragment.presetUserData.copy(),
                    RegistrationInteractor(RtApplication.getInstance(), LoginScope.getViewModel()),
                    LoginScope.getViewModel(),
                    DeviceUtil.isTelevision(registrationFragment.context),
                    AdditionalRequirementsUseCase,
                    registrationFragment.isDevRegistration
                ).let {
                    presenterHolder.registerPresenter(it)
                    it
                }
            }
    }
}
